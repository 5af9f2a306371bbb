package app.nav

/** The navigation arguments of a screen (androidx.navigation.NavArgs). */
typealias g_2 = androidx.navigation.NavArgs
