/*
 * Routes several Android listener and observer callbacks through one class, so a single object can
 * serve as a news or flavor detail consumer, a bottom-navigation listener or a swipe-to-refresh
 * listener. Each constructor records a fixed kind code together with the screen object it
 * captures. Every interface method then switches on that code and casts the target back to the
 * matching screen type. A method must therefore be invoked only on adapters built with a
 * constructor whose target type its branches expect.
 */
package app.network.callback;

import observer.Callback;

import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.DateParser;

import app.catalog.ArticleData;
import app.catalog.FlavorData;

import app.coroutines.ClickHandler;
import app.coroutines.FlavorClickListener;
import app.coroutines.FlavorImageCallback;

import app.fragment.FavLocationsFragment;
import app.fragment.FavouriteTicketsFragment;
import app.fragment.NewestTicketsFragment;

import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.elnobex.ulodziarzy.R;
import pl.elnobex.ulodziarzy.activity.DetailsNewsActivity;
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity;
import pl.elnobex.ulodziarzy.activity.MainActivity;

import app.common.TextUtils;

import viewbinding.LocationsFavBinding;

// One callback object for several call sites; `kind` selects the behaviour and `target` holds the captured object.
public final class CallbackAdapter
        implements Callback,
                   BottomNavigationView.OnNavigationItemSelectedListener,
                   SwipeRefreshLayout.OnRefreshListener {

    /**
     * Takes only the values 6 to 11, each set by exactly one constructor, and the switch
     * statements below depend on those values.
     */
    public final int kind;
    /**
     * Stored as Object so one field can hold any of the six screen types; every branch casts it
     * back according to kind.
     */
    public final Object target;

    public CallbackAdapter(DetailsNewsActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackAdapter(DetailsOurFlavorsActivity target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackAdapter(MainActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackAdapter(FavouriteTicketsFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackAdapter(FavLocationsFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackAdapter(NewestTicketsFragment target) {
        this.kind = 11;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Kinds 9 and 10 have their own cases, and every other kind falls to the default, which
        // assumes a NewestTicketsFragment target.
        switch (this.kind) {
            case 9: {
                FavouriteTicketsFragment fragment = (FavouriteTicketsFragment) this.target;
                fragment.refresh();
                return;
            }
            case 10: {
                FavLocationsFragment fragment = (FavLocationsFragment) this.target;
                LocationsFavBinding binding = fragment.binding;
                SwipeRefreshLayout layout;
                // The fragment's binding can be null, so the spinner is shown only when a layout
                // exists, while loadData still runs either way.
                if (binding == null) {
                    layout = null;
                } else {
                    layout = binding.refreshLayout;
                }
                if (layout != null) {
                    // This branch turns the refresh indicator on itself before loading; the other
                    // two kinds delegate the whole refresh to the fragment.
                    layout.setRefreshing(true);
                }
                fragment.loadData();
                return;
            }
            default: {
                NewestTicketsFragment fragment = (NewestTicketsFragment) this.target;
                fragment.refresh();
                return;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only an adapter built from MainActivity may receive this call, and the boolean from
        // selectTab tells the navigation view whether to mark the item as selected.
        MainActivity activity = (MainActivity) this.target;
        return activity.selectTab(item.getItemId());
    }

    @Override
    public void accept(Object obj) {
        // Kind 6 has its own case, and all other kinds fall to the default, which assumes a
        // DetailsOurFlavorsActivity target and a FlavorData payload.
        switch (this.kind) {
            case 6: {
                DetailsNewsActivity activity = (DetailsNewsActivity) target;
                ArticleData it = (ArticleData) obj;
                Picasso.get().load(it.photo).into(activity.binding.newsImage, null);
                String stringDate = it.publishAt;
                String addedDate;
                // Both a date string rejected by hasText and a parse failure produce an empty
                // date, so the label is still shown with a blank value.
                if (TextUtils.hasText(stringDate)) {
                    // A new formatter is created on each call because SimpleDateFormat keeps
                    // mutable state and cannot safely be shared between threads.
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
                    try {
                        addedDate = format.format(DateParser.parse(stringDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                        addedDate = "";
                    }
                } else {
                    addedDate = "";
                }
                activity.binding.dateText.setText(activity.getString(R.string.added_date, addedDate));
                activity.binding.contentText.setText(Html.fromHtml(it.content, Html.FROM_HTML_MODE_LEGACY));
                activity.binding.titleText.setText(Html.fromHtml(it.title, Html.FROM_HTML_MODE_LEGACY));
                // This check runs after the content has been set, so a literal "null" string
                // replaces the rendered text with an empty one.
                if ("null".equals(it.content)) {
                    activity.binding.contentText.setText("");
                    return;
                }
                return;
            }
            default: {
                DetailsOurFlavorsActivity activity = (DetailsOurFlavorsActivity) target;
                FlavorData flavor = (FlavorData) obj;
                // When the flavor is null, no view is updated and no listener is attached.
                if (flavor != null) {
                    RequestCreator requestCreator = Picasso.get().load(flavor.photo);
                    requestCreator.noFade();
                    requestCreator.fit().centerInside();
                    requestCreator.rotate(345.0F);
                    requestCreator.into(activity.binding.flavorImage, new FlavorImageCallback(activity));
                    // Unlike the news branch, a literal "null" description is simply skipped, so
                    // the description view keeps whatever text it already held.
                    if (!"null".equals(flavor.description)) {
                        activity.binding.descriptionText.setText(Html.fromHtml(flavor.description, Html.FROM_HTML_MODE_COMPACT));
                    }
                    activity.binding.titleText.setText(Html.fromHtml(flavor.name, Html.FROM_HTML_MODE_COMPACT));
                    activity.updateRating(flavor.ratingsAverage);
                    activity.binding.button.setOnClickListener(new ClickHandler(activity, 1));
                    activity.binding.actionIcon.setOnClickListener(new FlavorClickListener(activity, flavor));
                }
                return;
            }
        }
    }
}
