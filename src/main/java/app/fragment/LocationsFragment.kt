/*
 * Shows a Google map of locations with a search box, a details panel and like and navigate
 * buttons. onCreateView looks up the views and builds the binding. onViewCreated requests the map,
 * wires the search adapter, registers two local broadcast receivers and schedules location updates
 * to start 30 s later. Once the map is ready, onMapReady starts loading points in a coroutine and
 * sets the marker, refresh and like listeners, and showPointLabel fills the details panel from one
 * LocationData. onDestroyView undoes the handler, the receivers, the location updates and the
 * binding, and every view access goes through the nullable binding.
 */
package app.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.launch

import app.api.LocationRefreshListener
import app.catalog.LocationData
import app.coroutines.FlavorsClickListener
import app.coroutines.NavigateClickListener
import app.adapter.LocationAdapter
import app.util.KeyboardUtils
import app.viewmodel.LocationsViewModel
import viewbinding.FormBinding
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import ui.ViewUtils
import app.common.TextUtils

/**
 * This fragment is passed to the map fragment as the callback; its onMapReady override receives
 * the map.
 */
class LocationsFragment : LoginAwareFragment(), OnMapReadyCallback {
    /**
     * Suggestion adapter for the search box; onViewCreated creates it with an empty list.
     */
    @JvmField
    var searchAdapter: LocationAdapter? = null
    /**
     * Null until onMapReady runs, so camera calls made earlier through the safe call do nothing.
     */
    @JvmField
    var googleMap: GoogleMap? = null
    /**
     * Taken from the activity's system services in onViewCreated; it is still null if onCreateView
     * throws first.
     */
    var locationManager: LocationManager? = null
    /**
     * Main-thread handler holding the delayed startLocationUpdates; onDestroyView clears it so the
     * call cannot run after the view is gone.
     */
    var handler: Handler? = null
    /**
     * Set in onCreateView and nulled in onDestroyView; coroutines and receivers reach views only
     * through it, so late callbacks become no-ops.
     */
    @JvmField
    var binding: FormBinding? = null
    /**
     * Scoped to the activity, so the flavour list outlives this fragment's view and is shared with
     * other fragments of the same activity.
     */
    private val viewModel: LocationsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout root must be a ConstraintLayout, or the cast below throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_locations, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.autoCompleteTextView
        // missingId is updated before each lookup, so when a lookup fails and leaves the block, it
        // names exactly that view; for example, a missing imageView6 leaves it at R.id.imageView6
        // for the exception below.
        run {
            val inputField = ViewUtils.findViewByIdRecursive<AutoCompleteTextView>(view, R.id.autoCompleteTextView) ?: return@run
            missingId = R.id.buttonLikePlace
            val likeButton = ViewUtils.findViewByIdRecursive<MaterialButton>(view, R.id.buttonLikePlace) ?: return@run
            missingId = R.id.buttonNavigate
            val navigateButton = ViewUtils.findViewByIdRecursive<MaterialButton>(view, R.id.buttonNavigate) ?: return@run
            missingId = R.id.constraintLayout2
            val innerLayout = ViewUtils.findViewByIdRecursive<ConstraintLayout>(view, R.id.constraintLayout2) ?: return@run
            missingId = R.id.constraintLayout3
            val detailsLayout = ViewUtils.findViewByIdRecursive<ConstraintLayout>(view, R.id.constraintLayout3) ?: return@run
            missingId = R.id.imageView4
            val firstImage = ViewUtils.findViewByIdRecursive<ImageView>(view, R.id.imageView4) ?: return@run
            missingId = R.id.imageView6
            val secondImage = ViewUtils.findViewByIdRecursive<ImageView>(view, R.id.imageView6) ?: return@run
            missingId = R.id.imageViewLocalize
            val localizeImage = ViewUtils.findViewByIdRecursive<ImageView>(view, R.id.imageViewLocalize) ?: return@run
            missingId = R.id.itemInfoGroup
            val infoGroup = ViewUtils.findViewByIdRecursive<Group>(view, R.id.itemInfoGroup) ?: return@run
            missingId = R.id.swipe
            val swipeLayout = ViewUtils.findViewByIdRecursive<SwipeRefreshLayout>(view, R.id.swipe) ?: return@run
            missingId = R.id.textViewDescription
            val descriptionView = ViewUtils.findViewByIdRecursive<TextView>(view, R.id.textViewDescription) ?: return@run
            missingId = R.id.textViewFlavor
            val flavorView = ViewUtils.findViewByIdRecursive<TextView>(view, R.id.textViewFlavor) ?: return@run
            missingId = R.id.textViewHeader
            val headerView = ViewUtils.findViewByIdRecursive<TextView>(view, R.id.textViewHeader) ?: return@run
            binding = FormBinding(
                view as ConstraintLayout, inputField, likeButton, navigateButton, innerLayout, detailsLayout,
                firstImage, secondImage, localizeImage, infoGroup, swipeLayout, descriptionView, flavorView,
                headerView
            )
            // Returning here skips the throw; only a failed lookup reaches it.
            return binding!!.root
        }
        // Reached only by return@run; the resource name makes the missing id readable in the
        // crash.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending 30 s startLocationUpdates, which would otherwise call requireContext
        // on a fragment whose view is gone.
        handler?.removeCallbacksAndMessages(null)
        binding = null
        KeyboardUtils.hideProgress()
        // Updates still waiting for their first fix are removed here: the receiver that would
        // remove them is unregistered below.
        locationManager?.removeUpdates(LocationRefreshListener)
        // Both receivers were registered in onViewCreated and are unregistered here, so each view
        // creation pairs one registration with one removal.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(locationReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(placeReceiver)
    }


    /**
     * Code 101 is the one startLocationUpdates passes when it asks for permission; a grant calls
     * it again, and this time the permission check succeeds.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (
            requestCode == 101
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) startLocationUpdates()
    }

    /**
     * Kept as fields so the exact instances registered in onViewCreated are the ones unregistered
     * in onDestroyView.
     */
    var locationReceiver = LocationReceiver()
    val placeReceiver = PlaceReceiver()

    /**
     * Handles "ACTION_REFRESH_LOCATION" broadcasts carrying a Location under the "location" extra.
     */
    inner class LocationReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            // If the extra is missing, the location is null, but the map call below still
            // runs.
            val location = intent?.getParcelableExtra<Location>("location")
            // The my-location layer is switched on for every broadcast, even one without a
            // location.
            googleMap?.let {
                it.isMyLocationEnabled = true
            }
            if (location != null) {
                // Zoom 15 shows street level around the fix.
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15.0f)
                googleMap?.animateCamera(cameraUpdate)
                // Removing the listener after the first fix means only one location recentres the
                // camera; later movement needs a new startLocationUpdates.
                locationManager!!.removeUpdates(LocationRefreshListener)
            }
        }
    }

    /**
     * Handles "place" broadcasts whose coordinates arrive as strings under "lat" and "lng".
     */
    inner class PlaceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The details panel is hidden first, even when the coordinates turn out to be
            // unusable.
            binding?.groupView?.visibility = View.GONE
            val lat = intent.getStringExtra("lat") ?: ""
            val lng = intent.getStringExtra("lng") ?: ""

            // Both extras must have text, and a missing extra becomes an empty string and fails
            // this check.
            if (TextUtils.hasText(lat) && TextUtils.hasText(lng)) {
                val calc1 = lat.toDoubleOrNull()
                val calc2 = lng.toDoubleOrNull()

                // A value that has text but does not parse falls back to -1.0, so lat "51.1" with
                // lng "abc" flies to LatLng(51.1, -1.0).
                val location = LatLng(calc1 ?: -1.0, calc2 ?: -1.0)

                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom( location, 14.0f ))
            }
        }
    }

    /**
     * Either starts network-provider updates or asks for coarse-location permission with code 101.
     */
    fun startLocationUpdates() {
        if (
                ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0
                        && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0
                )
                    try {
                        // Zero minimum time and zero minimum distance deliver every network fix to
                        // LocationRefreshListener, until LocationReceiver or onDestroyView removes
                        // it.
                        locationManager?.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                0L,
                                0.0f,
                                LocationRefreshListener
                        )
                    }
                    catch (e: SecurityException) {
                        // A SecurityException here means no updates start, and nothing retries
                        // them.
                        Log.d("LOCALIZATION", "Security Exception, no location available")
                    }
                else
                    requestPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION"), 101)

    }

    /**
     * Runs after onCreateView has set the binding, and every wiring step below depends on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        handler = Handler(Looper.getMainLooper())
        // 30000 ms after the view is created, location updates start or permission is requested.
        handler?.postDelayed(Runnable { startLocationUpdates() }, 30000)
        // The cast assumes R.id.map is a SupportMapFragment in the child fragment manager, and it
        // throws otherwise.
        val supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map fragment calls onMapReady once its map exists
        supportMapFragment.getMapAsync(this)

        // The details panel stays hidden until showPointLabel shows it, and swipe-to-refresh stays
        // off here while onMapReady sets its listener.
        binding?.groupView?.visibility = View.GONE
        (binding?.refreshLayout as SwipeRefreshLayout?)?.isEnabled = false

        searchAdapter = LocationAdapter(requireContext(), R.layout.item_search, ArrayList())
        (binding?.inputField as AutoCompleteTextView?)?.setAdapter(searchAdapter)
        (binding?.inputField as AutoCompleteTextView?)?.onItemClickListener = PlaceItemClickListener(this)

        // Must be set before location broadcasts arrive, because LocationReceiver dereferences it
        // with !!.
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(locationReceiver, IntentFilter("ACTION_REFRESH_LOCATION"))
        binding?.scrollView?.setOnClickListener(LocationsClickListener( this, 1))

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(placeReceiver, IntentFilter("place"))

        // The empty observer only keeps the flavours observed for the view's lifetime;
        // showPointLabel reads the current value directly.
        viewModel.flavors.observe(viewLifecycleOwner) { }
    }

    /**
     * Called by the map fragment after getMapAsync; marker loading and listener setup wait for
     * this call.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // The camera opens on fixed coordinates at zoom 6, a wide view, until a location fix or a
        // place broadcast moves it.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(52.237049, 21.017532)))
        map.animateCamera(CameraUpdateFactory.zoomTo(6.0f))

        // Points load in the fragment's lifecycle scope, and the spinner is shown while they load.
        lifecycleScope.launch(block = LoadPoints(this))
        (binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = true
        (binding?.refreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener(RefreshListener(this, 0))

        // The app has its own localize button.
        map.uiSettings.isMyLocationButtonEnabled = false
        // The same listener class serves the swipe refresh (mode 0) and marker taps (mode 1).
        map.setOnMarkerClickListener(RefreshListener(this, 1))

        binding?.primaryButton?.setOnClickListener(LocationsClickListener( this, 0))
    }

    /**
     * Runs on the lifecycle scope, and a null item changes nothing.
     */
    fun showPointLabel(data: LocationData?) = lifecycleScope.launch {
        data?.let {
            binding?.footerView?.text = it.city
            binding?.titleView?.text = it.street
            // Opening hours, when present, go on a new line under the street.
            if (TextUtils.hasText(it.hours)) {
                binding?.titleView?.append("\n")
                binding?.titleView?.append(it.hours)
            }
            binding?.groupView?.visibility = View.VISIBLE
            updateLikeButton(this@LocationsFragment, it.likeStatus)
            MyApplication.instance?.let { app ->
                app.session?.addEvent(2, 3, 2, it.locationId)
            }

            // it.flavors holds bracketed ids such as "[3,7]", and length above 2 means at least
            // one character between the brackets.
            var flavorString = ""
            if (it.flavors.length > 2) {
                // "[3,7]" becomes "3,7" and then ["3","7"], and each id must be a plain integer,
                // since toInt throws on " 7" or an empty entry.
                val flavorIds = it.flavors.substring(1, it.flavors.length - 1)
                val flavors = flavorIds.split(",").toTypedArray()
                val flavorArrayList = flavors.toList().toMutableList() as ArrayList<String>
                val availableFlavors = viewModel.flavors.value ?: emptyList()
                if (flavorArrayList.isNotEmpty()) {
                    for (i in flavorArrayList.indices)
                        for (j in availableFlavors.indices)
                            if (flavorArrayList[i].toInt() == availableFlavors[j].flavorId)
                                // Each id matching a known flavour adds ", name", so ids 3 and 7
                                // matching "Vanilla" and "Mint" give ", Vanilla, Mint".
                                flavorString += ", " + availableFlavors[j].name
                }
                if (flavorArrayList.isNotEmpty()) {
                    viewModel.flavors.value?.let {
                        if (it.isNotEmpty() && flavorString.isNotEmpty()) {
                            binding?.messageView?.visibility = View.VISIBLE
                            // substring(2) drops the leading ", " before the names fill the HTML
                            // string.
                            binding?.messageView?.text = HtmlCompat.fromHtml(resources.getString(R.string.our_flavor_text, flavorString.substring(2)), HtmlCompat.FROM_HTML_MODE_COMPACT)
                            binding?.messageView?.setOnClickListener(FlavorsClickListener(this@LocationsFragment, flavorIds))
                        }
                    }
                }
            }
            // With no matching names, the message shows "-" and loses its click handler, so an old
            // handler from the previous item cannot fire.
            if (flavorString == "") {
                binding?.messageView?.text = resources.getString(R.string.our_flavor_text, "-")
                binding?.messageView?.setOnClickListener(null)
            }

            // The like button keeps the shown item in its tag, and the navigate button gets the
            // item directly.
            binding?.primaryButton?.tag = it
            binding?.secondaryButton?.setOnClickListener(NavigateClickListener(it, this@LocationsFragment))
        }
    }

    /**
     * Marker creation runs as a coroutine in the fragment's lifecycle scope and is cancelled with
     * it.
     */
    fun addMarkers(map: GoogleMap, data: ArrayList<LocationData>) = lifecycleScope.launch(
        block = LoadPointsCoroutine(
            map,
            this@LocationsFragment,
            data
        )
    )

    /**
     * Public entry to the companion helper for code holding only the fragment.
     */
    fun updateLikeButton(liked: Boolean) = updateLikeButton(this, liked)

    /** A tapped marker: its shop's label is shown once the flavours are fetched. */
    fun showMarker(location: LocationData) = lifecycleScope.launch {
        (binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = true
        // The spinner is turned on just before the flavour fetch for this item.
        FlavorApiLoad(this@LocationsFragment, location).load()
    }

    /** The item selected in the search box. */
    companion object {
        /** The load tasks pass the map as they hold it, possibly still null: then no marker is added. */
        fun addMarkers(fragment: LocationsFragment, map: GoogleMap?, data: ArrayList<LocationData>) {
            map?.let { fragment.addMarkers(it, data) }
        }

        /**
         * false shows the "like" text and icon, and true shows the "liked" pair; with no binding,
         * nothing changes.
         */
        private fun updateLikeButton(item: LocationsFragment, condition: Boolean) {
            if (!condition) {
                item.binding?.primaryButton?.let{
                    it.text = item.getString(R.string.like_place)
                    it.icon = item.context?.getDrawable(R.drawable.ic_like_place)
                }
            } else {
                item.binding?.primaryButton?.let {
                    it.text = item.getString(R.string.liked_place)
                    it.icon = item.context?.getDrawable(R.drawable.ic_liked)
                }
            }
        }
    }
}
