package app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
		LocationsFragment fragment2 = fragment;

		ArrayAdapter arrayAdapter = fragment2.searchAdapter;

		// Position i indexes searchAdapter, so the shown suggestions must come from that adapter.
		LocationData location = (LocationData) arrayAdapter.getItem(i);
		FormBinding binding = fragment2.binding;
		if (binding != null) {
			AutoCompleteTextView searchField = (AutoCompleteTextView) binding.inputField;
			if (searchField != null) {
				// Hiding the keyboard is skipped when the binding or field is gone; selection
				// still happens.
				KeyboardUtils.hideKeyboard(fragment2.requireContext(), searchField);
			}
		}
		GoogleMap wrapper = fragment2.googleMapWrapper;
		if (wrapper != null) {
			Objects.requireNonNull(location);
			// Throws NumberFormatException when a coordinate string is not a number, before the
			// camera moves.
			double latitude = Double.parseDouble(location.latitude);
			double longitude = Double.parseDouble(location.longitude);

			wrapper.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
		}
		// Runs even without a map, so selection never depends on the camera move.
		fragment2.selectLocation(location);
	}

	public PlaceItemClickListener(LocationsFragment locationsFragment1) {
		fragment = locationsFragment1;
	}
}
