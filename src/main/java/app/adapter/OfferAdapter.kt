/*
 * Shows offer articles in a RecyclerView, one image per row. Each row's root carries its
 * ArticleData in the tag and hands taps to the shared click listener, so the listener can read the
 * article from the tapped view.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ArticleData
import app.common.TextUtils
import com.squareup.picasso.Picasso
import pl.elnobex.ulodziarzy.R

class OfferAdapter(
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

    inner class OfferViewHolder(val root: View, listener: View.OnClickListener) : RecyclerView.ViewHolder(root) {

        val imageView = itemView.findViewById<ImageView>(R.id.imageViewItem)

        init {
            root?.setOnClickListener(listener)
        }
    }

    @JvmField var offers: ArrayList<ArticleData> = arrayListOf()

    override fun getItemCount(): Int = offers.size

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val article = offers[position]
        holder.root?.tag = article

        // Prefer the mobile photo, fall back to the regular one
        if (TextUtils.hasText(article.mobilePhoto)) {
            // Because hasText is checked before each load, an article whose mobilePhoto is blank
            // but whose photo has text still shows a picture.
            Picasso.get()
                .load(article.mobilePhoto)
                .into(holder.imageView)
        } else if (TextUtils.hasText(article.photo)) {
            Picasso.get()
                .load(article.photo)
                .into(holder.imageView)
        } else {
            // Without either photo a recycled row drops the previous article's picture and its pending load.
            Picasso.get().cancelRequest(holder.imageView)
            holder.imageView.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_new_offer, parent, false)
        return OfferViewHolder(root, clickListener)
    }

}
