/*
 * Contract for supplying attachment Uris from context and ACRA configuration.
 */
package app.uri

import android.content.Context
import android.net.Uri
import org.acra.config.CoreConfiguration

interface UriListSource {
    fun resolveUris(context: Context, configuration: CoreConfiguration): List<Uri>
}
