/*
 * Serves two TicketsFragment actions picked by type: 0 calls handleProfileClick, and any other
 * value opens IntroActivity.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import pl.elnobex.ulodziarzy.activity.IntroActivity;

/**
 * Obsługuje kliknięcia: wywołuje akcję fragmentu albo otwiera ekran wprowadzenia.
 */
public final class SettingsClickListener implements View.OnClickListener {

	public final int type;
	public final TicketsFragment fragment;

	@Override
	public final void onClick(View view) {
		if (type != 0) {
			Context context = fragment.getContext();
			// getContext returns null when the fragment is detached, so this throws instead of
			// building the Intent.
			Objects.requireNonNull(context);
			// Because the request code is negative, no result is delivered to onActivityResult.
			fragment.startActivityForResult(new Intent(context, IntroActivity.class), -1, null);
			return;
		}
		fragment.handleProfileClick();
	}

	public SettingsClickListener(TicketsFragment ticketsFragment1, int i) {
		type = i;
		fragment = ticketsFragment1;
	}
}
