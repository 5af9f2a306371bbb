// Stand-in for an ad-SDK data holder that R8 placed in androidx.recyclerview.widget (not a
// RecyclerView class): environment parameters and how long collecting them took.
package androidx.recyclerview.widget

class i_2(val values: Map<*, *>, val elapsedMs: Long, val kind: Int)
