package nativeads

/** The native waterfall's name for the native ad manager. */
typealias AdLoader = nativead.NativeAdManager
