/*
 * Relays each location fix as an app-local broadcast with action "ACTION_REFRESH_LOCATION",
 * carrying the Location under the extra "location"; the status and provider callbacks do nothing.
 * MyApplication.instance must be set before the first fix, because the !! throws if it is null.
 */
package app.api

import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import pl.elnobex.ulodziarzy.MyApplication

object LocationRefreshListener : LocationListener
{
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onLocationChanged(location: Location) {
        Log.d("LOC", location.longitude.toString() +":" +location.latitude )
        // Receivers must register for this exact action string.
        val intent = Intent("ACTION_REFRESH_LOCATION")
        intent.putExtra("location", location)
        // Broadcasts the new location inside the app
        LocalBroadcastManager.getInstance(MyApplication.instance!!).sendBroadcast(intent)
    }
}
