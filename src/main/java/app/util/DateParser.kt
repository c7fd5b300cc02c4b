/*
 * Parses server date text with a new SimpleDateFormat on every call, since one instance must not
 * be shared across threads, and turns any failure into null; format builds on parse.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates from the server ("yyyy-MM-dd HH:mm:ss", device time zone). Empty or "null" means no date.
 */
object DateParser {
    private const val SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /** The date, or null when the text is no date. */
    @JvmStatic
    fun parse(date: String?): Date? = try {
        // A null argument becomes "", which fails to parse and so yields null.
        SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date ?: "")
    } catch (e: Exception) {
        null
    }

    /** The date as the screens show it ("dd.MM.yyyy"), or "" when there is none. */
    fun format(date: String?): String = parse(date)?.let { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it) } ?: ""
}
