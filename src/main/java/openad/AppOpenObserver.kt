package openad

/** The app-open ad's foreground observer. */
typealias AppOpenObserver = appopen.AppOpenManager
