package preload

import app.ads.PreloadBannerManager
import nativead.NativeAdManager

/** The native and banner preload managers that the ad manager's slots share. */
class NativeBannerPreloader(
    val nativeManager: NativeAdManager,
    val bannerManager: PreloadBannerManager
)
