/*
 * Feeds ACRA a configuration whose attachment URIs include a null entry. It checks that
 * resolveUris returns the parseable URIs in order and logs the one that fails.
 */
package app.uri

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.acra.config.CoreConfigurationBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ParsedUriListSourceTest {
    @Test
    fun entriesThatDoNotParseAreLoggedAndLeftOut() {
        val context = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val uris = arrayOf<String?>("content://shop/report.txt", null, "file:///data/log.txt") as Array<String>
        val configuration = CoreConfigurationBuilder(context).withAttachmentUris(*uris).build()

        val result = ParsedUriListSource().resolveUris(context, configuration)

        assertEquals(listOf(Uri.parse("content://shop/report.txt"), Uri.parse("file:///data/log.txt")), result)
        // The failing entry is logged with its text and the exception that was thrown.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Failed to parse Uri null" && it.throwable != null })
    }
}
