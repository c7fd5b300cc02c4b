/*
 * Shows a pull-to-refresh list of articles and reloads them on every resume, on a swipe, and on a
 * local "EVENT_REFRESH_ARTICLE" broadcast. onCreateView creates the binding, onViewCreated wires
 * up the toolbar, adapter, observer and receiver, and onDestroyView undoes the receiver and
 * binding. refreshArticles only reports failures from the fetch. The list content reaches the
 * screen through the observer on viewModel.articles.
 */
package app.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.OfferAdapter
import app.util.KeyboardUtils
import app.viewmodel.NewsViewModel
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.R
import viewbinding.RefreshListBinding

class NewsFragment : LoginAwareFragment() {

    /**
     * This is null outside the view lifecycle. Every access uses safe calls, so a fetch that
     * finishes after onDestroyView does nothing.
     */
    private var binding: RefreshListBinding? = null
    @JvmField var articleAdapter: OfferAdapter? = null
    /**
     * This view model is scoped to the activity, so its articles are shared with it and outlive
     * this fragment's view.
     */
    private val viewModel: NewsViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = RefreshListBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideProgress()
        // This pairs with the registration in onViewCreated, so each recreated view holds only one
        // registration.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(refreshReceiver) }
        binding = null
    }

    fun refreshArticles() {
        binding?.refreshLayout?.isRefreshing = true
        lifecycleScope.launch {
            // The fetch runs on the IO dispatcher, and the code after it resumes on the main
            // thread of lifecycleScope.
            val responseOfArticles = withContext(Dispatchers.IO) { repository.getArticle() }
            binding?.refreshLayout?.isRefreshing = false
            // A null response or a null first both give a null code. That falls to else, so
            // showRequestError receives null.
            when (responseOfArticles?.first?.code) {
                HttpURLConnection.HTTP_OK -> {}
                else -> showRequestError(responseOfArticles?.first?.code)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first show also passes through here after onViewCreated, which gives the initial
        // load.
        refreshArticles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.toolbar?.backButton?.visibility = View.INVISIBLE
        binding?.toolbar?.titleView?.text = getString(R.string.new_)
        binding?.toolbar?.settingsButton?.setOnClickListener(NewsClickListener(this, ACTION_PROFILE))
        binding?.toolbar?.helpButton?.setOnClickListener(NewsClickListener(this, ACTION_HELP))
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(refreshReceiver, IntentFilter("EVENT_REFRESH_ARTICLE")) }

        val layoutManager = LinearLayoutManager(context)
        binding?.listView?.layoutManager = layoutManager

        val adapter = OfferAdapter(NewsClickListener(this, ACTION_ARTICLE))
        articleAdapter = adapter
        binding?.listView?.adapter = adapter
        // Because the observer is bound to viewLifecycleOwner, updates stop once the view is
        // destroyed.
        viewModel.articles.observe(viewLifecycleOwner, NewsRefreshListener(this,1))
        binding?.refreshLayout?.setOnRefreshListener(NewsRefreshListener(this,0))
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshArticles()
        }
    }


    companion object {
        /**
         * These values are matched in NewsClickListener and must stay distinct.
         */
        const val ACTION_PROFILE = 0
        const val ACTION_HELP = 1
        const val ACTION_HELP_RESULT = -1
        private const val ACTION_ARTICLE = 2
        private const val LOADER_ID = 0
    }
}
