/*
 * Hosts the four bottom-navigation tabs in one container. Item selection goes through a
 * CallbackAdapter to selectTab, which swaps in a new fragment each time. A signed-in user's
 * account is fetched in the background when the screen is created.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.UserFetchCoroutine
import app.fragment.NewsFragment
import app.fragment.OurFlavorsFragment
import app.fragment.PlacesFragment
import app.fragment.TicketsFragment
import app.network.callback.CallbackAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

/**
 * The main screen: news, tickets, places and flavours behind the bottom navigation.
 */
class MainActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener(CallbackAdapter(this))
        // News is opened only on a fresh start; after recreation the fragment manager already
        // restores the tab that was shown.
        if (savedInstanceState == null) selectTab(R.id.tabNews)
        // A guest has no account to fetch.
        if (!MyApplication.isAnonymous(this)) lifecycleScope.launch { UserFetchCoroutine(this@MainActivity).run() }
    }

    /** Shows the fragment of a bottom-navigation item; false for an unknown item. */
    fun selectTab(itemId: Int): Boolean {
        val fragment = when (itemId) {
            R.id.tabNews -> NewsFragment()
            R.id.tabTickets -> TicketsFragment()
            R.id.tabPlaces -> PlacesFragment()
            R.id.tabFlavors -> OurFlavorsFragment()
            else -> return false
        }
        // replace removes the current fragment, so returning to a tab builds its fragment anew
        // instead of reusing the old one; no back-stack entry is added.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        return true
    }
}
