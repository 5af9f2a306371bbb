// Stand-in for the embedded ad SDK's (Chartboost's) web view callback group; kind picks the callback
// (ads/core/BaseAdView, ViewEventHandler).
package ads.web

class WebCallback(val kind: Int)
