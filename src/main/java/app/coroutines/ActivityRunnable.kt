/*
 * Runs the reset screen's next step. Any step other than 0 takes the second branch and opens the
 * password screen.
 */
package app.coroutines

import android.content.Intent
import app.util.showInfoDialog
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.ChangePasswordActivity
import pl.elnobex.ulodziarzy.activity.ResetPasswordActivity

/**
 * The reset screen's two steps after a successful request: 0 tells the user that the mail with the
 * token is on its way; 1 (that dialog's OK) moves on to setting the new password with the token.
 */
class ActivityRunnable(private val activity: ResetPasswordActivity, private val step: Int) : Runnable {
    override fun run() {
        if (step == 0) {
            activity.showInfoDialog(activity.getString(R.string.reset_email_sent), null, activity.getString(R.string.ok),
                ResetPasswordClickListener(activity))
        } else {
            activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
            // Finishing takes the reset screen off the back stack, so Back from the password
            // screen skips it.
            activity.finish()
        }
    }
}
