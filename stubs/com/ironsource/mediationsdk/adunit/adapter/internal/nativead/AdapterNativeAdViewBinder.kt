// Stand-in for the ironSource SDK's binder of native assets to the publisher's views.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

import android.widget.TextView

class AdapterNativeAdViewBinder {
    var titleView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: TextView? = null
}
