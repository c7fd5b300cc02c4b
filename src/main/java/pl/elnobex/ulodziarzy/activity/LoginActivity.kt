/*
 * Routes the launch. A stored token or guest state forwards straight to MainActivity; otherwise
 * the login form is shown and e-mail login, Facebook login, registration, reset and guest entry
 * are wired to it. Facebook results travel from onActivityResult through callbackManager to
 * FacebookLoginResultHandler. openMain shows a progress indicator and starts the data load in the
 * lifecycle scope.
 */
package pl.elnobex.ulodziarzy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.api.TokenStore
import app.coroutines.AppBaseActivity
import app.coroutines.FacebookLoginResultHandler
import app.coroutines.LoginCoroutine
import app.coroutines.getDataAndOpenAppCoroutine
import app.util.KeyboardUtils
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import databinding.ActivityLoginBinding
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

/**
 * The launcher: log in with e-mail or Facebook, or go on as a guest; opens registration and the
 * password reset. Someone already signed in (or a guest) goes straight to the main screen.
 */
class LoginActivity : AppBaseActivity() {

    lateinit var binding: ActivityLoginBinding
    lateinit var callbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish followed by return takes this screen off the back stack and skips the layout,
        // which leaves binding and callbackManager unset.
        if (TokenStore(this).getToken() != null || MyApplication.isAnonymous(this)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_login)
        binding = ActivityLoginBinding(findViewById(R.id.rootLayout), findViewById(R.id.editTextEmail),
            findViewById(R.id.editTextPassword), findViewById(R.id.buttonLogin), findViewById(R.id.buttonFacebook),
            findViewById(R.id.buttonRegister), findViewById(R.id.buttonResetPassword), findViewById(R.id.buttonGuest))

        // Initialises the Facebook SDK only if this process has not done so already, before the
        // login manager is used.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(applicationContext)
        callbackManager = CallbackManager.Factory.create()
        // The callback is registered before the Facebook button can be pressed, so the login
        // result has somewhere to go.
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginResultHandler(this))

        binding.buttonLogin.setOnClickListener { lifecycleScope.launch { LoginCoroutine(this@LoginActivity).login() } }
        binding.buttonFacebook.setOnClickListener {
            // Asks for the profile and e-mail read permissions; the outcome comes back through
            // onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        }
        binding.buttonRegister.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        binding.buttonResetPassword.setOnClickListener { startActivity(Intent(this, ResetPasswordActivity::class.java)) }
        binding.buttonGuest.setOnClickListener {
            // Stores the guest flag "anonim" in the "settings" preferences with the asynchronous
            // apply, then continues as a signed-in user would.
            getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("anonim", true).apply()
            openMain()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded here so that a Facebook login can complete.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /** After signing in: loads the app data, then opens the intro (which leads to the main screen). */
    fun openMain() {
        // The progress indicator appears before the coroutine starts, so it covers the whole data
        // load.
        KeyboardUtils.showProgress(this)
        lifecycleScope.launch { getDataAndOpenAppCoroutine(this@LoginActivity) }
    }

}
