/*
 * One listener class serves several views of the liked-shops fragment. Its type chooses between
 * passing the tapped view's LocationData to the fragment's openFlavors and sending a "showAll"
 * broadcast through LocalBroadcastManager.
 */
package app.fragment;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.catalog.LocationData;

/**
 * Obsługuje kliknięcia: otwiera lokalizację z tagu widoku albo wysyła rozgłoszenie "showAll".
 */
public final class FavLocationsClickListener implements View.OnClickListener {

	public final int type;

	public final FavLocationsFragment fragment;

	@Override
	public final void onClick(View view) {
		// Types 0 and 1 both open a location; any other type sends the "showAll" broadcast.
		if (type == 0 || type == 1) {
			// The clicked view's tag must be a LocationData, or the cast throws.
			fragment.openFlavors((LocationData) view.getTag());
			return;
		}
		LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(new Intent("showAll"));
	}

	/**
	 * The fragment comes first and the type second, and both are final and set only here.
	 */
	public FavLocationsClickListener(FavLocationsFragment fragment, int i) {
		type = i;
		this.fragment = fragment;
	}
}
