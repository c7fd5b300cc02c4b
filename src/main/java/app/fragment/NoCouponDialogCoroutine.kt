package app.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import app.util.showFragmentDialog
import ui.dialog.TwoButtonsDialogFragment

/**
 * Shows the no-coupon dialog only when a context exists, the user is not anonymous, no locations
 * are stored and the saved "couponDialogStatus" preference ("don't show again") is not set.
 */
class NoCouponDialogCoroutine(private val fragment: NewestTicketsFragment) {

    suspend operator fun invoke() {
        // The database read runs on the IO dispatcher. The checks and the dialog run back on the
        // caller's dispatcher.
        val locations = withContext(Dispatchers.IO) {
            MyApplication.instance!!.repository.database!!.locationDao().getLocations()
        }
        fragment.context?.let {
            if (!MyApplication.isAnonymous(it)) {
                if (locations.isEmpty()) {
                    if (!fragment.session.prefs.getBoolean("couponDialogStatus", false)) {
                        // With no activity attached, nothing is shown.
                        fragment.activity?.let {
                            showFragmentDialog(
                                it,
                                fragment.getString(R.string.no_coupon_dialog_info),
                                fragment.getString(R.string.dont_show_again),
                                fragment.getString(R.string.ok),
                                object : TwoButtonsDialogFragment.DialogListener {
                                    override fun onCancel() {
                                        fragment.session.setCouponDialogStatus(true)
                                    }

                                    // OK leaves the stored status unchanged.
                                    override fun onOk() {

                                    }
                                })
                        }
                    }
                }
            }
        }
    }
}
