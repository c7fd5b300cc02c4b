/*
 * Shows a list of coupons in a RecyclerView, styling each row as either expired or still valid.
 * onCreateViewHolder inflates a row and gives its root the shared click listener. onBindViewHolder
 * stores the coupon in the root's tag, so that listener can read which coupon was tapped. It then
 * picks the colours, background, date text and heart icon from the coupon's expiry date and
 * remaining limit.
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
import com.squareup.picasso.Picasso
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

class FavouriteTicketAdapter(
    coupons: List<CouponData>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<FavouriteTicketAdapter.FavouriteTicketViewHolder>() {

    /**
     * Replacing this list makes no notify call, so the RecyclerView redraws only after a separate
     * notify on this adapter.
     */
    var coupons: List<CouponData> = coupons

    inner class FavouriteTicketViewHolder(val root: View, listener: View.OnClickListener) :
        RecyclerView.ViewHolder(root) {

        /**
         * Row views are looked up once per holder and reused on every bind.
         */
        val iceCreamImage = itemView.findViewById<ImageView>(R.id.imageViewIceCream)
        val favouriteImage = itemView.findViewById<ImageView>(R.id.imageViewFavourite)
        val headerText = itemView.findViewById<TextView>(R.id.textViewHeader)
        val dateText = itemView.findViewById<TextView>(R.id.textViewDate)

        init {
            root.setOnClickListener(listener)
        }
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: FavouriteTicketViewHolder, position: Int) {
        val coupon = coupons[position]
        holder.root.tag = coupon
        // A recycled row may have hidden the date line for an undated coupon.
        holder.dateText.visibility = View.VISIBLE

        // When parsing gives null, only the limit decides: with limit 3 and an unparseable date
        // the row is shown as valid.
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

            // Each branch loads its own heart drawable, so a recycled row never keeps the icon
            // from the previous coupon's state.
            Picasso.get()
                .load(R.drawable.ic_like_expired)
                .into(holder.favouriteImage)
        } else {
            // Only an expirationAt that is the literal text "null" hides the date line. Any other
            // value is formatted into the valid-until string.
            if (coupon.expirationAt == "null") {
                holder.dateText.visibility = View.GONE
            } else {
                holder.dateText.text = MyApplication.instance!!.getString(R.string.valid_until, DateParser.format(coupon.expirationAt))
            }
            // Colours are set in both branches because a recycled row may still carry the expired
            // colour from an earlier bind.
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

            Picasso.get()
                .load(R.drawable.ic_liked)
                .into(holder.favouriteImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteTicketViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_favourite_tickets, parent, false)
        return FavouriteTicketViewHolder(root, clickListener)
    }

}
