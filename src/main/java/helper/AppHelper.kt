package helper

import android.content.Context

object AppHelper {
    @JvmStatic
    fun getAdsConfigStore(context: Context): AdsConfigStore = AdsConfigStore(context)
}
