package app.coroutines

import app.util.KeyboardUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.activity.ChangePasswordActivity
import app.api.ApiResponse

class ChangePasswordLoginJob(private val activity: ChangePasswordActivity) {
    suspend fun execute() {

        KeyboardUtils.showProgress(activity)

        // LoginResultJob fills this holder with the API response; it stays null until that call
        // returns.
        val resultHolder = Ref.ObjectRef<Pair<ApiResponse, String>?>()

        // execute password change: the request runs on the IO dispatcher, the result handling
        // (views, snackbar, next screen) here on the caller's thread
        LoginResultJob(resultHolder, activity).execute()
    }
}
