/*
 * Sends the Facebook user id and access token to the repository's Facebook login, passing false
 * for both the competition and the regulations flags.
 */
package app.coroutines

import pl.elnobex.ulodziarzy.activity.LoginActivity

class FacebookLoginRequestCoroutine(private val activity: LoginActivity, private val userId: String, private val accessToken: String) {
    suspend fun run() = activity.repository.loginByFacebook(userId, accessToken, isCompetition = false, isRegulationsAccepted = false)
}
