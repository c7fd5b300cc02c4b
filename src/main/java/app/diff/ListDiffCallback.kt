package app.diff

import app.catalog.FlavorData

/** Flavour lists, keyed by flavour id. */
class ListDiffCallback(oldList: List<FlavorData>, newList: List<FlavorData>) :
    KeyedDiffCallback<FlavorData>(oldList, newList, { it.flavorId })
