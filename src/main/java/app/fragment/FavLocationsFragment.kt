/*
 * Shows the user's liked locations in a swipe-to-refresh list. The list also shows an empty-state
 * message and button when there is nothing to show. onViewCreated sets up the adapter and
 * listeners, shows the spinner and starts loadData. It also registers a local broadcast receiver
 * so that any "favReload" broadcast reloads the list. loadData first asks getMyLocations on the IO
 * dispatcher and reports a non-200 code, then reads all locations and keeps only liked ones. It
 * finally pushes them into the adapter and stops the spinner. onDestroyView undoes the receiver
 * registration and drops the binding.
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
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiResponse
import app.adapter.PlaceAdapter
import app.catalog.LocationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.activity.FlavoursActivity
import viewbinding.LocationsFavBinding

class FavLocationsFragment : LoginAwareFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later access uses a safe call, so
     * work finishing after the view is gone changes nothing.
     */
    @JvmField
    var binding: LocationsFavBinding? = null

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LocationsFavBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each new view registers exactly once
        // and the receiver never reloads into a destroyed view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reloadReceiver)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.list?.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty and is filled by loadData; its two listeners get indexes 0 and
        // 1, and the button listener below gets 2.
        binding?.list?.adapter = PlaceAdapter(
            emptyList(),
            FavLocationsClickListener(this, 0),
            FavLocationsClickListener(this, 1)
        )
        // The spinner is shown before the first load; loadData turns it off on both of its
        // branches.
        binding?.swipe?.isRefreshing = true

        loadData()

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            reloadReceiver,
            IntentFilter("favReload")
        )
        binding?.buttonAll?.setOnClickListener(
            FavLocationsClickListener(this, 2)
        )
        binding?.swipe?.setOnRefreshListener {
            loadData()
        }
    }

    fun loadData(): Job {
        return lifecycleScope.launch {
            // context is null once the fragment is detached; then, as for an anonymous user, only
            // the spinner is stopped.
            val ctx = context
            if (ctx != null && !MyApplication.isAnonymous(
                    ctx
                )
            ) {
                var locations: Pair<ApiResponse, String>? = null
                withContext(
                    Dispatchers.IO
                ) {
                    locations = repository.getMyLocations()
                }
                // A null or non-200 result is passed to showRequestError, but the list is still read
                // from the local repository below.
                if (locations?.first?.code != 200) {
                    showRequestError(
                        locations?.first?.code
                    )
                }
                var list: List<LocationData>? = emptyList()
                withContext(
                    Dispatchers.IO
                ) {
                    // Only entries with likeStatus true are kept, e.g. five stored locations with
                    // two liked give a two-row list.
                    list = MyApplication.instance!!.repository.getAllLocations().filter { it.likeStatus }
                }
                val adapter = binding?.list?.adapter as PlaceAdapter?
                if (adapter != null) {
                    adapter.places = list ?: emptyList()
                    adapter.notifyDataSetChanged()
                }
                // An empty result shows the empty message and buttonAll; any non-empty result
                // hides both.
                if (list.isNullOrEmpty()) {
                    binding?.textViewEmpty?.visibility = View.VISIBLE
                    binding?.buttonAll?.visibility = View.VISIBLE
                } else {
                    binding?.textViewEmpty?.visibility = View.GONE
                    binding?.buttonAll?.visibility = View.GONE
                }
                binding?.swipe?.isRefreshing = false

            } else {
                binding?.swipe?.isRefreshing = false
            }
        }
    }

    /**
     * Removes the first and last characters of flavors, e.g. "[1,2]" becomes "1,2". It starts
     * FlavoursActivity only if something remains. A null location or null flavors does nothing.
     */
    fun openFlavors(location: LocationData?) {
        val flavors = location?.flavors
        val string = if (flavors != null) {
            flavors.substring(1, flavors.lastIndex)
        } else null
        if (string != null && string.length > 0) {
            val context = this.context!!
            val it = Intent(context, FlavoursActivity::class.java)
            it.putExtra("flavorArrayString", string)
            // A negative request code means no result is delivered back to this fragment.
            startActivityForResult(it, -1, null)
        }
    }

    val reloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            loadData()
        }
    }

}
