/*
 * Stand-in for Firebase's messaging service base class: Firebase's push token and messages come
 * from Google's push servers, which this host lacks and cannot reach. An Android Service whose
 * onMessageReceived the app overrides. Nothing delivers push messages here; whoever has one (a
 * test) hands it to onMessageReceived.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}
}

/** A push message: its data pairs. */
class RemoteMessage(val data: Map<String, String>)
