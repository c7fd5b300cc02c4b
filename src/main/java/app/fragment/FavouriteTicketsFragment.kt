/*
 * Shows the signed-in user's assigned coupons in a swipe-refreshable list, soonest expiry first.
 * onCreateView builds the binding, and onViewCreated attaches the adapter and registers a local
 * broadcast receiver. onResume, swipe-to-refresh, refresh() and an EVENT_REFRESH_COUPON broadcast
 * all lead to reloadCoupons. That method shows stored coupons at once, then fetches on the IO
 * dispatcher and redraws from saved data when the server answers 200. Anonymous users get an empty
 * list and no request.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.FavouriteTicketAdapter
import app.catalog.AppDao
import app.catalog.CouponData
import app.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.ViewClickListener
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.db.DatabaseInstance
import app.api.ApiResponse
import viewbinding.ListBinding

class FavouriteTicketsFragment : LoginAwareFragment() {
    var binding: ListBinding? = null

    lateinit var adapter: FavouriteTicketAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_favourite_tickets, container, false)

        // missingId tracks the view being looked up, so the exception names the first absent one;
        // e.g. a found recyclerView but no swipe reports swipe.
        var missingId = R.id.recyclerView
        val listView: RecyclerView? = view.findViewById(R.id.recyclerView)
        if (listView != null) {
            missingId = R.id.swipe
            val refreshLayout: SwipeRefreshLayout? = view.findViewById(R.id.swipe)
            if (refreshLayout != null) {
                missingId = R.id.textViewEmpty
                val emptyView: TextView? = view.findViewById(R.id.textViewEmpty)
                if (emptyView != null) {
                    // The layout root must be a ConstraintLayout or this cast throws.
                    binding = ListBinding(view as ConstraintLayout, listView, refreshLayout, emptyView, 0)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideProgress()
        binding = null

        // Pairs with the registration in onViewCreated so broadcasts stop reaching this fragment
        // once its view is gone.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(couponReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so adapter is already initialised here.
        reloadCoupons()
    }

    fun refresh() = reloadCoupons()

    fun reloadCoupons() {
        val isAnonymous = MyApplication.isAnonymous(requireContext())
        if (!isAnonymous) {
            binding?.refreshLayout?.isRefreshing = true
            val database = MyApplication.instance!!.repository.database as DatabaseInstance
            // Stored coupons are shown right away, before the network answer arrives.
            showCoupons(database.couponDao().getAll())

            lifecycleScope.launch {
                var result: Pair<ApiResponse, String>? = null

                withContext(Dispatchers.IO) {
                    result = repository.getCoupons()
                }
                // Resumes on the main thread; binding is null-checked because the view may have
                // been destroyed while the request ran.
                binding?.refreshLayout?.isRefreshing = false
                // A null result gives code null, which is not 200, so showRequestError(null) shows
                // the generic error toast.
                when {
                    result?.first?.code == 200 -> {
                        showCoupons(MyApplication.instance!!.repository.getSavedCoupons())
                    }
                    else -> showRequestError(result?.first?.code)
                }
                // The empty view follows the final item count, set only after the network answer
                // in this branch.
                if (adapter.itemCount > 0) {
                    binding?.emptyView?.visibility = View.GONE
                } else {
                    binding?.emptyView?.visibility = View.VISIBLE
                }
            }
        } else {
            // Anonymous users see an empty list and the empty view without any request.
            binding?.refreshLayout?.isRefreshing = false
            showCoupons(emptyList())
            if (adapter.itemCount > 0) {
                binding?.emptyView?.visibility = View.GONE
            } else {
                binding?.emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Orders by expirationAt ascending; compareValues puts null before any value.
     */
    class CouponOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
            compareValues((o1 as CouponData).expirationAt, (o2 as CouponData).expirationAt)
    }

    fun showCoupons(result: List<CouponData>) {
        // Only coupons flagged assigned are kept, soonest expiring first.
        val coupons = result.filter {
            it.assigned
        }.sortedWith(CouponOrderComparator())
        when {
            coupons.isEmpty() -> {
                adapter.coupons = emptyList()
            }
            else -> {
                adapter.coupons = coupons
            }
        }
        // The whole list is redrawn since no item-level changes are computed.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any local broadcast with this action triggers reloadCoupons.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            couponReceiver,
            IntentFilter("EVENT_REFRESH_COUPON")
        )
        val mLayoutManager = LinearLayoutManager(context)
        binding?.listView?.layoutManager = mLayoutManager
        binding?.listView?.setHasFixedSize(true)

        val data = ArrayList<CouponData>()

        // The adapter starts empty; showCoupons replaces its coupons later.
        adapter = FavouriteTicketAdapter(data, ViewClickListener(this))
        binding?.listView?.setAdapter(adapter)

        binding?.refreshLayout?.setOnRefreshListener { reloadCoupons() }
    }

    val couponReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadCoupons()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/** Every stored coupon; showCoupons keeps the favourites. */
private fun AppDao.getAll() = getCoupons()
