package ui.browser

import android.app.Application
import android.content.Context
import android.content.Intent
import app.common.Callback
import app.di.definition.Definition
import app.di.instance.FactoryInstance
import app.di.provider.DefinitionFunction
import app.di.qualifier.ModuleContext
import app.di.registry.InstanceRegistry
import app.di.scope.KoinHolder
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity
import kotlin.reflect.KClass

/**
 * kind 0 turns a URL into an EmbeddedBrowserActivity intent. kind 1 registers an Application
 * factory that is also bound as Context. Any other kind registers a Context factory.
 */
class EmbeddedBrowserModule(private val context: Context, private val kind: Int) : Callback {
    private fun defineModule(registry: InstanceRegistry) {
        val ctx: ModuleContext = KoinHolder.moduleContext
        when (kind) {
            1 -> {
                val factory: DefinitionFunction = DefinitionFunction(context, 0)
                val def: Definition = Definition(ctx, Application::class, factory, 1)
                val factory_: FactoryInstance = FactoryInstance(def)
                registry.registerFactory(factory_)
                // In a scoped registry the factory is also tracked in usedKeys.
                if (registry.scoped) {
                    registry.usedKeys.add(factory_)
                }
                val secondarys = arrayOf(Context::class, Application::class)

                val collection = def.secondaryTypes
                // Adds Context and Application to the existing secondary types, so a lookup by
                // either class reaches this factory.
                val dest = ArrayList<KClass<*>>(collection.size + 2)
                dest.addAll(collection)
                dest.addAll(secondarys)
                def.secondaryTypes = dest
                var i = 0
                while (i < secondarys.size) {
                    // Makes one key per secondary type with the definition's qualifier, and every
                    // key maps to the same factory.
                    val key = com.bumptech.glide.c_2.H(secondarys[i], null, factory_.definition.qualifier)
                    registry.factories[key] = factory_
                    i++
                }
            }
            else -> {
                val factory: DefinitionFunction = DefinitionFunction(context, 1)
                val def: Definition = Definition(ctx, Context::class, factory, 1)
                val factory_: FactoryInstance = FactoryInstance(def)
                registry.registerFactory(factory_)
                if (registry.scoped) {
                    registry.usedKeys.add(factory_)
                }
            }
        }
    }


    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val url = value as String
                // The URL travels under KEY_INTENT_URL, and value must be a String.
                Intent(context, EmbeddedBrowserActivity::class.java).putExtra("KEY_INTENT_URL", url)
            }
            // Both registry kinds return Unit from defineModule.
            1 -> defineModule(value as InstanceRegistry)
            else -> defineModule(value as InstanceRegistry)
        }
    }
}
