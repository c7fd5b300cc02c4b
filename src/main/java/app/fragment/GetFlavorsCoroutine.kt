package app.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class GetFlavorsCoroutine(
    private val F: OurFlavorsFragment
) {


    operator fun invoke()
    {
        // The spinner is shown first. The load runs in the fragment's lifecycleScope and is
        // cancelled with it.
        val swipeRefreshLayout =  F.binding?.refreshLayout
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.isRefreshing = true
        }
        F.lifecycleScope.launch {
            F.loadFlavors()
        }
    }
}
