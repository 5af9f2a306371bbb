package ads

/** HomeFragment's entry to the app-open ads (destroyAds). */
typealias AdController = app.ads.OpenAdManager
