package di

import org.koin.core.component.KoinComponent

/** A class that takes its dependencies from the app's Koin container. */
typealias DiComponent = KoinComponent

inline fun <reified T : Any> DiComponent.get(): T = getKoin().get()
