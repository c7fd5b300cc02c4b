/*
 * Reacts to push data by its "type" key. "article" only broadcasts a refresh, while "coupon" first
 * calls the API manager's getCoupons and then broadcasts. Any other or missing type does nothing.
 * The companion sends the token from a coroutine on the IO dispatcher, so that call stays off the
 * caller's thread.
 */
package pl.elnobex.ulodziarzy.manager

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.MyApplication

/**
 * Sends the push token until the server has it ("pushStatus" true) and receives push
 * messages; a message of type "article" or "coupon" refreshes that list.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        when (message.data["type"]) {
            // The news list and the favourite coupons list refresh themselves on these broadcasts.
            "article" -> LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("EVENT_REFRESH_ARTICLE"))
            "coupon" -> {
                // The coupon fetch is called before the broadcast, so listeners are told only
                // after it has been started.
                MyApplication.getApiManager(this).getCoupons()
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("EVENT_REFRESH_COUPON"))
            }
        }
    }

    companion object {
        /** Sends the install's push token to the server in the background. */
        fun updatePushToken(context: Context) {
            // GlobalScope ties the launch to no lifecycle, so the send can outlive the context
            // passed in.
            GlobalScope.launch(Dispatchers.IO) {
                MyApplication.getApiManager(context).sendPushToken(FirebaseMessaging.getInstance().token)
            }
        }
    }
}
