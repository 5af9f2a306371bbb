// Stand-in for Google's Liftoff/Vungle mediation adapter (com.google.ads.mediation.vungle): its log tag.
package com.google.ads.mediation.vungle

class VungleMediationAdapter {
    companion object {
        const val TAG = "VungleMediationAdapter"
    }
}
