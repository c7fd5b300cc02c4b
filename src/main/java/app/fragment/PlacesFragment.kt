/*
 * Hosts a two-page pager of liked places and all places under a tab bar. onCreateView binds the
 * tab layout and pager by hand and throws with the missing view's name. onViewCreated installs the
 * pager adapter and registers two local broadcast receivers that switch pages, and onDestroyView
 * unregisters both before it drops the binding. onResume asks the adapter to refresh whenever the
 * fragment comes back.
 */
package app.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import ui.ViewUtils as ViewBindings
import com.google.android.material.tabs.TabLayout
import pl.elnobex.ulodziarzy.R
import viewbinding.FragmentPlacesBinding

class PlacesFragment : LoginAwareFragment() {

    private var binding: FragmentPlacesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_places, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
            if (viewPager != null) {
                binding = FragmentPlacesBinding(view as ConstraintLayout, tabLayout, viewPager)
                return binding!!.root
            }
        }
        // missingId holds the id of the last lookup, so the message names tabLayout when that view
        // is absent and viewPager otherwise.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These receivers are registered in onViewCreated, so unregistering them here keeps
        // registration paired with each creation of the view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            likedReceiver
        )
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            allReceiver
        )
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.viewPager?.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With only two pages, a limit of 2 keeps both page fragments attached while the user
        // switches tabs.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.viewPager?.adapter = PlacesPagerAdapter(childFragmentManager)
        binding?.viewPager?.setCurrentItem(0)
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        // The !! holds because setupWithViewPager creates one tab per adapter page, and getCount
        // returns 2.
        binding?.tabLayout?.getTabAt(0)!!.select()

        // A local "place" broadcast jumps to the liked page and "showAll" jumps to the all page.
        // Both receivers only set currentItem and do nothing once the binding is null.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(likedReceiver, IntentFilter("place"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(allReceiver, IntentFilter("showAll"))

    }

    inner class PlacesPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Any position other than 0 falls back to the all-places page, and getCount limits
            // requests to 0 and 1.
            return when (position) {
                0 -> FavLocationsFragment()
                1 -> LocationsFragment()
                else -> LocationsFragment()
            }
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.liked)
                1 -> getString(R.string.all)
                else -> getString(R.string.all)
            }
        }
    }

    private val likedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding?.viewPager?.currentItem = 0
        }
    }

    private val allReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding?.viewPager?.currentItem = 1
        }
    }
}
