/*
 * Starts IntroActivity with or without the "first" extra, taps next through its pager, and checks
 * which page and text are shown after each tap. After the last page, a first run opens
 * MainActivity and leaves the intro open. Opened from help, the intro finishes itself instead.
 */
package pl.elnobex.ulodziarzy.activity

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.fragment.IntroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.elnobex.ulodziarzy.R

/** The intro pager: "next" pages through three pages, then opens the main screen on the first run, else goes back. */
@RunWith(RobolectricTestRunner::class)
class IntroActivityTest : AccountTest() {
    /**
     * The shown page is taken to be the first resumed IntroFragment. waitFor keeps polling while
     * none is resumed or its text is not found yet.
     */
    private fun IntroActivity.pageText() = waitFor {
        supportFragmentManager.fragments.filterIsInstance<IntroFragment>().firstOrNull { it.isResumed }?.view
            ?.findViewById<TextView>(R.id.textViewIntro)?.text?.toString()
    }

    @Test
    fun nextPagesThenOpensMainOnTheFirstRun() {
        val intro = start<IntroActivity>(Intent(app, IntroActivity::class.java).putExtra("first", true))
        val pager = intro.findViewById<ViewPager>(R.id.viewPager)
        // withIndex pairs page index 0, 1 and 2 with the text expected on that page.
        for ((page, text) in listOf(R.string.intro_text1, R.string.intro_text2, R.string.intro_text3).withIndex()) {
            assertEquals(page, pager.currentItem)
            assertEquals(intro.getString(text), intro.pageText())
            intro.tap(R.id.buttonNext)
        }
        // CLEAR_TASK is set on the main-screen intent, and the intro is not finished by its own
        // call.
        assertTrue(awaitStarted<MainActivity>().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(intro.isFinishing)
    }

    @Test
    fun fromHelpTheLastPageGoesBack() {
        // Without the "first" extra the third tap of next finishes the intro.
        val intro = start<IntroActivity>()
        repeat(2) { intro.tap(R.id.buttonNext) }
        assertFalse(intro.isFinishing)
        intro.tap(R.id.buttonNext)
        assertTrue(intro.isFinishing)
    }
}
