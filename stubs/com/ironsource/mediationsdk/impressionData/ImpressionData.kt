// Stand-in for the ironSource SDK's impression-level revenue data and its listener. With ads off
// no impression happens, so nothing is reported.
package com.ironsource.mediationsdk.impressionData

class ImpressionData(val adUnit: String, val adNetwork: String, val revenue: Double?)

fun interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData)
}
