/*
 * Shows ice cream flavors in a RecyclerView, with a photo and a name in each row. Rows pass taps
 * to one shared listener, and each root's tag holds its FlavorData so the listener can tell which
 * flavor was tapped. updateFlavors replaces the list through DiffUtil, so only the rows that
 * changed are updated instead of the whole list.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.FlavorData
import app.diff.ListDiffCallback
import com.squareup.picasso.Picasso
import pl.elnobex.ulodziarzy.R

class FlavorAdapter(
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<FlavorAdapter.FlavorViewHolder>() {

    inner class FlavorViewHolder(val root: View, listener: View.OnClickListener) : RecyclerView.ViewHolder(root) {

        val iceCreamImage = itemView.findViewById<ImageView>(R.id.imageViewIceCream)
        val headerText = itemView.findViewById<TextView>(R.id.textViewHeader)

        init {
            root.setOnClickListener(listener)
        }
    }

    /**
     * updateFlavors changes this list in place, and it serves as the old side of each diff.
     */
    var flavors: ArrayList<FlavorData> = arrayListOf()

    override fun getItemCount(): Int = flavors.size

    override fun onBindViewHolder(holder: FlavorViewHolder, position: Int) {
        val flavor = flavors[position]
        holder.root.tag = flavor

        // An empty listPhoto and the literal text "null" both count as missing. For example, a
        // listPhoto of "null" makes the row load photo instead.
        if (flavor.listPhoto.isNotEmpty() && flavor.listPhoto != "null") {
            Picasso.get()
                .load(flavor.listPhoto)
                .into(holder.iceCreamImage)
        } else {
            // Without a list photo, show the full photo cropped from the top
            Picasso.get().load(flavor.photo)
                .noFade()
                .fit()
                .centerCrop(Gravity.TOP)
                .into(holder.iceCreamImage)
        }

        holder.headerText.text = flavor.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlavorViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_our_flavors, parent, false)
        return FlavorViewHolder(root, clickListener)
    }

    /**
     * The parameter shadows the property, which is why the body reaches the stored list through
     * this and this@FlavorAdapter.
     */
    fun updateFlavors(flavors: List<FlavorData>) {
        // New FlavorData objects are built from each entry, so the stored list never holds the
        // caller's instances.
        val current = flavors.mapTo(mutableListOf()) { f ->
            FlavorData(
                flavorId = f.flavorId,
                position = f.position,
                name = f.name,
                description = f.description,
                userRating = f.userRating,
                ratingsAverage = f.ratingsAverage,
                site = f.site,
                photo = f.photo,
                listPhoto = f.listPhoto
            )
        }
        // The diff is computed while the old list is still stored. The list is swapped before
        // dispatchUpdatesTo, so any rows rebound by the dispatched changes read the new data.
        DiffUtil.calculateDiff(ListDiffCallback(this.flavors, current)).run {
            this@FlavorAdapter.flavors.clear()
            this@FlavorAdapter.flavors.addAll(current)
            dispatchUpdatesTo(this@FlavorAdapter)
        }
    }

}
