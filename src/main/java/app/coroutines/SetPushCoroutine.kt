/*
 * Sends the profile screen's push status to the repository on the IO dispatcher, with the progress
 * indicator shown around the call, and on a 200 code sets the push switch to match that status.
 */
package app.coroutines

import app.api.ApiResponse
import app.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.activity.MyProfileActivity

@Suppress("unused")
suspend fun setPushCoroutine(localActivity: MyProfileActivity) {
    KeyboardUtils.showProgress(localActivity)
    val myData: Pair<ApiResponse?, String>? = withContext(Dispatchers.IO) {
        localActivity.repository.updatePushStatus(MyProfileActivity.getPushStatus(localActivity))
    }
    KeyboardUtils.hideProgress()
    when (val code = myData?.first?.code) {
        200 -> {
            // The status is read again after the call, so 0 unchecks the switch, 1 checks it, and
            // any other value leaves it unchanged.
            if (MyProfileActivity.getPushStatus(localActivity) == 0) {
                localActivity.binding.pushSwitch.isChecked = false // отключено
            } else if (MyProfileActivity.getPushStatus(localActivity) == 1) {
                localActivity.binding.pushSwitch.isChecked = true //включено
            }
        }

        else -> localActivity.handleError(code, true)
    }
}
