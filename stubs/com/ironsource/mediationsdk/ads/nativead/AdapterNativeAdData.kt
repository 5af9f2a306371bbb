// Stand-in for the ironSource SDK's native ad assets an adapter delivers.
package com.ironsource.mediationsdk.ads.nativead

class AdapterNativeAdData(val title: String?, val body: String?, val callToAction: String?)
