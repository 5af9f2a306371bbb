// Stand-in for the ad library's resource class (com.braly.ads.R): the native ad layouts and view
// ids, which live in the app's res.
package com.braly.ads

import com.ixlefen.craze.challenge.funfest.filters.R as AppR

object R {
    object layout {
        @JvmField val ads_ads_native_facebook_v2 = AppR.layout.ads_ads_native_facebook_v2
        @JvmField val ads_native_default = AppR.layout.ads_native_default
    }

    object id {
        @JvmField val native_ad_layout = AppR.id.native_ad_layout
        @JvmField val ad_choices_container = AppR.id.ad_choices_container
        @JvmField val native_ad_icon = AppR.id.native_ad_icon
        @JvmField val native_ad_title = AppR.id.native_ad_title
        @JvmField val native_ad_media = AppR.id.native_ad_media
        @JvmField val native_ad_social_context = AppR.id.native_ad_social_context
        @JvmField val native_ad_body = AppR.id.native_ad_body
        @JvmField val native_ad_sponsored_label = AppR.id.native_ad_sponsored_label
        @JvmField val native_ad_call_to_action = AppR.id.native_ad_call_to_action
    }
}
