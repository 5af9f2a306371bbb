package adconfig

/**
 * The remote ad configuration: placements (the app's ad slots, by key) point at units (by key),
 * and each unit's name keys its collection of ad sources, tried in order.
 */
class AdsConfig(
    val placements: Map<String, Placement>? = null,
    val units: Map<String, AdUnit>? = null,
    val collections: Map<String, List<AdSource>>? = null,
    val bannerSettings: BannerSettings? = null,
    val general: GeneralSettings? = null
)

class Placement(val unitKeys: List<String>? = null, val settings: PlacementSettings? = null)

class PlacementSettings(val enabled: Boolean = false, val reloadEnabled: Boolean = false)

class AdUnit(val name: String = "", val enabled: Boolean = false) {
    /** The unit as the view tracking keys it. */
    val unitId: String get() = name
}

/** The config a native slot's view tracking is given: its unit. */
typealias AdConfig = AdUnit

/**
 * One ad network unit of a collection: [id] is the id the ad network knows it by, [type] the network
 * ("facebook" for Meta Audience Network natives; any other is Google Mobile Ads).
 */
class AdSource(val id: String = "", val enabled: Boolean = false, val type: String = "")

/** An entry of a load waterfall. */
typealias AdEntry = AdSource

class BannerSettings(val preloadEnabled: Boolean = false)

/**
 * Settings of every load and show: the wait before a failed waterfall step tries the next source,
 * and how long the loading screen stays up before an interstitial is shown (0: none).
 */
class GeneralSettings(val retryDelayMs: Int = 0, val loadingScreenMs: Long = 0)

/** The splash ad's format, taken from the name of the splash placement's unit. */
enum class AdType { OPEN, INTERSTITIAL, FULLSCREEN_NATIVE }

/** The show flows' name for the ad format. */
typealias AdOpenMode = AdType
