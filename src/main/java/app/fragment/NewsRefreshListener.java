/*
 * Links the NewsFragment pull-to-refresh gesture to refreshArticles, and as an Observer replaces
 * the article adapter's contents with each list it receives. onChanged sorts the list with
 * CouponDateComparator and copies each article. It then diffs the copies against the adapter's
 * current items, swaps the items, and sends the diff to the adapter.
 */
package app.fragment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapter.OfferAdapter;
import app.catalog.ArticleData;
import diff.ArticleDiffCallback;
import kotlin.collections.CollectionsKt;

/**
 * Obsługuje "przeciąganie" widoków aktualności.
 */
public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Observer<Object> {

	public final NewsFragment fragment;

	@Override
	public void onRefresh() {

		fragment.refreshArticles();
	}

	@Override
	public void onChanged(Object obj) {
		List list = (List) obj;

		OfferAdapter offersAdapter = fragment.articleAdapter;
		// With no adapter yet, the received list is dropped.
		if (offersAdapter != null) {
			Iterable sorted = CollectionsKt.sortedWith(list, new CouponDateComparator<>());
			// The initial capacity is the size of sorted, or 10 if sorted is not a Collection.
			ArrayList<ArticleData> offerData = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
			Iterator it = sorted.iterator();

			// Kopiuje każdy artykuł do nowej listy.
			while (it.hasNext()) {
				ArticleData articleData = (ArticleData) it.next();

				offerData.add(new ArticleData(articleData.articleId, articleData.title, articleData.status, articleData.publishAt,
						articleData.contentShort, articleData.content, articleData.entityStatus, articleData.site, articleData.photo,
						articleData.listPhoto, articleData.mobilePhoto));
			}
			// The diff is computed while offersAdapter.offers still holds the old items, because
			// clear and addAll below overwrite them.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ArticleDiffCallback(offersAdapter.offers, offerData));
			offersAdapter.offers.clear();
			offersAdapter.offers.addAll(offerData);
			// Updates are dispatched only after the list holds the new items, so the adapter reads
			// the current data when it is notified.
			diffResult.dispatchUpdatesTo(offersAdapter);
		}
	}

	/**
	 * The int argument is not stored or used.
	 */
	public NewsRefreshListener(NewsFragment newsFragment1, int i) {
		fragment = newsFragment1;
	}
}
