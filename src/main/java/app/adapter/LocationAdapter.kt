/*
 * Supplies city-and-street rows for a list of locations and filters them by typed text. The filter
 * searches sourceItems, a copy made at construction. publishResults then rewrites the adapter's
 * own list through clear() and add(). getView reads rows from items, which is the same list handed
 * to ArrayAdapter, so it shows the filtered rows. A match is a case-insensitive substring test on
 * either the city or the street.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.catalog.LocationData
import pl.elnobex.ulodziarzy.R
import java.util.Locale

class LocationAdapter(
    context: Context?,
    @param:LayoutRes private val layoutRes: Int,
    private val items: ArrayList<LocationData>
) :
    ArrayAdapter<LocationData?>(context!!, layoutRes, items) {

    // Kept apart from the adapter's own list, which clear() empties while filtering
    var sourceItems = ArrayList(items)
    /**
     * A new list on every filtering pass, so a later pass never changes the results that an earlier one hands to
     * publishResults on the main thread.
     */
    var filteredItems = arrayListOf<LocationData>()

    /**
     * Inflates a row only when no recycled view is given, then puts the city in the header and the
     * street in the description.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent drops the layout params from the XML, so params are set
            // below on every call.
            convertView = inflater.inflate(layoutRes, null)
        }

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        convertView!!.layoutParams = params

        val item = items[position]

        val textViewHeader = convertView.findViewById<TextView>(R.id.textViewHeader)
        val textViewDescription = convertView.findViewById<TextView>(R.id.textViewDescription)
        val viewLine = convertView.findViewById<View>(R.id.viewLine)

        textViewHeader.text = item.city
        textViewDescription.text = item.street

        viewLine.visibility = View.VISIBLE

        return convertView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                // A chosen result is turned into text as its city alone, without the street.
                return (resultValue as LocationData).city
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                filteredItems = arrayListOf()
                val result = FilterResults()
                // A null constraint matches nothing and gives an empty result. For example, the
                // constraint "MA" matches a location whose street is "main st", since both sides
                // are lowercased with the default locale.
                if (constraint != null) {
                    for (value in sourceItems) {
                        if (value.city.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))
                            || value.street.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))
                        ) filteredItems.add(value)
                    }
                }
                result.values = filteredItems
                result.count = filteredItems.size
                return result
            }

            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                // The cast relies on values being the ArrayList that performFiltering stored.
                val filterList = filterResults!!.values as ArrayList<LocationData>
                // With no matches the shown list is emptied and invalidated.
                if (filterResults.count > 0) {
                    clear()
                    for (location in filterList) {
                        add(location)
                    }
                    notifyDataSetChanged()
                } else {
                    clear()
                    notifyDataSetInvalidated()
                }
            }
        }
    }

}
