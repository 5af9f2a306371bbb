package ui.browser

import android.app.Application
import android.content.Context
import android.content.Intent
import functions.Callback
import org.koin.core.definition.BeanDefinition as Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.SingleInstanceFactory as FactoryInstance
import org.koin.core.definition.Definition as DefinitionFunction
import org.koin.core.qualifier.Qualifier as ModuleContext
import org.koin.core.module.Module as InstanceRegistry
import org.koin.core.registry.ScopeRegistry as KoinHolder
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity
import kotlin.reflect.KClass

/**
 * kind 0 turns a URL into an EmbeddedBrowserActivity intent. kind 1 registers an Application
 * factory that is also bound as Context. Any other kind registers a Context factory.
 */
class EmbeddedBrowserModule(private val context: Context, private val kind: Int) : Callback {
    // Koin's own androidContext() module, which reads members Koin keeps to itself.
    @OptIn(KoinInternalApi::class)
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    private fun defineModule(registry: InstanceRegistry) {
        val ctx: ModuleContext = KoinHolder.rootScopeQualifier
        when (kind) {
            1 -> {
                val factory: DefinitionFunction<Any> = { context }
                val def: Definition<Any> = Definition(ctx, Application::class, null, factory, Kind.Singleton)
                val factory_: FactoryInstance<Any> = FactoryInstance(def)
                registry.indexPrimaryType(factory_)
                // A module that creates its singles at start also keeps the factory as an eager instance.
                if (registry._createdAtStart) {
                    registry.eagerInstances.add(factory_)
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
                    // Makes one key per secondary type in the definition's scope, and every
                    // key maps to the same factory.
                    val key = indexKey(secondarys[i], null, factory_.beanDefinition.scopeQualifier)
                    registry.mappings[key] = factory_
                    i++
                }
            }
            else -> {
                val factory: DefinitionFunction<Any> = { context }
                val def: Definition<Any> = Definition(ctx, Context::class, null, factory, Kind.Singleton)
                val factory_: FactoryInstance<Any> = FactoryInstance(def)
                registry.indexPrimaryType(factory_)
                if (registry._createdAtStart) {
                    registry.eagerInstances.add(factory_)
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
