/*
 * Handles the choice of a place from the location search suggestions. It hides the keyboard, moves
 * the map camera to the place's coordinates at zoom 15, and shows its label. The keyboard and
 * camera steps are skipped when the binding, field or map is null, but showPointLabel is always
 * called.
 */
package app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import app.catalog.LocationData;
import app.util.KeyboardUtils;
import viewbinding.FormBinding;

/**
 * Obsługuje "kliknięcie" na listę elementów w pasku lokalizacji.
 */
public final class PlaceItemClickListener implements AdapterView.OnItemClickListener {

	public final LocationsFragment fragment;

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
		// i is the tapped row's position in searchAdapter.
		LocationData location = (LocationData) fragment.searchAdapter.getItem(i);
		FormBinding binding = fragment.binding;
		if (binding != null) {
			AutoCompleteTextView searchField = (AutoCompleteTextView) binding.inputField;
			if (searchField != null) {
				KeyboardUtils.hideKeyboard(fragment.requireContext(), searchField);
			}
		}
		GoogleMap map = fragment.googleMap;
		if (map != null) {
			// The null check runs only when a map exists, and it throws NullPointerException for a
			// null item.
			Objects.requireNonNull(location);
			// Coordinates are stored as strings, so "52.5" becomes 52.5; text that is not a number
			// throws NumberFormatException.
			double latitude = Double.parseDouble(location.latitude);
			double longitude = Double.parseDouble(location.longitude);

			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
		}
		// This runs even when no map is set.
		fragment.showPointLabel(location);
	}

	public PlaceItemClickListener(LocationsFragment locationsFragment1) {
		fragment = locationsFragment1;
	}
}
