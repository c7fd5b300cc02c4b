package app.coroutines

import app.catalog.FlavorData
import app.util.KeyboardUtils
import app.util.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity

/**
 * Files summary :
 *
 * This files contain coroutiens for activities
 */

suspend fun submitRatingCoroutine(activity: DetailsOurFlavorsActivity, flavor: FlavorData) {
    val rating = activity.binding.ratingBar.progress
    // A progress of 0 means no rating was chosen, so the request is never sent and no loader is
    // shown.
    if (rating == 0) {
        showSnackbar(activity, activity.getString(R.string.you_must_recent_flavor))
        return
    }
    KeyboardUtils.showProgress(activity)
    val result = withContext(Dispatchers.IO) {
        activity.repository.addRating(flavor.flavorId, rating)
    }
    // The loader is hidden before the result is checked, so every outcome leaves it hidden.
    KeyboardUtils.hideProgress()
    // A null result has no code and falls through to the else branch with a null code.
    when (result?.first?.code) {
        200 -> {
            showSnackbar(activity, activity.getString(R.string.thans_for_recent))
            // The rating bar is read again here, as it may have changed while the request ran
            activity.updateRating(activity.binding.ratingBar.progress)
            // The locally stored average is set to the server's new average, which counts this
            // rating, before the flavor is saved to the database.
            flavor.ratingsAverage = JSONObject(result!!.second).getInt("ratingsAverage")
            MyApplication.instance!!.repository.database!!.flavorDao()
                .insertFlavors(listOf(flavor))
            activity.viewModel.ratingState.value = RatingState.SUCCESS
        }
        962 -> {
            showSnackbar(activity, activity.getString(R.string.recent_must_be_in_range))
        }
        1008 -> {
            showSnackbar(activity, activity.getString(R.string.product_is_not_avaliable))
        }
        else -> {
            activity.handleError(result?.first?.code, true)
        }
    }
}
