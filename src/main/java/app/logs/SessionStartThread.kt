/*
 * Starts a new logging session on a background thread after first closing the sessions that
 * getOpenBefore reports for the last sync time. On failure it retries the whole sequence with a
 * shared counter.
 */
package app.logs

import android.os.Build
import android.util.Log
import pl.elnobex.ulodziarzy.BuildConfig

class SessionStartThread(
    val logManager: LogManager,
    val retryCounter: LogManager.RetryCounter
) : Thread("LogManager") {

    override fun run() {
        super.run()
        try {
            val sessionDao = logManager.database.sessionDao()
            // A lastSyncMillis of 5_000_500 becomes 5000 seconds. Each returned session has its
            // end raised by one, for example from 1000 to 1001, and is flagged ended, then all are
            // written in one update call.
            sessionDao.update(*sessionDao.getOpenBefore((LogManager.lastSyncMillis / 1000).toInt())
                .map {
                    it.end++
                    it.ended = true
                    it
                }
                .toTypedArray())

            val session = Session()
            // Start and end both take the current second, so a new session begins with zero
            // length.
            session.end = (System.currentTimeMillis() / 1000).toInt()
            session.start = session.end
            session.appVersion = BuildConfig.VERSION_NAME
            session.deviceCode = Build.MODEL
            session.systemVersion = Build.VERSION.RELEASE

            sessionDao.insert(session)
        } catch (e: Exception) {
            val message = "[LogManager] addSession ERROR " + --retryCounter.retries
            Log.e("LogManager", message, e)
            // A retry reruns both the closing step and the insert.
            if (retryCounter.retries > 0) SessionStartThread(logManager, retryCounter).start()
        }
    }

}
