/*
 * Stand-in for the push library's start-up call: Firebase's push token and messages come from
 * Google's push servers, which this host lacks and cannot reach. It keeps the application, from
 * which the push token source (com.google.firebase.messaging.FirebaseMessaging) works.
 */
package startup

import android.app.Application

object Bootstrap {
    var application: Application? = null

    fun init(app: Application) {
        application = app
    }
}
