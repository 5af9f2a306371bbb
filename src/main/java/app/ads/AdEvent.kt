package app.ads

/** What a full-screen ad's show reports: the ad network unit the ad came from. */
class AdEvent(val unitId: String)
