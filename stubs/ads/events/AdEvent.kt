// Stand-in for the embedded ad SDK's (Chartboost's) ad event type (ads/core/ViewEventHandler).
package ads.events

class AdEvent(val name: String)
