/*
 * Turns tracking callback outcomes into queued success or failure events that carry this
 * reporter's type, location and listener. Every EventTracker member is forwarded unchanged to the
 * wrapped delegate, so this class adds the TrackingCallback side on top of an existing tracker.
 */
package ads.core

import listeners.AdListener

class EventReporter(
    val type: String,
    val location: String,
    val adInfo: AdListener,
    val delegate: EventTracker
) : TrackingCallback, EventTracker {

    /**
     * The message is the only per-call value; type, location and adInfo come from the constructor.
     */
    override fun onSuccess(message: String) {
        SuccessTrackingEvent(
            TrackingOutcome.SUCCESS,
            message,
            type,
            location,
            adInfo
        ).enqueue()
    }

    override fun onFailure(message: String) {
        FailureTrackingEvent(
            TrackingOutcome.FAILURE,
            message,
            type,
            location,
            adInfo
        ).enqueue()
    }

    /**
     * The with(delegate) blocks bring the delegate's member extensions into scope, so each
     * extension override calls the delegate's version on the same receiver instead of recursing
     * into itself.
     */
    override fun TrackAdSettings.transformInput(): TrackAdSettings {
        return with(delegate) { this@transformInput.transformInput() }
    }

    override fun trackEvent(type: String, location: String) {
        delegate.trackEvent(type, location)
    }

    override fun AdErrorBase.transformEvent(): AdErrorBase {
        return with(delegate) { this@transformEvent.transformEvent() }
    }

    override fun AdErrorBase.transformEventAlt(): AdErrorBase {
        return with(delegate) { this@transformEventAlt.transformEventAlt() }
    }

    override fun AdErrorBase.enqueue(): AdErrorBase {
        return with(delegate) { this@enqueue.enqueue() }
    }

    override fun dispatch(event: AdErrorBase) {
        delegate.dispatch(event)
    }

    override fun TrackingRecord.transformResult(): TrackingRecord {
        return with(delegate) { this@transformResult.transformResult() }
    }
}
