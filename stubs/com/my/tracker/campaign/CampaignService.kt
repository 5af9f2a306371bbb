// Stand-in for MyTracker's campaign service (com.my.tracker.campaign): keeps the install campaign
// it was handed and then runs the caller's follow-up.
package com.my.tracker.campaign

class CampaignService {
    var campaign: String? = null
        private set

    companion object {
        @JvmStatic
        fun a(service: CampaignService, campaign: String?, then: Runnable) {
            service.campaign = campaign
            then.run()
        }
    }
}
