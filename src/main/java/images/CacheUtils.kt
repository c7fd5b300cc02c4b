/*
 * Has one helper, which returns the same folder path on every call.
 */
package images

import android.content.Context
import java.io.File

object CacheUtils {
    /** Picasso's own cache folder in the app's cache dir. */
    fun createDefaultCacheDir(context: Context): File {
        val cache = File(context.applicationContext.cacheDir, "picasso-cache")
        // mkdirs also creates any missing parents; a folder that already exists is left as it is.
        if (!cache.exists()) cache.mkdirs()
        return cache
    }
}
