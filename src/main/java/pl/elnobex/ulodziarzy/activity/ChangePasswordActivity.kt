/*
 * Shows the change-password form. Each button press runs ChangePasswordLoginJob in the activity's
 * lifecycle scope, so the job is cancelled if the screen is destroyed.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.ChangePasswordLoginJob
import databinding.ActivityChangePasswordBinding
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.ToolbarBinding

/** Sets a new password with the token from the reset mail. */
class ChangePasswordActivity : AppBaseActivity() {

    lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // The binding is built from views found in the layout just set, so it must come after
        // setContentView; findViewById returns null for an id the layout lacks.
        binding = ActivityChangePasswordBinding(findViewById(R.id.rootLayout), ToolbarBinding.bind(findViewById(R.id.include)),
            findViewById(R.id.editTextToken), findViewById(R.id.editTextPassword), findViewById(R.id.buttonChange))
        showToolbar(binding.toolbar, R.string.change_password)
        binding.buttonChange.setOnClickListener { lifecycleScope.launch { ChangePasswordLoginJob(this@ChangePasswordActivity).execute() } }
    }
}
