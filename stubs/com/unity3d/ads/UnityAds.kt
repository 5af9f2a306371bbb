// Stand-in for the Unity Ads SDK's public types (com.unity3d.ads) that the merged Runnable uses.
package com.unity3d.ads

object UnityAds {
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
}

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()

    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String)
}
