/*
 * Maps an integer kind to one small behaviour, used as a function object. Depending on kind, it
 * compares a value with name, prefixes a string with name, or adds a fixed set of parameter and
 * return entries to a FunctionEnhancementBuilder. invoke casts its argument by kind and returns a
 * Boolean, a String, or Unit after defineSignatures.
 */
package signature

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Compares with [name] for kinds 0 and 1, defines the signatures of [name] for kinds 3 to 23
 * and prefixes a line with [name] otherwise.
 */
class FunctionSignatureBuilder(
  val name: String,
  /** Selects what [invoke] does and which signatures are defined. */
  val kind: Int,
) : (Any?) -> Any? {

  /**
   * Each branch calls parameter once per parameter and returns at most once. Unlisted kinds,
   * including 0 to 2, 23 and anything higher, fall to the last branch, which adds two parameters
   * and a BOOLEAN return.
   */
  fun defineSignatures(function: FunctionEnhancementBuilder) {
    when (kind) {
      3 -> function.parameter(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notPlatform)
      4 -> function.parameter(name, PredefinedQualifiers.notPlatform)
      5 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
      }
      6 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(name, PredefinedQualifiers.notPlatform)
      }
      7 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(name, PredefinedQualifiers.notPlatform)
      }
      8 -> function.returns(name, PredefinedQualifiers.notPlatform)
      9 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notPlatform)
        // Kinds 9, 16, 22 and the last branch end with a primitive BOOLEAN return instead of a
        // qualified return on name.
        function.returns(JvmPrimitiveType.BOOLEAN)
      }
      10, 11 -> function.returns(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notPlatform)
      12 -> function.parameter(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notPlatform)
      13 ->
        function.parameter(
          name,
          PredefinedQualifiers.notPlatform,
          PredefinedQualifiers.notPlatform,
          PredefinedQualifiers.notPlatform,
        )
      // Kinds 14 and 15 share this branch, so they define identical signatures.
      14, 15 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(name, PredefinedQualifiers.nullable)
      }
      16 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(JvmPrimitiveType.BOOLEAN)
      }
      17 ->
        function.parameter(
          name,
          PredefinedQualifiers.notPlatform,
          PredefinedQualifiers.notPlatform,
          PredefinedQualifiers.notPlatform,
          PredefinedQualifiers.notPlatform,
        )
      // Only kinds 18 to 20 use notNullable, and only kinds 14, 15 and 21 use nullable.
      18 -> function.returns(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notNullable)
      19 -> function.returns(name, PredefinedQualifiers.notNullable)
      20 -> function.parameter(name, PredefinedQualifiers.notPlatform, PredefinedQualifiers.notNullable)
      21 -> function.returns(name, PredefinedQualifiers.nullable)
      22 -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(JvmPrimitiveType.BOOLEAN)
      }
      else -> {
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.parameter(name, PredefinedQualifiers.notPlatform)
        function.returns(JvmPrimitiveType.BOOLEAN)
      }
    }
  }

  /**
   * The cast depends on kind: a nullable String for 0, a Map.Entry for 1, a FunctionEnhancementBuilder for
   * 3..23 and a non-null String otherwise. A mismatch throws ClassCastException. Kinds 3..23
   * return Unit.
   */
  override fun invoke(argument: Any?): Any? =
    when (kind) {
      // A null argument yields false, because name is never null.
      0 -> argument as String? == name
      // Only the entry's value is compared with name; the key is ignored.
      1 -> (argument as Map.Entry<*, *>).value == name
      in 3..23 -> defineSignatures(argument as FunctionEnhancementBuilder)
      else -> name + (argument as String)
    }
}
