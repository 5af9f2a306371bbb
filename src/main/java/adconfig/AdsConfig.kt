package adconfig

/**
 * The remote ad configuration: placements (the app's ad slots, by key) point at units (by key),
 * and each unit's name keys its collection of ad sources, tried in order.
 */
class AdsConfig(
    val placements: Map<String, Placement>? = null,
    val units: Map<String, AdUnit>? = null,
    val collections: Map<String, List<AdSource>>? = null,
    val bannerSettings: BannerSettings? = null
)

class Placement(val unitKeys: List<String>? = null, val settings: PlacementSettings? = null)

class PlacementSettings(val enabled: Boolean = false, val reloadEnabled: Boolean = false)

class AdUnit(val name: String = "", val enabled: Boolean = false)

/** One ad network unit of a collection: [id] is the id the ad network knows it by. */
class AdSource(val id: String = "", val enabled: Boolean = false)

class BannerSettings(val preloadEnabled: Boolean = false)

/** The splash ad's format, taken from the name of the splash placement's unit. */
enum class AdType { OPEN, INTERSTITIAL, FULLSCREEN_NATIVE }
