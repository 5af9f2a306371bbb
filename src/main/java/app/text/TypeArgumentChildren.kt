package app.text

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext

/**
 * Gives the children of a type node for ToStringHelper.flattenType (kind 10): each type argument
 * with the type parameter it fills and its merged default qualifiers. A star projection has no
 * type; a raw type has no children when the helper skips raw type arguments.
 */
class TypeArgumentChildren(
    val kind: Int,
    private val parts: ToStringHelper,
    private val typeSystem: SimpleClassicTypeSystemContext,
) : (Any?) -> Any? {
    override fun invoke(node: Any?): Any? {
        val item = node as TypeAndDefaultQualifiers
        val type = item.type ?: return null
        if (parts.skipEmpty && typeSystem.isRawType(type)) return null
        val parameters = typeSystem.getParameters(typeSystem.typeConstructor(type))
        return parameters.zip(typeSystem.getArguments(type)) { parameter, argument ->
            if (typeSystem.isStarProjection(argument)) {
                TypeAndDefaultQualifiers(null, item.defaultQualifiers, parameter)
            } else {
                val argumentType = typeSystem.getType(argument)
                val qualifiers = parts.qualifierResolver().extractAndMergeDefaultQualifiers(
                    item.defaultQualifiers, (argumentType as KotlinType).annotations)
                TypeAndDefaultQualifiers(argumentType, qualifiers, parameter)
            }
        }
    }
}
