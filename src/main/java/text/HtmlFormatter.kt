package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlFormatter {
    fun fromHtml(source: String, flags: Int): Spanned = HtmlCompat.fromHtml(source, flags)
}
