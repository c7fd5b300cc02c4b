// Stand-in for the Google Maps SDK: it draws its map through Google Play services, which this host
// lacks and cannot reach. Only what the app calls.
// It keeps the camera and the markers for real; each marker is shown as a clickable view.
package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ViewGroup markerLayer;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0f);
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;

	GoogleMap(ViewGroup markerLayer) {
		this.markerLayer = markerLayer;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
	}

	/** Without a screen to animate on, the camera reaches the end position at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/**
	 * Only records the flag: the SDK throws a SecurityException without a granted location
	 * permission, while this stub checks no permission and shows no location.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * Accepts options with no position, where the SDK throws an IllegalArgumentException.
	 */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		TextView view = new TextView(markerLayer.getContext());
		view.setText(options.getTitle());
		view.setContentDescription(options.getTitle());
		// A listener that returns false leaves the default: the camera centres on the marker.
		view.setOnClickListener(v -> {
			if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
				moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
			}
		});
		markerLayer.addView(view);
		return marker;
	}

	public void clear() {
		markerLayer.removeAllViews();
	}
}
