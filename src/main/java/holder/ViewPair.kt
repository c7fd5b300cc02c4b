package holder

import android.view.View

/** The progress dialog's binding: first is the root, second the loading text. */
typealias ViewPair = Pair<View, View>
