package signature

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Collects the signature of one predefined Java function: each parameter type and the return type
 * (void until set), each with the qualifiers its type parts are enhanced with.
 */
class FunctionEnhancementBuilder {
  val parameters = ArrayList<Pair<String, List<JavaTypeQualifiers>>>()
  var returnType: Pair<String, List<JavaTypeQualifiers>> = "V" to emptyList()

  fun parameter(type: String, vararg qualifiers: JavaTypeQualifiers) {
    parameters.add(type to qualifiers.toList())
  }

  fun returns(type: String, vararg qualifiers: JavaTypeQualifiers) {
    returnType = type to qualifiers.toList()
  }

  fun returns(kind: JvmPrimitiveType) {
    returnType = kind.desc to emptyList()
  }
}
