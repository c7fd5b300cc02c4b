/*
 * Fetches flavors on the IO dispatcher, stops the refresh spinner, and reports any non-200 or
 * missing result through showRequestError.
 */
package app.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiResponse

suspend fun OurFlavorsFragment.loadFlavors() {
    var result: Pair<ApiResponse, String>? = null
    withContext(Dispatchers.IO) {
        result = repository.getFlavors()
    }
    binding?.refreshLayout?.isRefreshing = false
    when {
        result?.first?.code == 200 -> {
        }
        else -> showRequestError(result?.first?.code)
    }
}
