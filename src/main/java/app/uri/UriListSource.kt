package app.uri

import android.content.Context
import android.net.Uri
import ea.h_2

/**
 * Turns a configuration into a list of Uris for the caller to use.
 */
interface UriListSource {
    fun resolveUris(context: Context, configuration: h_2): List<Uri>
}
