/*
 * onCreateView binds the layout, onViewCreated sets up the list, adapter and swipe listener, and
 * every onResume calls refresh. The load coroutine calls back into updateList, showRequestError
 * and the binding. The binding is null between onDestroyView and the next onCreateView.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NewestTicketAdapter
import app.catalog.CouponData
import app.coroutines.ViewClickListener
import app.network.callback.CallbackAdapter
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import viewbinding.ListBinding

/**
 * Tab 0 of the tickets screen: every coupon, the latest expiry first. NewestCouponsLoadCoroutine fetches
 * them, and NoCouponDialogCoroutine offers the no-coupon dialog once per view.
 */
class NewestTicketsFragment : LoginAwareFragment() {
    var binding: ListBinding? = null

    /**
     * Set in onViewCreated, and reading it earlier throws. NewestCouponsLoadCoroutine reads its
     * itemCount.
     */
    lateinit var adapter: NewestTicketAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_newest_tickets, container, false)
        binding = ListBinding(view as ConstraintLayout, view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.swipe), view.findViewById(R.id.textViewEmpty), 1)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.listView?.setHasFixedSize(true)
        // The list starts empty, and rows arrive only through updateList.
        adapter = NewestTicketAdapter(ArrayList(), ViewClickListener(this))
        binding?.listView?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener(CallbackAdapter(this))
        // This is tied to the view's lifecycle, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { NoCouponDialogCoroutine(this@NewestTicketsFragment)() }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the fragment refetches the coupons, not just the first show.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Anonymous users get the empty view, as on the liked tab; everyone else fetches the coupons.
     */
    fun refresh() {
        if (MyApplication.isAnonymous(requireContext())) {
            binding?.refreshLayout?.isRefreshing = false
            updateList(emptyList())
            binding?.emptyView?.visibility = View.VISIBLE
            return
        }
        // The spinner is turned on here and turned off by the coroutine for any outcome.
        binding?.refreshLayout?.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch { NewestCouponsLoadCoroutine(this@NewestTicketsFragment)() }
    }

    fun updateList(coupons: List<CouponData>) {
        // sortedWith returns a new list, so the caller's list is not reordered, and the whole list
        // is then redrawn.
        adapter.coupons = coupons.sortedWith(NameComparator.INSTANCE)
        adapter.notifyDataSetChanged()
    }
}
