/*
 * Builds ad error exceptions on top of AdErrorBase; the constructors differ in the trailing
 * integer they hand to the base. Those without a TrackImpressionURL pass 3, while the one taking a
 * TrackImpressionURL passes 2.
 */
package ads.core

import listener.AdListener

class AdErrorException : AdErrorBase {

    /**
     * Adds a null listener and forwards to the next constructor, so it also ends up passing 3.
     */
    constructor(
        adSession: AdSession,
        message: String,
        adType: String = "",
        location: String = ""
    ) : this(adSession, message, adType, location, null)

    constructor(
        adSession: AdSession,
        message: String,
        adType: String,
        location: String,
        listener: AdListener?
    ) : super(adSession, message, adType, location, listener, 3)

    constructor(
        adSession: AdSession,
        message: String,
        adType: String = "",
        location: String = "",
        listener: AdListener? = null,
        trackImpressionURL: TrackImpressionURL = TrackImpressionURL()
    ) : super(adSession, message, adType, location, listener, 2, trackImpressionURL)

    companion object {

        // Naming trackImpressionURL selects the constructor that passes 2, leaving adType and
        // location empty and the listener null.
        fun withMessage(
            adRequestContext: AdRequestContext,
            message: String
        ) = AdErrorException(adRequestContext, message, trackImpressionURL = TrackImpressionURL())
    }
}
