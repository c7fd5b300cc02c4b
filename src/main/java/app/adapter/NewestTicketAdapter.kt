/*
 * Shows the newest coupons in a RecyclerView, drawing each row as either expired or valid.
 * onCreateViewHolder inflates a row and attaches the one click listener to its root.
 * onBindViewHolder puts the coupon in the root's tag for that listener. It then sets the date
 * text, colours, background and next arrow from the coupon's expiry date and remaining limit.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CouponData
import app.util.DateParser
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

class NewestTicketAdapter(
    coupons: List<CouponData>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<NewestTicketAdapter.NewestTicketViewHolder>() {

    /**
     * Replacing this list makes no notify call of its own, so the view refreshes only after a
     * separate notify.
     */
    var coupons: List<CouponData> = coupons

    inner class NewestTicketViewHolder(val root: View, listener: View.OnClickListener) :
        RecyclerView.ViewHolder(root) {

        val iceCreamImage = itemView.findViewById<ImageView>(R.id.imageViewIceCream)
        val nextImage = itemView.findViewById<ImageView>(R.id.imageViewNext)
        val headerText = itemView.findViewById<TextView>(R.id.textViewHeader)
        val dateText = itemView.findViewById<TextView>(R.id.textViewDate)

        init {
            root.setOnClickListener(listener)
        }
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: NewestTicketViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.root.tag = coupon
        // A recycled row may have hidden the date line for an undated coupon.
        holder.dateText.visibility = View.VISIBLE

        // When parsing yields null, only the limit decides: limit 1 with an unparseable date gives
        // a valid row.
        val couponDate = DateParser.parse(coupon.expirationAt)

        // A coupon is expired once its date has passed or no uses are left
        if (couponDate?.time?.let { it <= System.currentTimeMillis() } == true || coupon.limit <= 0) {
            holder.dateText.text = MyApplication.instance!!.getString(R.string.the_coupon_has_expired)
            holder.dateText.setTextColor(
                ContextCompat.getColor(
                    MyApplication.instance!!,
                    R.color.colorExpired
                )
            )

            holder.iceCreamImage.background = MyApplication.instance!!.getDrawable(R.drawable.image_background_coupon_expired)
            holder.headerText.text = coupon.name
            holder.headerText.setTextColor(
                ContextCompat.getColor(
                    MyApplication.instance!!,
                    R.color.colorExpired
                )
            )

            // The arrow is hidden for expired rows and shown again in the other branch, since rows
            // are recycled between coupons.
            holder.nextImage.visibility = View.GONE
        } else {
            // Only the literal text "null" hides the date line. Any other value goes through
            // DateParser.format into the valid-until string.
            if (coupon.expirationAt == "null") {
                holder.dateText.visibility = View.GONE
            } else {
                holder.dateText.text = MyApplication.instance!!.getString(R.string.valid_until, DateParser.format(coupon.expirationAt))
            }
            // Text colours are set in both branches so a recycled row never keeps the other
            // state's colour.
            holder.dateText.setTextColor(
                ContextCompat.getColor(
                    MyApplication.instance!!,
                    R.color.colorItemDate
                )
            )

            holder.iceCreamImage.background = MyApplication.instance!!.getDrawable(R.drawable.image_background_coupon)
            holder.headerText.text = coupon.name
            holder.headerText.setTextColor(
                ContextCompat.getColor(
                    MyApplication.instance!!,
                    R.color.colorPrimary
                )
            )

            holder.nextImage.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewestTicketViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_newest_tickets, parent, false)
        return NewestTicketViewHolder(root, clickListener)
    }

}
