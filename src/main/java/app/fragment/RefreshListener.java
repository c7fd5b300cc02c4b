package app.fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.catalog.LocationData;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Uruchamia odświeżanie danych fragmentu lokalizacji.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, GoogleMap.OnMarkerClickListener {

	public final LocationsFragment fragment;

	@Override
	public void onRefresh() {
		// Each pull-to-refresh launches a new RefreshLocationsCoroutine in the fragment's
		// lifecycle scope.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshLocationsCoroutine(fragment, null));
	}

	/**
	 * Serves as the marker listener (1): a tapped marker shows its shop's label once the flavours
	 * are fetched; false keeps the map's own reaction (the camera centres on the marker).
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		fragment.showMarker((LocationData) marker.getTag());
		return false;
	}

	/**
	 * The int argument is ignored.
	 */
	public RefreshListener(LocationsFragment locationsFragment1, int i) {
		fragment = locationsFragment1;
	}
}
