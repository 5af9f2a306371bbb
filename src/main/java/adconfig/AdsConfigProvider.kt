package adconfig

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import helper.AdsConfigStore
import settings.AdSettings

/**
 * Reads the ad configuration the splash stored from remote config: under each of [KEYS], a JSON
 * object with some of AdsConfig's fields (ads_config_placement the placements,
 * ads_config_unit the units, ads_config_item the collections; any may hold bannerSettings). The
 * first key that sets a field gives it. With ads switched off (AdSettings) there is no config.
 */
class AdsConfigProvider(private val context: Context) {
    private val store by lazy { AdsConfigStore(context) }

    fun isEnabled(): Boolean = AdSettings.isEnabled()

    fun getConfig(): AdsConfig? {
        if (!isEnabled()) return null
        val parts = KEYS.mapNotNull { key -> store.get(key)?.let { parse(key, it) } }
        if (parts.isEmpty()) return null
        return AdsConfig(
            parts.firstNotNullOfOrNull { it.placements },
            parts.firstNotNullOfOrNull { it.units },
            parts.firstNotNullOfOrNull { it.collections },
            parts.firstNotNullOfOrNull { it.bannerSettings },
            parts.firstNotNullOfOrNull { it.general }
        )
    }

    /** The loads' and shows' settings (general) come with the ad configuration. */
    fun getSettings(): AdsConfig? = getConfig()

    /**
     * The unit a key stands for: the first enabled unit of the enabled placement [key] (a placement
     * without settings counts as enabled), else the enabled unit of that key.
     */
    fun unitFor(key: String): AdUnit? = unitKeysFor(key).firstOrNull()?.let { getConfig()?.units?.get(it) }

    /** The keys of the enabled units [key] stands for, in order: the placement's, else [key] itself. */
    fun unitKeysFor(key: String): List<String> {
        val config = getConfig() ?: return emptyList()
        val placement = config.placements?.get(key)
            ?: return listOf(key).filter { config.units?.get(it)?.enabled == true }
        if (placement.settings?.enabled == false) return emptyList()
        return placement.unitKeys.orEmpty().filter { config.units?.get(it)?.enabled == true }
    }

    /** The enabled sources of [unit]'s collection, in the order they are tried. */
    fun sourcesFor(unit: AdUnit): List<AdSource> =
        getConfig()?.collections?.get(unit.name).orEmpty().filter { it.enabled }

    private fun parse(key: String, json: String): AdsConfig? = try {
        gson.fromJson(json, AdsConfig::class.java)
    } catch (e: JsonParseException) {
        Log.d("TAG::", "ad config $key is not valid JSON: ${e.message}")
        null
    }

    companion object {
        val KEYS = listOf("ads_config_placement", "ads_config_unit", "ads_config_item")
        private val gson = Gson()
    }
}

/**
 * Loads through [sources] in order, each only after the one before it came back empty: [done] gets
 * the first ad served, or null once every source failed.
 */
fun <T : Any> loadWaterfall(sources: List<AdSource>, loadOne: (AdSource, (T?) -> Unit) -> Unit, done: (T?) -> Unit) {
    if (sources.isEmpty()) return done(null)
    loadOne(sources[0]) { ad -> if (ad != null) done(ad) else loadWaterfall(sources.drop(1), loadOne, done) }
}
