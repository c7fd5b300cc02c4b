/*
 * Shows one stored article by watching the view model's article list and passing the entry whose
 * articleId matches the extra to a CallbackAdapter.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.coroutines.ViewClickListener
import app.network.callback.CallbackAdapter
import app.viewmodel.NewsViewModel
import pl.elnobex.ulodziarzy.R
import viewbinding.NewsBinding

/**
 * One article ("articleId" extra), shown from the stored articles.
 */
class DetailsNewsActivity : AppCompatActivity() {

    lateinit var binding: NewsBinding
    private val viewModel by lazy { ViewModelProvider(this).get(NewsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showToolbar(binding.toolbar, R.string.new_, ViewClickListener(this))
        val articleId = intent.getIntExtra("articleId", 0)
        val callback = CallbackAdapter(this)
        // Runs on every new list while the activity is at least started. When no article matches,
        // the callback is not called at all, and a missing extra means id 0.
        viewModel.articles.observe(this) { articles ->
            articles.firstOrNull { it.articleId == articleId }?.let(callback::accept)
        }
    }
}
