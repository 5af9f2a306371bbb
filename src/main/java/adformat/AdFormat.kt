package adformat

/** The splash ad format, as HomeFragment compares it with AdManager.getAdType. */
typealias AdFormat = adconfig.AdType
