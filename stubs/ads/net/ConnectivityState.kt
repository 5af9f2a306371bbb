// Stand-in for the embedded ad SDK's (Chartboost's) connectivity state, built around its
// connectivity monitor (ads/core/DependencyFactory).
package ads.net

class ConnectivityState(val monitor: Any)
