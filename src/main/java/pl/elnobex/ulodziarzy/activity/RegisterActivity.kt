/*
 * Builds the registration form into a FormBinding and turns two of its text views into HTML with
 * working links. A button press sends the form through RegisterSubmitTask, and the footer view
 * closes the screen.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.RegisterSubmitTask
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.FormBinding
import viewbinding.ToolbarBinding

/** Registration: e-mail, password, the regulations switch and the competition switch. */
class RegisterActivity : AppBaseActivity() {

    lateinit var binding: FormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // Each view is typed to match FormBinding's constructor, and the argument order decides
        // which field holds which view.
        binding = FormBinding(findViewById<ConstraintLayout>(R.id.rootLayout), findViewById<MaterialButton>(R.id.buttonRegister),
            findViewById<EditText>(R.id.editTextEmail), findViewById<EditText>(R.id.editTextPassword),
            findViewById<ImageView>(R.id.imageViewLogo2), findViewById<TextView>(R.id.textViewTitle),
            findViewById<ScrollView>(R.id.scrollView), findViewById<SwitchCompat>(R.id.switchRegulations),
            findViewById<SwitchCompat>(R.id.switchCompetition), findViewById<TextView>(R.id.textViewPasswordRule),
            findViewById<TextInputLayout>(R.id.emailLayout), findViewById<AppCompatTextView>(R.id.textViewRegulations),
            findViewById<AppCompatTextView>(R.id.textViewCompetition), findViewById<TextView>(R.id.textViewLogin))
        showToolbar(ToolbarBinding.bind(findViewById(R.id.include)), R.string.register)

        // Pairs each view with a string resource; the cast requires both views to be TextViews and
        // throws ClassCastException otherwise.
        for ((view, text) in listOf(binding.imageView to R.string.regulation_text_1, binding.refreshLayout to R.string.regulation_text_3)) {
            (view as TextView).movementMethod = LinkMovementMethod.getInstance()
            // FROM_HTML_MODE_COMPACT parses the string's HTML, and with LinkMovementMethod set
            // just before, taps on its links open them.
            view.text = HtmlCompat.fromHtml(getString(text), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        // Each press launches the submit task in the lifecycle scope, which cancels it if the
        // activity is destroyed.
        binding.primaryButton.setOnClickListener { lifecycleScope.launch { RegisterSubmitTask(this@RegisterActivity).execute() } }
        // Closing returns to whichever screen started registration.
        binding.footerView.setOnClickListener { finish() }
    }
}
