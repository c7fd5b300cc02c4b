package app.uri

import android.content.Context
import android.net.Uri
import ea.h_2

class ParsedUriListSource : UriListSource {
    /**
     * Entries whose parse throws are logged and left out, so the result keeps input order but may
     * be shorter.
     */
    override fun resolveUris(context: Context, configuration: h_2) = configuration.H.mapNotNull {
        try { Uri.parse(it) } catch (e: Exception) { (y9.a_2.a as ja.b_2).a("a", "Failed to parse Uri $it", e); null }
    }
}
