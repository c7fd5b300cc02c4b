/*
 * Gives subclasses lazily built access to the API manager and settings store, splits version
 * strings into numbers, and maps a response status to a data reset or a red snackbar. The
 * coroutines in this package reach the repository and handleError through this activity.
 */
package app.coroutines

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiManager
import app.api.SettingsStore
import app.api.TokenStore
import app.util.showRedSnackbar
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

@SuppressLint("Registered")
open class AppBaseActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    /**
     * Each lazy is created on first access, not at construction, so applicationContext is read
     * only after the activity is attached.
     */
    private val appLazy = lazy { MyApplication.getApiManager(applicationContext) }
    private val apiClientLazy = lazy { TokenStore(applicationContext) }
    private val sessionStoreLazy = lazy { SettingsStore(applicationContext) }
    val repository: ApiManager by appLazy
    val sessionStore: SettingsStore by sessionStoreLazy

    /**
     * Parses a version string to an array of integers; parsing stops at the first
     * part that is not a number and the remaining entries stay 0
     */
    fun parseVersionParts(version: String): IntArray {
        // Example: "1.2.x_prod" becomes ["1","2","x"] and yields [1, 2, 0]; for "1.2." the
        // trailing empty part is dropped.
        val parts = version.replace("_prod", "").replace("_dev", "").split('.')
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val result = IntArray(parts.size)
        try {
            for (i in parts.indices) {
                result[i] = parts[i].toInt()
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun handleError(responseStatus: Int?, defaultAction: Boolean) {
        // A 403 resets app data whatever defaultAction is. A -1 shows the connection error only
        // when defaultAction is true. Any other status, null included, shows the generic error.
        when (responseStatus) {
            403 -> {
                MyApplication.instance?.resetAppData()
            }
            -1 -> {
                if (defaultAction) showRedSnackbar(
                    this, getString(R.string.error_connection)
                )
            }
            else -> {
                val errorStr = getString(R.string.undefinited_error)
                showRedSnackbar(this, errorStr)
            }
        }
    }
}
