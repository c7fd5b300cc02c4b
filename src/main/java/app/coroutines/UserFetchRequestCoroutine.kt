/*
 * Asks the main activity's repository for the current user.
 */
package app.coroutines

import pl.elnobex.ulodziarzy.activity.MainActivity

class UserFetchRequestCoroutine(private val context: MainActivity) {
    suspend fun run() = context.repository.getUser()
}
