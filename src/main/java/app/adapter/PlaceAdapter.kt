/*
 * Lists shop locations in a RecyclerView, showing the city, the address, the opening hours and an
 * optional flavors button. Each holder wires the row to one listener and the button to another.
 * Both views get the LocationData as their tag, so each listener can tell which place was chosen.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.LocationData
import app.common.TextUtils
import com.google.android.material.button.MaterialButton
import pl.elnobex.ulodziarzy.R

class PlaceAdapter(
    places: List<LocationData>,
    private val detailsClickListener: View.OnClickListener,
    private val flavorsClickListener: View.OnClickListener
) : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    inner class PlaceViewHolder(val root: View, detailsListener: View.OnClickListener, flavorsListener: View.OnClickListener) : RecyclerView.ViewHolder(root) {

        val cityText = itemView.findViewById<TextView>(R.id.textViewCity)
        val addressText = itemView.findViewById<TextView>(R.id.textViewAddress)
        val flavorsButton = itemView.findViewById<MaterialButton>(R.id.buttonFlavors)

        init {
            root.setOnClickListener(detailsListener)
            flavorsButton.setOnClickListener(flavorsListener)
        }

    }

    var places: List<LocationData> = places

    override fun getItemCount(): Int = places.size

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // getOrNull gives null for an index outside places; that row then shows empty texts and a
        // hidden button.
        val place = places.getOrNull(position)
        holder.root?.tag = place
        holder.flavorsButton.tag = place

        holder.cityText.text = place?.city
        holder.addressText.text = place?.street

        // Hours go on a new line after the street. The assignment above resets the address text,
        // so appends do not pile up across binds.
        if (TextUtils.hasText(place?.hours)) {
            holder.addressText.append("\n")
            holder.addressText.append(place?.hours)
        }

        // The flavors button is shown only for places with a flavors list of at least 3 characters
        if (place?.flavors?.isNotEmpty() == true && place.flavors?.length?.let { it >= 3 } == true) {
            holder.flavorsButton.visibility = View.VISIBLE
        } else {
            holder.flavorsButton.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_place, parent, false)
        return PlaceViewHolder(root, detailsClickListener, flavorsClickListener)
    }

}
