/*
 * A null-safe check for whether a text field from the server holds real content.
 */
package app.common

/**
 * A server text counts as present when it is not null, not blank and not the word "null".
 */
object TextUtils {
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank() && text != "null"
}
