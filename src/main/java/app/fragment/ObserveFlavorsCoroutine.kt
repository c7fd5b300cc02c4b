package app.fragment

import app.catalog.FlavorData

internal class ObserveFlavorsCoroutine(
    private val F: OurFlavorsFragment,
    private val item: List<FlavorData>
) {

    operator fun invoke() {
        // With no selection, the full list is shown sorted by position, but only while page is
        // below 3. Each applied update raises page.
        if (F.selectedArray == "") {
            if (F.page < 3) {
                F.page += 1
                F.adapter.updateFlavors(
                    item.sortedBy { it.position })
            }
        } else {
            val filtered = ArrayList<FlavorData>()
            for (flavor in item) {
                if (F.items.contains(flavor.flavorId.toString())) {
                    filtered.add(flavor)
                }
            }
            // Otherwise only flavors whose id, as a string, is in items are shown, still ordered
            // by position.
            F.adapter.updateFlavors(item.sortedBy {
                it.position
            }.filter { F.items.contains(it.flavorId.toString()) })
        }

    }
}
