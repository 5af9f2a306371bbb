package model

/** The listeners' name for a show's event. */
typealias AdInfo = app.ads.AdEvent
