/*
 * Builds the profile form and attaches each action. Password and push changes run as coroutines in
 * the lifecycle scope, while logout and account deletion first show a yes/no dialog whose listener
 * acts on the answer. getPushStatus lets the push coroutine read the switch as 1 or 0.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.MyProfileActionListener
import app.coroutines.ProfileDeleteListener
import app.coroutines.setPasswordCoroutine
import app.coroutines.setPushCoroutine
import app.util.showInfoDialog
import databinding.ActivityMyProfileBinding
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.ToolbarBinding

/** The profile: change the password, the push switch, log out, delete the account. */
class MyProfileActivity : AppBaseActivity() {

    lateinit var binding: ActivityMyProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        binding = ActivityMyProfileBinding(findViewById(R.id.rootLayout), ToolbarBinding.bind(findViewById(R.id.include)),
            findViewById(R.id.editTextActualPassword), findViewById(R.id.editTextNewPassword),
            findViewById(R.id.editTextRepeatPassword), findViewById(R.id.buttonChangePassword), findViewById(R.id.switchPush),
            findViewById(R.id.buttonLogout), findViewById(R.id.buttonDeleteAccount))
        showToolbar(binding.toolbar, R.string.my_profile)

        // Each press launches a new coroutine, which is cancelled with the activity.
        binding.buttonChangePassword.setOnClickListener { lifecycleScope.launch { setPasswordCoroutine(this@MyProfileActivity) } }
        // the account's push setting, as the last user fetch stored it
        binding.pushSwitch.isChecked = sessionStore.prefs.getBoolean("sendPush", false)
        // Attached only after isChecked is set, so filling in the saved value sends no push
        // change; any later toggle, in either direction, launches setPushCoroutine.
        binding.pushSwitch.setOnCheckedChangeListener { _, _ -> lifecycleScope.launch { setPushCoroutine(this@MyProfileActivity) } }
        binding.buttonLogout.setOnClickListener {
            // The dialog gets the question, then the no and yes labels, and the listener that
            // handles the choice.
            showInfoDialog(getString(R.string.log_out_question), getString(R.string.no), getString(R.string.yes), MyProfileActionListener(this))
        }
        binding.buttonDeleteAccount.setOnClickListener {
            showInfoDialog(getString(R.string.delete_account_question), getString(R.string.no), getString(R.string.yes), ProfileDeleteListener(this))
        }
    }

    /**
     * JvmStatic lets Java callers use getPushStatus directly; it reads binding, so it works only
     * after onCreate.
     */
    companion object {
        /** The push setting to send: 1 when the switch is on, else 0. */
        @JvmStatic
        fun getPushStatus(activity: MyProfileActivity): Int = if (activity.binding.pushSwitch.isChecked) 1 else 0
    }
}
