/*
 * Reads the email and password fields as text and passes both to the repository login.
 */
package app.coroutines

import pl.elnobex.ulodziarzy.activity.LoginActivity

class LoginRequestCoroutine(private val activity: LoginActivity) {
    suspend fun run() = activity.repository.login(activity.binding.editTextEmail.text.toString(), activity.binding.editTextPassword.text.toString())
}
