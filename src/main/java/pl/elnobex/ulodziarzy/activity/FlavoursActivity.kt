/*
 * Hosts one OurFlavorsFragment and passes it the flavour id string under the "array" argument.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.fragment.OurFlavorsFragment
import pl.elnobex.ulodziarzy.R

/**
 * A shop's flavours: the flavour list limited to the ids in "flavorArrayString" (like "1,4").
 */
class FlavoursActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flavours)
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = OurFlavorsFragment()
            fragment.arguments = bundleOf("array" to intent.getStringExtra("flavorArrayString"))
            supportFragmentManager.beginTransaction().add(R.id.flavoursContainer, fragment).commit()
        }
    }
}
