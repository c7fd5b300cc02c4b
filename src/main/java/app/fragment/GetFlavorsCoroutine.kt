/*
 * Shows the refresh spinner, then runs loadFlavors in the fragment's lifecycle scope.
 */
package app.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class GetFlavorsCoroutine(
    private val fragment: OurFlavorsFragment
) {


    operator fun invoke()
    {
        fragment.binding?.refreshLayout?.isRefreshing = true
        fragment.lifecycleScope.launch {
            fragment.loadFlavors()
        }
    }
}
