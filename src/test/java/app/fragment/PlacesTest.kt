/*
 * Opens MainActivity under Robolectric, switches to the places tab, and checks its two pages: the
 * favourite-shops list and the map. It also checks search, liking, the guest flow and the
 * locate-me button. openPlaces must run first, because page, mapWithMarkers and favourites all
 * read the places field it sets. Every lambda passed to waitFor returns null (through takeIf or
 * as?) until its condition holds. That lets each test wait for asynchronous loads instead of
 * asserting too early. Server state is changed through api before or between UI steps, and the UI
 * is then checked against it.
 */
package app.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Filter
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapter.FlavorAdapter
import app.catalog.LocationData
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.AppServerTest
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.FlavoursActivity
import pl.elnobex.ulodziarzy.activity.MainActivity
import ui.dialog.TwoButtonsDialogFragment

/** The places tab (favourite shops, the map of all shops) and location updates, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlacesTest : AppServerTest() {
    /**
     * Both fields are lateinit and are set only by openPlaces. Any helper that reads them before
     * openPlaces throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var places: PlacesFragment

    /** As after a login, the flavours are stored: a shop's label names them. */
    private fun signIn() {
        // logIn comes first so that the flavour fetch runs as the logged-in user.
        logIn()
        api.getFlavors()
    }

    private fun openPlaces() {
        main = start(MainActivity::class.java)
        // Selecting the item swaps the fragment in R.id.container. The as? cast yields null while
        // some other fragment still sits there, so the wait continues until the places fragment
        // appears.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tabPlaces
        places = waitFor { main.supportFragmentManager.findFragmentById(R.id.container) as? PlacesFragment }
    }

    /**
     * Returns the first child fragment of type T in the places pager, but only once its view
     * exists. A page that has not been created yet does not count.
     */
    private inline fun <reified T : Fragment> page(): T =
        waitFor { places.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    /** The map screen once its markers stand; the stand-in shows each marker as a view titled with the city. */
    private fun mapWithMarkers(): Pair<LocationsFragment, ViewGroup> {
        val map = page<LocationsFragment>()
        // The map is taken as ready only when its view holds exactly three children, one marker
        // per shop. Every map test assumes there are three shops.
        return map to waitFor { (map.childFragmentManager.findFragmentById(R.id.map)?.view as ViewGroup?)?.takeIf { it.childCount == 3 } }
    }

    /**
     * requireView throws if the fragment has no view, so this helper works only on a shown page.
     */
    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun tapShop(map: LocationsFragment, markers: ViewGroup, city: String) {
        // first throws NoSuchElementException if no marker carries that city as its
        // contentDescription.
        markers.children.first { it.contentDescription == city }.performClick()
        // The label fills in asynchronously. The tap counts as done only once the primary button's
        // tag holds that city's LocationData.
        waitFor { (map.binding!!.primaryButton.tag as LocationData?)?.takeIf { it.city == city } }
    }

    /**
     * Both counts must match: itemCount shows the data has loaded, and childCount shows the rows
     * are laid out. With size 0 this waits for an empty, drawn list.
     */
    private fun favourites(size: Int) =
        waitFor { page<FavLocationsFragment>().binding?.list?.takeIf { it.adapter!!.itemCount == size && it.childCount == size } }

    @Test
    fun favouriteShopsListTheLikedShopsAndOpenTheirFlavours() {
        signIn()
        // The shop is liked on the server before the tab opens, so the very first load of the
        // favourites already contains it.
        assertEquals(200, api.addToMyLocation("1")?.first?.code)
        openPlaces()
        val row = favourites(1).getChildAt(0)
        assertEquals("Lodz", row.findViewById<TextView>(R.id.textViewCity).text.toString())
        // The address view joins the street and each opening-hours line with newlines.
        assertEquals("Piotrkowska 10\npn-pt 10:00-20:00\nsb-nd 11:00-21:00", row.findViewById<TextView>(R.id.textViewAddress).text.toString())
        // The empty-list message is hidden while at least one favourite shows.
        assertEquals(View.GONE, page<FavLocationsFragment>().binding!!.textViewEmpty.visibility)

        row.findViewById<View>(R.id.buttonFlavors).performClick()
        // The shadow only records the started intent. The activity is launched below by hand, from
        // that intent.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FlavoursActivity::class.java.name, opened.component!!.className)
        // The shop's flavour ids are passed as one comma-joined string extra.
        assertEquals("1,2,4", opened.getStringExtra("flavorArrayString"))
        val shop = start(FlavoursActivity::class.java, opened)
        val list = waitFor {
            shop.supportFragmentManager.findFragmentById(R.id.flavoursContainer)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.adapter!!.itemCount == 3 }
        }
        // The flavours screen lists exactly the ids that were passed: 1, 2 and 4.
        assertEquals(setOf(1, 2, 4), (list.adapter as FlavorAdapter).flavors.map { it.flavorId }.toSet())
    }

    @Test
    fun mapShowsEveryShopAndATappedShopsLabelWithNavigationAndFlavours() {
        signIn()
        openPlaces()
        val (map, markers) = mapWithMarkers()
        val camera = map.googleMap!!.cameraPosition
        // Before any tap, the camera rests on a fixed centre at zoom 6.
        assertEquals(LatLng(52.237049, 21.017532) to 6f, camera.target to camera.zoom)

        tapShop(map, markers, "Warszawa")
        // Tapping a marker re-centres the camera on that shop's coordinates.
        assertEquals(LatLng(52.2323, 21.0122), map.googleMap!!.cameraPosition.target)
        assertEquals(View.VISIBLE, map.requireView().findViewById<View>(R.id.constraintLayout2).visibility)
        assertEquals("Warszawa", text(map, R.id.textViewHeader))
        assertEquals("Chmielna 3\ncodziennie 10:00-22:00", text(map, R.id.textViewDescription))
        // The flavour line fills in later than the other fields, so it is waited for. It reads
        // "Smaki: " followed by the flavour names joined with ", ".
        waitFor { text(map, R.id.textViewFlavor).takeIf { it == "Smaki: Wanilia, Truskawka, Pistacja" } }
        assertEquals(app.getString(R.string.like_place), text(map, R.id.buttonLikePlace))

        map.requireView().findViewById<View>(R.id.buttonNavigate).performClick()
        val navigate = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, navigate.action)
        // Only the geo: prefix carrying the shop's coordinates is checked; the rest of the URI may
        // vary.
        assertTrue(navigate.dataString!!.startsWith("geo:52.2323,21.0122"))
        map.requireView().findViewById<View>(R.id.textViewFlavor).performClick()
        // Tapping the flavour line opens the flavours screen with this shop's ids, 1, 3 and 4.
        assertEquals("1,3,4", shadowOf(main).nextStartedActivity.getStringExtra("flavorArrayString"))
    }

    @Test
    fun searchSuggestsShopsByCityOrStreetAndPickingOneShowsIt() {
        signIn()
        openPlaces()
        val (map, _) = mapWithMarkers()
        val field = map.requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        // Reads the street of every current suggestion, in adapter order.
        val suggestions = { (0 until field.adapter.count).map { (field.adapter.getItem(it) as LocationData).street } }

        field.setText("NARUT")
        // Matching ignores case: "NARUT" finds the shop on Narutowicza.
        waitFor { suggestions().takeIf { it == listOf("Narutowicza 5") } }
        field.setText("lodz")
        // "lodz" matches by city, and two of the three shops are in Lodz.
        waitFor { suggestions().takeIf { it.size == 2 } }
        // A pass's results, published later on the main thread, stay as they are when the next pass runs.
        val filtering = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java).apply { isAccessible = true }
        // performFiltering is protected, so it is called by reflection. Both passes run
        // synchronously on this thread, without publishing their results.
        val first = filtering.invoke(map.searchAdapter!!.filter, "NARUT")!!
        filtering.invoke(map.searchAdapter!!.filter, "lodz")
        // values is the public field of Filter.FilterResults, read by reflection because the
        // result is held untyped here.
        assertEquals(listOf("Narutowicza 5"), (first.javaClass.getField("values").get(first) as List<*>).map { (it as LocationData).street })

        val picked = field.adapter.getItem(1) as LocationData
        // The click listener is called directly with position 1, as if the second suggestion had
        // been tapped.
        field.onItemClickListener.onItemClick(null, null, 1, 1L)
        val camera = map.googleMap!!.cameraPosition
        // Picking a suggestion centres the map on that shop at zoom 15.
        assertEquals(LatLng(picked.latitude.toDouble(), picked.longitude.toDouble()) to 15f, camera.target to camera.zoom)
        // The label is filled in afterwards, so its description is waited for. It starts with the
        // picked shop's street.
        waitFor { text(map, R.id.textViewDescription).takeIf { it.startsWith(picked.street) } }
    }

    @Test
    fun likingAShopKeepsItOnTheServerAndInFavouritesUntilUnliked() {
        signIn()
        openPlaces()
        val (map, markers) = mapWithMarkers()
        // Confirms the favourites start empty, so the later favourites(1) proves the like added a
        // row.
        favourites(0)
        tapShop(map, markers, "Warszawa")
        val like = map.binding!!.primaryButton

        like.performClick()
        waitFor { like.text.toString().takeIf { it == app.getString(R.string.liked_place) } }
        // The second element of getMyLocations is read as response text. The liked shop's street
        // must appear in it.
        assertTrue(api.getMyLocations()!!.second.contains("Chmielna 3"))
        favourites(1)

        // A second click unlikes the shop. The button text, the server list and the favourites
        // page all revert.
        like.performClick()
        waitFor { like.text.toString().takeIf { it == app.getString(R.string.like_place) } }
        assertFalse(api.getMyLocations()!!.second.contains("Chmielna 3"))
        favourites(0)
        // With no favourites left, the empty message shows again.
        assertEquals(View.VISIBLE, page<FavLocationsFragment>().binding!!.textViewEmpty.visibility)
    }

    @Test
    fun aGuestHasNoFavouritesButAllAndIsAskedToLogInToLikeAShop() {
        setGuest()
        openPlaces()
        val favourites = page<FavLocationsFragment>().binding!!
        // A guest sees the empty message and the button that switches to all shops.
        waitFor { favourites.buttonAll.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, favourites.textViewEmpty.visibility)
        favourites.buttonAll.performClick()
        // buttonAll moves the pager to page 1, the map.
        waitFor { places.requireView().findViewById<ViewPager>(R.id.viewPager).takeIf { it.currentItem == 1 } }

        val (map, markers) = mapWithMarkers()
        tapShop(map, markers, "Warszawa")
        map.binding!!.primaryButton.performClick()
        // A guest who taps like gets a two-button dialog asking them to log in. The button keeps
        // its like_place text, so nothing is liked.
        waitFor { main.supportFragmentManager.fragments.find { it is TwoButtonsDialogFragment } }
        assertEquals(app.getString(R.string.like_place), map.binding!!.primaryButton.text.toString())
    }

    @Test
    fun locateMeAsksForThePermissionThenTheFirstFixIsBroadcastAndMovesTheMap() {
        setGuest()
        openPlaces()
        val (map, _) = mapWithMarkers()
        map.requireView().findViewById<View>(R.id.imageViewLocalize).performClick()
        val request = shadowOf(main).lastRequestedPermission
        // Only coarse location is requested.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The grant is made in the shadow, and the result is then delivered by calling
        // onRequestPermissionsResult directly.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // After the grant, exactly one listener waits on the network provider.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 51.75; longitude = 19.45 })
        // The first fix moves the camera to it at zoom 15, so the zoom change marks the moment the
        // fix has been handled.
        val camera = waitFor { map.googleMap!!.cameraPosition.takeIf { it.zoom == 15f } }
        assertEquals(LatLng(51.75, 19.45), camera.target)
        assertTrue(map.googleMap!!.isMyLocationEnabled)
        // The listener is gone after that first fix, which makes the request one-shot.
        assertTrue(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty())
    }
}
