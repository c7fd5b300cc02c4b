/*
 * Closes the session that getLatest returns on a background thread, storing endStatus as its end
 * and flagging it ended; if no session is found it does nothing.
 */
package app.logs

import android.util.Log

class SessionEndThread(val logManager: LogManager,
                       val endStatus: Int,
                       val retryCounter: LogManager.RetryCounter
) : Thread("LogManager") {

    override fun run() {
        super.run()
        try {
            val session = logManager.database.sessionDao().getLatest()
            if (session != null) {
                session.end = endStatus
                session.ended = true

                logManager.database.sessionDao().update(session)
            }
        } catch (e: Exception) {
            // Uses the same shared-counter retry as LogManager.addEvent: each failure decrements
            // the counter and starts a new thread until it reaches zero.
            val message = "[LogManager] endCurrentSession ERROR " + --retryCounter.retries
            Log.e("LogManager", message, e)
            if (retryCounter.retries > 0) SessionEndThread(logManager, endStatus, retryCounter).start()
        }
    }

}
