package images

import android.content.Context
import java.io.File

/** Picasso's memory cache (max size in bytes) and its OkHttp disk-cache downloader. */
typealias MemoryCache = com.squareup.picasso.LruCache

typealias FileDownloader = com.squareup.picasso.OkHttp3Downloader

object CacheUtils {
    /** Picasso's own cache folder in the app's cache dir. */
    fun createDefaultCacheDir(context: Context): File {
        val cache = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!cache.exists()) cache.mkdirs()
        return cache
    }
}
