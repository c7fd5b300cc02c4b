/*
 * Shows one stored flavour by watching the flavour list and passing the match for the flavorId
 * extra to a CallbackAdapter; updateRating sets the rating bar.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.coroutines.AppBaseActivity
import app.network.callback.CallbackAdapter
import app.viewmodel.FlavorsViewModel
import viewbinding.FlavorBinding

/**
 * One flavour ("flavorId" extra), shown from the stored flavours, with its rating.
 */
class DetailsOurFlavorsActivity : AppBaseActivity() {

    lateinit var binding: FlavorBinding
    val viewModel: FlavorsViewModel by lazy { ViewModelProvider(this).get(FlavorsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FlavorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val flavorId = intent.getIntExtra("flavorId", 0)
        val callback = CallbackAdapter(this)
        // Unlike the article screen, this one still calls the callback when nothing matches,
        // passing null.
        viewModel.flavorsLiveData.observe(this) { flavors -> callback.accept(flavors.firstOrNull { it.flavorId == flavorId }) }
    }

    fun updateRating(rating: Int) {
        // The rating goes into the bar's progress as it is, with no scaling.
        binding.ratingBar.progress = rating
    }
}
