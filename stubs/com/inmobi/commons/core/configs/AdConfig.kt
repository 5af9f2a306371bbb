// Stand-in for the InMobi SDK's ad configuration (com.inmobi.commons.core.configs): only the web
// asset cache settings that the merged Runnable reads.
package com.inmobi.commons.core.configs

class AdConfig {
    class WebAssetCacheConfig(@JvmField val enabled: Boolean, @JvmField val maxCacheSize: Long)
}
