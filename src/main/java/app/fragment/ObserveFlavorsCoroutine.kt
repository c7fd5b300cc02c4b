/*
 * Pushes a flavor list, sorted by position, into the fragment's adapter. With an empty
 * selectedArray the full list is pushed only while page is below 3, and page goes up by one each
 * time. Otherwise only flavors whose id text is in items are kept.
 */
package app.fragment

import app.catalog.FlavorData

internal class ObserveFlavorsCoroutine(
    private val fragment: OurFlavorsFragment,
    private val flavors: List<FlavorData>
) {

    operator fun invoke() {
        if (fragment.selectedArray == "") {
            if (fragment.page < 3) {
                fragment.page += 1
                fragment.adapter.updateFlavors(
                    flavors.sortedBy { it.position })
            }
        } else {
            fragment.adapter.updateFlavors(flavors.sortedBy {
                it.position
            }.filter { fragment.items.contains(it.flavorId.toString()) })
        }

    }
}
