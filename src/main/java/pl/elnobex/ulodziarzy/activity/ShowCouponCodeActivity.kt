/*
 * Collects the four views into a CouponCodeBinding, sends the close button to a ViewClickListener
 * and loads the coupon for the couponId extra in the lifecycle scope.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.ViewClickListener
import app.coroutines.loadCouponJob
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.CouponCodeBinding

/**
 * Shows a used coupon's name, code and type ("couponId" extra); the close button asks first.
 */
class ShowCouponCodeActivity : AppCompatActivity() {

    lateinit var binding: CouponCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_coupon_code)
        binding = CouponCodeBinding(
            findViewById(R.id.buttonClose),
            findViewById(R.id.textViewName),
            findViewById(R.id.textViewCode),
            findViewById(R.id.textViewType)
        )
        binding.closeButton.setOnClickListener(ViewClickListener(this))
        // A missing extra gives 0, which goes to loadCouponJob unchanged; the load stops if the
        // activity is destroyed.
        lifecycleScope.launch { loadCouponJob(intent.getIntExtra("couponId", 0)) }
    }
}
