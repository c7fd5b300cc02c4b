package app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import map.GoogleMapWrapper;
import unnamed.LifecycleScopes;
import util.CoroutineLauncher;

/**
 * Uruchamia odświeżanie danych fragmentu lokalizacji.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, GoogleMapWrapper.RefreshCallback {

	public final LocationsFragment fragment;

	@Override
	public void onRefresh() {
		LocationsFragment locationsFragment = fragment;

		// Each pull-to-refresh launches a new RefreshLocationsCoroutine in the fragment's
		// lifecycle scope.
		CoroutineLauncher.launch(LifecycleScopes.scopeOf(locationsFragment), null, null, new RefreshLocationsCoroutine(locationsFragment, null), 3, null);
	}

	/**
	 * The int argument is ignored.
	 */
	public RefreshListener(LocationsFragment locationsFragment1, int i) {
		fragment = locationsFragment1;
	}
}
