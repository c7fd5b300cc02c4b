package app.network.callback;

import observer.Callback;

import checks.Checks;

import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import logging.Logger;

import transport.LogResponse;
import transport.ParsedLogResponse;

import runtime.Task;

import dates.DateParser;

import app.catalog.ArticleData;
import app.catalog.FlavorData;

import app.coroutines.ClickHandler;
import app.coroutines.FlavorClickListener;
import app.coroutines.FlavorImageCallback;

import app.fragment.FavLocationsFragment;
import app.fragment.FavouriteTicketsFragment;
import app.fragment.NewestTicketsFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import upload.Uploader;

import text.Html;

import store.CursorLoader;
import store.Loader;

import encoders.EncodingException;

import sync.Guard;

import json.EncoderConfig;
import json.JsonEncoder;
import json.JsonWriter;

import pl.elnobex.ulodziarzy.R;
import pl.elnobex.ulodziarzy.activity.DetailsNewsActivity;
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity;
import pl.elnobex.ulodziarzy.activity.MainActivity;

import unnamed.TextUtils;

import viewbinding.FlavorBinding;
import viewbinding.LocationsFavBinding;
import viewbinding.NewsBinding;

// One callback object for several call sites; `kind` selects the behaviour and `target` holds the captured object.
public final class CallbackAdapter
        implements Guard.Listener,
                   CursorLoader.Callbacks,
                   Callback,
                   BottomNavigationView.b_2,
                   SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each constructor fixes kind, and each interface method switches on it with one kind handled
     * by its default branch. A method called on an adapter of a kind it doesn't serve falls into
     * that default and fails the cast of target.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(ApiCache target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackAdapter(Loader target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackAdapter(Uploader target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackAdapter(Map target) {
        this.kind = 5;
        this.target = target;
    }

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
    @SuppressWarnings("unchecked")
    public Object apply(Object arg) {
        try {
            switch (this.kind) {
                case 0: {
                    ApiCache.Request request = (ApiCache.Request) arg;
                    ApiCache apiCache = (ApiCache) this.target;
                    Logger.debugFormat("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(apiCache.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. A 301, 302 or 307 is handed back with its
                    // Location so the caller decides whether to retry there.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The body is written through GZIPOutputStream below, so this header must stay
                    // in step with that wrapping.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Only opening the connection and writing the body map to 500/400; later failures propagate.
                    try {
                        // Opening the stream connects. An unreachable or unresolvable host
                        // surfaces here as a 500 response instead of an exception.
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream outputStream2 = new GZIPOutputStream(outputStream);
                            try {
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream2));
                                JsonEncoder jsonEncoder = (JsonEncoder) apiCache.dataEncoder;
                                EncoderConfig config = jsonEncoder.config;
                                JsonWriter jsonWriter = new JsonWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                                jsonWriter.add(request.requestBody, false);
                                // Closing the writer completes the JSON, and the flush pushes
                                // buffered characters into the gzip stream before it is finished.
                                jsonWriter.close();
                                jsonWriter.writer.flush();
                            } catch (Throwable th3) {
                                try {
                                    outputStream2.close();
                                } catch (Throwable closeError) {
                                    th3.addSuppressed(closeError);
                                }
                                throw th3;
                            }
                            // Closing the gzip stream writes its trailer. This has to happen
                            // before the response code is read, or the server receives an
                            // incomplete body.
                            outputStream2.close();
                        } catch (Throwable th4) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    th4.addSuppressed(closeError);
                                }
                            }
                            throw th4;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e2) {
                        Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
                        return new ApiCache.Response(500, null, 0L);
                    } catch (EncodingException | IOException e3) {
                        Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e3);
                        return new ApiCache.Response(400, null, 0L);
                    }
                    // From here on, failures are not mapped to a status code. They propagate
                    // through sneakyThrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logger.debug("CctTransportBackend", "Status Code: " + responseCode);
                    Logger.debug("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Logger.debug("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // 308 is not in this list, so it takes the next branch and returns without a
                    // redirect URL.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new ApiCache.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    } else if (responseCode != 200) {
                        // For any other non-200 code the body is never read, and the wait time
                        // stays 0.
                        return new ApiCache.Response(responseCode, null, 0L);
                    } else {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        ApiCache.Response response;
                        try {
                            // Gzip was requested, but the body is decompressed only when the
                            // server says it used gzip.
                            InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // Only nextRequestWaitMillis is kept from the parsed body.
                                long waitMillis = ((ParsedLogResponse) LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2)))).nextRequestWaitMillis;
                                response = new ApiCache.Response(responseCode, null, waitMillis);
                            } catch (Throwable th) {
                                if (inputStream2 != null) {
                                    try {
                                        inputStream2.close();
                                    } catch (Throwable closeError) {
                                        th.addSuppressed(closeError);
                                    }
                                }
                                throw th;
                            }
                            if (inputStream2 != null) {
                                inputStream2.close();
                            }
                        } catch (Throwable th2) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    th2.addSuppressed(closeError);
                                }
                            }
                            throw th2;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return response;
                    }
                }
                default: {
                    // Rows are grouped by the long in column 0. Columns 1 and 2 of each row go
                    // into an Item added to that key's set, which is created on first use. The
                    // loop starts from the cursor's current position and does not close the
                    // cursor. An empty cursor leaves the map unchanged.
                    Map dataJson = (Map) this.target;
                    Cursor cursor = (Cursor) arg;
                    while (cursor.moveToNext()) {
                        long j2 = cursor.getLong(0);
                        Set set = (Set) dataJson.get(j2);
                        if (set == null) {
                            set = new HashSet();
                            dataJson.put(j2, set);
                        }
                        set.add(new CursorLoader.Item(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException reach the caller of apply unwrapped, though
            // apply declares none. The throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onRefresh() {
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
                // The binding may be null. The spinner is then skipped, but loadData still runs.
                if (binding == null) {
                    layout = null;
                } else {
                    layout = (SwipeRefreshLayout) binding.refreshLayout;
                }
                if (layout != null) {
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
    public Object execute() {
        switch (this.kind) {
            case 1: {
                return ((Loader) this.target).load();
            }
            default: {
                Uploader uploader = (Uploader) this.target;
                // Every context the event store reports as active is handed to the scheduler. The
                // work has no result, hence null.
                for (Task task : uploader.eventStore.loadActiveContexts()) {
                    uploader.scheduler.schedule(task, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6: {
                DetailsNewsActivity activity = (DetailsNewsActivity) target;
                ArticleData it = (ArticleData) obj;
                RequestCreator requestCreator = Picasso.get().load(it.photo);
                NewsBinding newsBinding = activity.binding;
                requestCreator.into((ImageView) newsBinding.newsImage, null);
                NewsBinding newsBinding2 = activity.binding;
                TextView textView = newsBinding2.dateText;
                Object[] objArr = new Object[1];
                String stringDate = it.publishAt;
                String addedDate;
                if (TextUtils.hasText(stringDate)) {
                    // A new formatter on each call means no SimpleDateFormat instance is shared.
                    // Locale.ENGLISH keeps the digits fixed whatever the device locale.
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
                    try {
                        addedDate = format.format(DateParser.stringToDateFormat(stringDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                        addedDate = "";
                    }
                } else {
                    addedDate = "";
                }
                objArr[0] = addedDate;
                textView.setText(activity.getString(R.string.added_date, objArr));
                ((TextView) activity.binding.contentText).setText(Html.fromHtml(it.content, 0));
                ((TextView) activity.binding.titleText).setText(Html.fromHtml(it.title, 0));
                // Content equal to the text "null" is cleared after being set, so the view shows
                // nothing rather than that word.
                if (Checks.areEqual(it.content, "null")) {
                    ((TextView) activity.binding.contentText).setText("");
                    return;
                }
                return;
            }
            default: {
                DetailsOurFlavorsActivity activity = (DetailsOurFlavorsActivity) target;
                FlavorData flavor = (FlavorData) obj;
                // A null flavor binds nothing and leaves the screen as it was.
                if (flavor != null) {
                    RequestCreator requestCreator = Picasso.get().load(flavor.image);
                    requestCreator.c = true;
                    requestCreator.a();
                    requestCreator.b.h = 345.0F;
                    FlavorBinding flavorBinding = activity.binding;
                    requestCreator.into((ImageView) flavorBinding.flavorImage, new FlavorImageCallback(activity));
                    // A description equal to the text "null" leaves the description view
                    // untouched. Unlike the news screen, it is not cleared.
                    if (!Checks.areEqual(flavor.description, "null")) {
                        activity.binding.descriptionText.setText(Html.fromHtml(flavor.description, 63));
                    }
                    activity.binding.titleText.setText(Html.fromHtml(flavor.title, 63));
                    activity.bindExtras(flavor.extras);
                    activity.binding.button.setOnClickListener(new ClickHandler(activity, 1));
                    ((ImageView) activity.binding.actionIcon).setOnClickListener(new FlavorClickListener(activity, flavor));
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
