// Stand-in for the Google Maps SDK: it draws its map through Google Play services, which this host
// lacks and cannot reach. Only what the app calls.
package com.google.android.gms.maps.model;

/**
 * Lacks the SDK's tilt and bearing.
 */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
