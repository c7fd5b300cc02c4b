/*
 * A click listener whose type picks the action on the flavour screen. Any type other than 1 does
 * nothing.
 */
package app.coroutines

import android.view.View
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity

/** Buttons of the flavour screen: 1 closes it. */
class ClickHandler(private val activity: DetailsOurFlavorsActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 1) activity.finish()
    }
}
