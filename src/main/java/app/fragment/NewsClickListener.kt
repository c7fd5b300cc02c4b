/*
 * The fragment's toolbar and article rows each get an instance with their own action value.
 * Profile and help call into the fragment, and every other value opens DetailsNewsActivity.
 */
package app.fragment

import android.content.Intent
import android.view.View
import app.catalog.ArticleData
import app.fragment.NewsFragment.Companion.ACTION_HELP
import app.fragment.NewsFragment.Companion.ACTION_HELP_RESULT
import app.fragment.NewsFragment.Companion.ACTION_PROFILE
import pl.elnobex.ulodziarzy.activity.DetailsNewsActivity
import pl.elnobex.ulodziarzy.activity.IntroActivity

/**
 * One listener class serves the toolbar buttons and every article row. The action value picks the
 * behaviour.
 */
class NewsClickListener(private val fragment: NewsFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_PROFILE -> {
                // The profile click is handled wholly by the fragment.
                fragment.handleProfileClick()
            }
            // It is started for a result with ACTION_HELP_RESULT, so the fragment's
            // onActivityResult receives the intro screen's result under that request code.
            ACTION_HELP -> {
                // Uses context!!, which throws if the fragment is detached when clicked.
                fragment.startActivityForResult(
                    Intent(fragment.context!!, IntroActivity::class.java),
                    ACTION_HELP_RESULT
                )
            }
            else -> {
                // Any action other than profile or help needs the clicked view's tag to be
                // ArticleData. Any other tag throws ClassCastException.
                val article = v.tag as ArticleData
                fragment.startActivity(Intent(fragment.context, DetailsNewsActivity::class.java).apply {
                    // The article's id travels under "articleId".
                    this.putExtra("articleId", article.articleId)
                })
            }
        }
    }
}
