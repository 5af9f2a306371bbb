package app.stats

import app.ads.BlockList

class AdStats {
    var clicks = 0
    var impressions = 0
    var clicked = false
}

/** Click and impression counts per ad network unit in this process. */
class UnitStatsStore {
    val unitStats = HashMap<String, AdStats>()

    /** After a click: a unit clicked MAX_CLICKS times is not loaded again (BlockList). */
    fun update(unitId: String) {
        if ((unitStats[unitId]?.clicks ?: 0) >= MAX_CLICKS) BlockList.instance.block(unitId)
    }

    /** Whether the unit's ad on screen has been clicked. */
    fun markAdClicked(unitId: String, clicked: Boolean) {
        unitStats.getOrPut(unitId) { AdStats() }.clicked = clicked
    }

    companion object {
        const val MAX_CLICKS = 3
    }
}

class AdStatsStore private constructor() {
    val store = UnitStatsStore()

    companion object {
        @JvmStatic
        val instance = AdStatsStore()
    }
}
