/*
 * Fetches the current user on the IO dispatcher and reports any response code other than 200 to
 * the activity's error handler.
 */
package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.activity.MainActivity

class UserFetchCoroutine(private val context: MainActivity) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { UserFetchRequestCoroutine(context).run() }

        // A null result gives a null code, which is also reported as an error.
        if (result?.first?.code != 200) context.handleError(result?.first?.code, false)
    }
}
