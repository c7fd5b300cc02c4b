// Stand-in for the Google Maps SDK: it draws its map through Google Play services, which this host
// lacks and cannot reach. Only what the app calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
	private final List<OnMapReadyCallback> pending = new ArrayList<>();
	private GoogleMap map;

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layer = new FrameLayout(inflater.getContext());
		map = new GoogleMap(layer);
		for (OnMapReadyCallback callback : pending) {
			deliver(callback);
		}
		pending.clear();
		return layer;
	}

	/** Calls back on the main thread once the map exists. */
	public void getMapAsync(OnMapReadyCallback callback) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("getMapAsync must be called on the main thread.");
		}
		if (map != null) {
			deliver(callback);
		} else {
			pending.add(callback);
		}
	}

	private void deliver(OnMapReadyCallback callback) {
		GoogleMap ready = map;
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
	}
}
