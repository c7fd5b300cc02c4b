/*
 * Keeps the access token and refresh token in the app's default SharedPreferences, looking the
 * preferences up again on every access instead of holding them in a field.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class TokenStore(val context: Context) {

    val preferences: SharedPreferences
        @JvmName("preferences") get() = getPreferences()

    fun getPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getToken(): String? {
        // Returns null when no token has been saved.
        return getPreferences().getString("token", null)
    }

    /**
     * Passing null for either value removes that key when the edit is applied.
     */
    fun saveTokens(token: String?, refreshToken: String?) {
        val editor = getPreferences().edit()
        editor.putString("token", token)
        editor.putString("refreshToken", refreshToken)
        editor.apply()
    }

}
