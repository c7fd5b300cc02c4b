/*
 * Wraps the private SharedPreferences file "data" with typed setters and two getters. Each setter
 * opens its own editor and finishes with apply, so the new value is visible in memory at once
 * while the disk write happens asynchronously.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences

/**
 * Class to save application variables to file
 */
class SettingsStore(context: Context) {

    /**
     * The preferences getter returns this same instance, so callers can use either one to read
     * keys directly.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = prefs

    /**
     * Saves send push config
     */
    fun setSendPush(value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean("sendPush", value)
        editor.apply()
    }

    /**
     * Saves coupon dialog status
     */
    fun setCouponDialogStatus(value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean("couponDialogStatus", value)
        editor.apply()
    }

    /**
     * Saves push token
     */
    fun setPushToken(token: String, status: Boolean) {
        // Both values go through one editor, so a single apply commits them together.
        val editor = prefs.edit()
        editor.putString("pushToken", token)
        editor.putBoolean("pushStatus", status)
        editor.apply()
    }

    /**
     * Saves article version
     */
    fun setArticleVersion(version: Int) {
        val editor = prefs.edit()
        editor.putInt("articleVersion", version)
        editor.apply()
    }
    fun getArticleVersion(): Int {
        // Returns 0 when no version has been stored yet.
        return prefs.getInt("articleVersion", 0)
    }

    /**
     * Saves user type
     */
    fun setUserType(value: Int) {
        val editor = prefs.edit()
        editor.putInt("userType", value)
        editor.apply()
    }

    /**
     * Pobiera token
     */
    fun getPushToken(): String? {
        // Falls back to the default "" when the key is absent, although the return type stays
        // nullable.
        return prefs.getString("pushToken", "")
    }
}
