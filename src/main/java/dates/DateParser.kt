package dates

import androidx.fragment.app.Fragment
import extensions.showToast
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
        SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date ?: "")
    } catch (e: Exception) {
        null
    }

    fun parseDate(date: String?): Date? = parse(date)

    @JvmStatic
    fun stringToDateFormat(date: String?): Date? = parse(date)

    /** The date as the screens show it ("dd.MM.yyyy"), or "" when there is none. */
    fun format(date: String?): String = parse(date)?.let { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it) } ?: ""

    fun showMessage(fragment: Fragment, message: String) = fragment.showToast(message)
}
