/*
 * Shows a refreshable, clickable list of flavors under a toolbar. The views are bound by hand in
 * onCreateView and wired in onViewCreated. The optional "array" argument turns the toolbar into
 * its back-navigable form and is split into items. Data comes from a view model shared across the
 * activity. onResume starts a fetch each time the fragment resumes, and the LiveData observer
 * passes results on to FlavorsRefreshListener.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.ViewUtils as ViewBindings
import app.adapter.FlavorAdapter
import app.util.KeyboardUtils
import app.viewmodel.FlavorsViewModel
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.RefreshListBinding
import viewbinding.ToolbarBinding

class OurFlavorsFragment : LoginAwareFragment() {


    /**
     * Set only when every required child view is found. It is null before onCreateView succeeds
     * and again after onDestroyView, so every ?. call through it is skipped at those times.
     */
    internal var binding: RefreshListBinding? = null

    internal lateinit var adapter: FlavorAdapter

    /**
     * Scoped to the hosting activity, so other fragments of the same activity share this instance
     * and its LiveData.
     */
    private val viewModel: FlavorsViewModel by activityViewModels()


    internal var selectedArray: String = ""
    var items: ArrayList<String> = ArrayList()
    internal var page = 1


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_our_flavors_offer, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.include
        val include = ViewBindings.findChildViewById<View>(view, R.id.include)
        if (include != null) {
            val toolbar = ToolbarBinding.bind(include)
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.swipe
                val swipe = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe)
                if (swipe != null) {
                    // 1 selects this layout's variant of the shared binding
                    binding = RefreshListBinding(view as ConstraintLayout, toolbar, recyclerView, swipe, 1)
                    return binding!!.root
                }
            }
        }
        // Reached when any lookup fails. missingId names the last view tried, for example
        // R.id.swipe if the toolbar and list were found but the refresh layout was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.toolbar?.backButton?.setOnClickListener(
            OurFlavorsClickListener(
                this,
                0
            )
        )

        binding?.toolbar?.titleView?.setText(getString(R.string.our_flavors2))
        binding?.toolbar?.settingsButton?.setOnClickListener(
            OurFlavorsClickListener(
                this, 1
            )
        )

        binding?.toolbar?.helpButton?.setOnClickListener(
            OurFlavorsClickListener(
                this,
                2
            )
        )

        // A missing argument and an empty string are treated alike, and both leave the toolbar in
        // its top-level form.
        selectedArray = arguments?.getString("array", "") ?: ""
        if (selectedArray == "") {
            binding?.toolbar?.backButton?.visibility = View.INVISIBLE
        } else {
            binding?.toolbar?.backButton?.visibility = View.VISIBLE
            binding?.toolbar?.logoView?.visibility = View.INVISIBLE
            binding?.toolbar?.titleView?.setText(R.string.our_flavors3)
        }

        // Empty parts are kept, so "a,b" gives two items while an empty selectedArray gives a
        // single empty-string item rather than an empty list.
        items = ArrayList(selectedArray.split(","))


        binding?.listView?.setLayoutManager(LinearLayoutManager(context))
        // Item taps use the same listener class as the toolbar buttons, told apart by the code in
        // the second argument (0 to 3 here).
        adapter = FlavorAdapter(OurFlavorsClickListener(this, 3))
        binding?.listView?.setAdapter(adapter)
        binding?.refreshLayout?.setOnRefreshListener(FlavorsRefreshListener(this, 0))
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed.
        viewModel.flavorsLiveData.observe(viewLifecycleOwner, FlavorsRefreshListener(this, 1))

    }


    override fun onResume() {
        super.onResume()
        // Runs on the fragment's lifecycle scope, so a fetch starts on every resume and is
        // cancelled once the fragment is destroyed.
        lifecycleScope.launch {
            GetFlavorsCoroutine(this@OurFlavorsFragment)()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideProgress()
        binding = null
    }

    companion object {

        const val INITIAL_TAB = 0
    }

}
