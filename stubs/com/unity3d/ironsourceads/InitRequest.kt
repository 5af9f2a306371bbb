// Stand-in for the ironSource-ads init request and listener (com.unity3d.ironsourceads).
package com.unity3d.ironsourceads

import com.ironsource.mediationsdk.logger.IronSourceError

class InitRequest(val appKey: String)

interface InitListener {
    fun onInitSuccess()

    fun onInitFailed(error: IronSourceError)
}
