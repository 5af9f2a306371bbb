package app.nav

import kotlin.collections.Map.Entry as KeyValuePair
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType as TypeKind
import signature.AdManager2
import signature.TypeRefs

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
   * Only kinds 3..23 reach this through invoke. Kind 23 and any kind not listed fall to the last
   * branch, which defines two parameters and a boolean return.
   */
  fun defineSignatures(function: AdManager2) {
    when (kind) {
      3 -> function.parameter(name, TypeRefs.defaultRef, TypeRefs.defaultRef)
      4 -> function.parameter(name, TypeRefs.defaultRef)
      5 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
      }
      6 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.returns(name, TypeRefs.defaultRef)
      }
      7 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
        function.returns(name, TypeRefs.defaultRef)
      }
      8 -> function.returns(name, TypeRefs.defaultRef)
      9 -> {
        function.parameter(name, TypeRefs.defaultRef, TypeRefs.defaultRef)
        function.returnsKind(TypeKind.BOOLEAN)
      }
      // Kinds 10 and 11 define the same signature, as do kinds 14 and 15.
      10, 11 -> function.returns(name, TypeRefs.defaultRef, TypeRefs.defaultRef)
      12 -> function.parameter(name, TypeRefs.defaultRef, TypeRefs.defaultRef)
      13 ->
        function.parameter(
          name,
          TypeRefs.defaultRef,
          TypeRefs.defaultRef,
          TypeRefs.defaultRef,
        )
      14, 15 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
        function.returns(name, TypeRefs.returnRef)
      }
      16 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
        function.returnsKind(TypeKind.BOOLEAN)
      }
      17 ->
        function.parameter(
          name,
          TypeRefs.defaultRef,
          TypeRefs.defaultRef,
          TypeRefs.defaultRef,
          TypeRefs.defaultRef,
        )
      18 -> function.returns(name, TypeRefs.defaultRef, TypeRefs.extraRef)
      19 -> function.returns(name, TypeRefs.extraRef)
      20 -> function.parameter(name, TypeRefs.defaultRef, TypeRefs.extraRef)
      21 -> function.returns(name, TypeRefs.returnRef)
      22 -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.returnsKind(TypeKind.BOOLEAN)
      }
      else -> {
        function.parameter(name, TypeRefs.defaultRef)
        function.parameter(name, TypeRefs.defaultRef)
        function.returnsKind(TypeKind.BOOLEAN)
      }
    }
  }

  /**
   * The cast depends on kind: a nullable String for 0, a KeyValuePair for 1, an AdManager2 for
   * 3..23 and a non-null String otherwise. A mismatch throws ClassCastException. Kinds 3..23
   * return Unit.
   */
  override fun invoke(argument: Any?): Any? =
    when (kind) {
      // A null argument never equals the non-null name, so it yields false.
      0 -> argument as String? == name
      1 -> (argument as KeyValuePair<*, *>).value == name
      in 3..23 -> defineSignatures(argument as AdManager2)
      else -> name + (argument as String)
    }
}
