// Stand-in for the Google Maps SDK (not served by any registry): only what the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
