// Stand-in for a Unity Ads load operation (com.unity3d.services...load): reports a failed load to
// its listener once.
package com.unity3d.services.ads.operation.load

import com.unity3d.ads.UnityAds

class LoadOperationState(
    val placementId: String,
    var listener: ((String, UnityAds.UnityAdsLoadError, String) -> Unit)?,
) {
    companion object {
        @JvmStatic
        fun b(state: LoadOperationState, error: UnityAds.UnityAdsLoadError, message: String) {
            val listener = state.listener ?: return
            state.listener = null
            listener(state.placementId, error, message)
        }
    }
}
