package app.ads

/** Ad network units not to load again in this process (AdStatsStore blocks a unit clicked too often). */
class BlockList {
    private val units = HashSet<String>()

    fun isBlocked(unitId: String): Boolean = unitId in units

    fun block(unitId: String) {
        units.add(unitId)
    }

    companion object {
        @JvmStatic
        val instance = BlockList()
    }
}
