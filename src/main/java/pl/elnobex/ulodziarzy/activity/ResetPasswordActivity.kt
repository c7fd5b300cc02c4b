/*
 * Shows the reset form and submits it in the lifecycle scope. It also defines showToolbar, the
 * toolbar setup the other screens call.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.submitResetPassword
import databinding.ActivityResetPasswordBinding
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.ToolbarBinding

/** Asks the server to mail a password-reset token; then ChangePasswordActivity sets the new password. */
class ResetPasswordActivity : AppBaseActivity() {

    lateinit var binding: ActivityResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        binding = ActivityResetPasswordBinding(findViewById(R.id.rootLayout), ToolbarBinding.bind(findViewById(R.id.include)),
            findViewById(R.id.editTextEmail), findViewById(R.id.buttonReset))
        showToolbar(binding.toolbar, R.string.reset_password)
        // submitResetPassword runs inside the coroutine, so it stops when the activity's lifecycle
        // scope is cancelled.
        binding.buttonReset.setOnClickListener { lifecycleScope.launch { submitResetPassword() } }
    }
}

/** A screen's toolbar: a title and the back button (by default it closes the screen). */
fun AppCompatActivity.showToolbar(toolbar: ToolbarBinding, title: Int, back: View.OnClickListener = View.OnClickListener { finish() }) {
    toolbar.backButton.visibility = View.VISIBLE
    toolbar.backButton.setOnClickListener(back)
    // Help and settings are made INVISIBLE rather than GONE, so they keep their space and the
    // title stays in place.
    toolbar.helpButton.visibility = View.INVISIBLE
    toolbar.settingsButton.visibility = View.INVISIBLE
    // title is a string resource id, which setText resolves.
    toolbar.titleView.setText(title)
}
