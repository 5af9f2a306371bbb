// Stand-in for the Vungle mediation adapter's factory of SDK objects; the app-open load builds its
// ad directly, so nothing is called on it.
package com.google.ads.mediation.vungle

class VungleFactory
