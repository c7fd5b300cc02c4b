/*
 * Turns each configured attachment string into a Uri, logging and dropping any entry whose parse
 * throws.
 */
package app.uri

import android.content.Context
import android.net.Uri
import org.acra.config.CoreConfiguration
import org.acra.ACRA

class ParsedUriListSource : UriListSource {
    override fun resolveUris(context: Context, configuration: CoreConfiguration) = configuration.attachmentUris.mapNotNull {
        try { Uri.parse(it) } catch (e: Exception) { ACRA.log.e(ACRA.LOG_TAG, "Failed to parse Uri $it", e); null }
    }
}
