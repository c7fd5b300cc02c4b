/*
 * Stand-in for Firebase's push token source: Firebase's push token and messages come from Google's
 * push servers, which this host lacks and cannot reach. The install's token is made once and kept
 * in the stand-in's own preferences of the application that startup.Bootstrap was given.
 */
package com.google.firebase.messaging

import android.content.Context
import java.util.UUID
import startup.Bootstrap

class FirebaseMessaging private constructor(private val context: Context) {

    /**
     * Returns the token at once, unlike Firebase, whose getToken returns a Task.
     */
    val token: String
        get() {
            val prefs = context.getSharedPreferences("push-token-stand-in", Context.MODE_PRIVATE)
            return prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
        }

    companion object {
        fun getInstance() = FirebaseMessaging(checkNotNull(Bootstrap.application) { "Bootstrap.init was not called" })
    }
}
