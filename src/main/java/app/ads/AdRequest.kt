package app.ads

/** How a placement's show goes: with [reload], a full-screen native shown is loaded again after it. */
class AdRequest(val placementKey: String, val reload: Boolean)
