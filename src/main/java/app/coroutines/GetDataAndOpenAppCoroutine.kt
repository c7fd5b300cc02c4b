/*
 * Loads app data and then the user's locations off the main thread, clears progress and keyboard,
 * sets user type 0, records an event and opens the intro screen.
 */
package app.coroutines

import android.content.Intent
import app.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.activity.IntroActivity
import pl.elnobex.ulodziarzy.activity.LoginActivity

suspend fun getDataAndOpenAppCoroutine(activity: LoginActivity) {
    withContext(Dispatchers.IO) {
        activity.repository.getAppData()
    }
    // This is launched on the activity's lifecycle scope, so the function returns once app data
    // loads, without waiting for the rest.
    activity.lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            activity.repository.getMyLocations()

        }
        KeyboardUtils.hideProgress()
        KeyboardUtils.hideKeyboard(activity, activity.binding.editTextEmail)
        activity.sessionStore.setUserType(0)
        MyApplication.instance?.session?.addEvent(
            0, 5, 0, 0
        )
        val i = Intent(activity, IntroActivity::class.java)
        i.putExtra("first", true)
        // Starts the intro screen in a fresh task, clearing the existing one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivityForResult(i, -1, null)
    }
}
