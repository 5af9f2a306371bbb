// Stand-in for myTarget's ad metadata: what the ad-context beacon describes.
package metadata

import disclaimer.DisclaimerInfo

class AdMetadata(
    @JvmField val navigationType: String,
    @JvmField val storeType: String? = null,
    @JvmField val title: String? = null,
    @JvmField val ctaText: String? = null,
    @JvmField val domain: String? = null,
    @JvmField val ageRestrictions: String? = null,
    @JvmField val disclaimer: String? = null,
    @JvmField val disclaimerInfo: DisclaimerInfo? = null,
    @JvmField val description: String? = null,
    @JvmField val rating: Float = 0f,
    @JvmField val votes: Int = 0,
    @JvmField val hasVideo: Boolean = false,
)
