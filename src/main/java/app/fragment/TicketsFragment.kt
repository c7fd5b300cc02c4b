/*
 * Shows a toolbar over a two-tab pager of newest tickets and liked tickets. onCreateView binds the
 * views by hand and throws, naming the first required view it could not find. onViewCreated sets
 * up the toolbar, whose buttons go to SettingsClickListener, then installs the pager adapter,
 * links it to the tabs, and shows the login dialog to anonymous users. onResume refreshes the
 * adapter and reassigns the tab icons on each return.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ui.ViewUtils as ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import viewbinding.TicketsBinding
import viewbinding.ToolbarBinding

class TicketsFragment : LoginAwareFragment() {


    private var binding: TicketsBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_tickets, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.include
        // missingId is updated only after a lookup fails, so the message names exactly the absent
        // view. The include needs no update because it is already the initial value.
        val include = ViewBindings.findChildViewById<View>(view, R.id.include)
        if (include != null) {
            val toolbar = ToolbarBinding.bind(include)
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
            if (tabLayout != null) {
                val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
                if (viewPager != null) {
                    binding = TicketsBinding(view as ConstraintLayout, toolbar, tabLayout, viewPager)
                    return binding!!.root
                }
                missingId = R.id.viewPager
            } else {
                missingId = R.id.tabLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        if (binding?.viewPager?.adapter != null) {
            binding?.viewPager?.adapter?.notifyDataSetChanged()
        }
        // notifyDataSetChanged above makes the linked TabLayout rebuild its tabs from the page
        // titles, which drops their icons, so the icons are set again after every refresh.
        binding?.tabLayout?.getTabAt(0)?.icon = requireContext().getDrawable(R.drawable.icon_bell)
        binding?.tabLayout?.getTabAt(1)?.icon = requireContext().getDrawable(R.drawable.icon_like)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // INVISIBLE hides the back button on this top-level screen but keeps its space in the
        // toolbar layout.
        binding?.toolbar?.backButton?.visibility = View.INVISIBLE

        binding?.toolbar?.titleView?.setText(getString(R.string.tickets))
        // Both toolbar buttons share SettingsClickListener and are told apart by the code 0 or 1.
        binding?.toolbar?.settingsButton?.setOnClickListener(
            SettingsClickListener(
                this,
                0
            )
        )

        binding?.toolbar?.helpButton?.setOnClickListener(
            SettingsClickListener(
                this,
                1
            )
        )
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.viewPager?.adapter = TicketsPagerAdapter(childFragmentManager)
        binding?.viewPager?.currentItem = 0
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        binding?.tabLayout?.getTabAt(0)!!.select()

        // Checked after the pager is ready, so the tabs are already set up behind the dialog. The
        // dialog appears on every view creation while the user is anonymous.
        if (MyApplication.isAnonymous(requireContext()))
            showLoginRequiredDialog()
    }



    inner class TicketsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Positions past 1 fall back to the newest page, and getCount limits requests to 0 and
            // 1.
            return when (position) {
                0 -> NewestTicketsFragment()
                1 -> FavouriteTicketsFragment()
                else -> NewestTicketsFragment()
            }
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.newest_tickets)
                1 -> getString(R.string.liked_tickets)
                else -> getString(R.string.newest_tickets)
            }
        }
    }
    companion object {

        const val INITIAL_TAB_INDEX = 0
    }

}
