/*
 * Callback whose kind selects the job. Kind 0 turns a URL string into an Intent for
 * EmbeddedBrowserActivity. Any other kind registers the held context as a singleton in the given
 * Koin module. Kind 1 binds it as Application, with Context and Application added as secondary
 * types; other kinds bind it only as Context.
 */
package ui.browser

import android.app.Application
import android.content.Context
import android.content.Intent
import functions.Callback
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity
import kotlin.reflect.KClass

class EmbeddedBrowserModule(private val context: Context, private val kind: Int) : Callback {
    // Koin's own androidContext() module, which reads members Koin keeps to itself.
    @OptIn(KoinInternalApi::class)
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    private fun defineModule(module: Module) {
        // Definitions are placed in the root scope, so the context can be resolved from every
        // scope.
        val rootScope: Qualifier = ScopeRegistry.rootScopeQualifier
        when (kind) {
            1 -> {
                // The definition ignores scope and parameters and returns the same held context
                // each time.
                val factory: Definition<Any> = { context }
                val def: BeanDefinition<Any> = BeanDefinition(rootScope, Application::class, null, factory, Kind.Singleton)
                val instanceFactory: SingleInstanceFactory<Any> = SingleInstanceFactory(def)
                // Registers the factory under the key of its primary type.
                module.indexPrimaryType(instanceFactory)
                // A module that creates its singles at start also keeps the factory as an eager instance.
                if (module._createdAtStart) {
                    module.eagerInstances.add(instanceFactory)
                }
                val boundTypes = arrayOf(Context::class, Application::class)

                // Builds a new list of the existing secondary types followed by Context and
                // Application, then assigns it back; capacity is the old size plus 2.
                val collection = def.secondaryTypes
                val dest = ArrayList<KClass<*>>(collection.size + 2)
                dest.addAll(collection)
                dest.addAll(boundTypes)
                def.secondaryTypes = dest
                var i = 0
                while (i < boundTypes.size) {
                    // Makes one key per secondary type in the definition's scope, and every
                    // key maps to the same factory.
                    val key = indexKey(boundTypes[i], null, instanceFactory.beanDefinition.scopeQualifier)
                    // Assigning into mappings replaces any factory already stored under that key.
                    module.mappings[key] = instanceFactory
                    i++
                }
            }
            else -> {
                val factory: Definition<Any> = { context }
                // Only the Context key is indexed here; no secondary types are added.
                val def: BeanDefinition<Any> = BeanDefinition(rootScope, Context::class, null, factory, Kind.Singleton)
                val instanceFactory: SingleInstanceFactory<Any> = SingleInstanceFactory(def)
                module.indexPrimaryType(instanceFactory)
                if (module._createdAtStart) {
                    module.eagerInstances.add(instanceFactory)
                }
            }
        }
    }


    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // value must be a non-null String; the returned Intent carries it under
                // KEY_INTENT_URL and is not started here.
                val url = value as String
                Intent(context, EmbeddedBrowserActivity::class.java).putExtra("KEY_INTENT_URL", url)
            }
            // defineModule returns Unit, which becomes the result; value must be a Module.
            1 -> defineModule(value as Module)
            else -> defineModule(value as Module)
        }
    }
}
