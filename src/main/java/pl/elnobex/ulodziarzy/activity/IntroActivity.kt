/*
 * Sets up a three-page pager of IntroFragments and sends presses of the next button to a
 * ViewClickListener.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.coroutines.ViewClickListener
import app.fragment.IntroFragment
import databinding.ActivityIntroBinding
import pl.elnobex.ulodziarzy.R

/** The three intro pages; "next" pages on, then opens the main screen ("first") or goes back. */
class IntroActivity : AppCompatActivity() {

    lateinit var binding: ActivityIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        binding = ActivityIntroBinding(findViewById(R.id.rootLayout), findViewById(R.id.viewPager), findViewById(R.id.buttonNext))
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // state adapter may destroy pages that scroll away, saving their state.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 3

            // Called whenever the pager needs a page, each time with a new fragment; position runs
            // from 0 to 2.
            override fun getItem(position: Int): Fragment = IntroFragment().apply { arguments = bundleOf("position" to position) }
        }
        binding.buttonNext.setOnClickListener(ViewClickListener(this))
    }
}
