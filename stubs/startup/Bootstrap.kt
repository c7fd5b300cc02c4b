/*
 * Stand-in for the push library's start-up call (not served): it keeps the application, from which
 * the push token source (com.google.firebase.messaging.FirebaseMessaging) works.
 */
package startup

import android.app.Application

object Bootstrap {
    var application: Application? = null

    fun init(app: Application) {
        application = app
    }
}
