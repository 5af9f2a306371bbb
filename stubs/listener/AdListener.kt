// Stand-in for the embedded ad SDK's (Chartboost's) mediation listener that its tracking events
// carry (used by ads/core/AdErrorException).
package listener

interface AdListener
