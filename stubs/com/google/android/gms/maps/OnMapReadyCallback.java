// Stand-in for the Google Maps SDK: it draws its map through Google Play services, which this host
// lacks and cannot reach. Only what the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
