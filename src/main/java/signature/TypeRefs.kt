package signature

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * The qualifiers predefined Java signatures are enhanced with: defaultRef makes a type not
 * platform, extraRef also definitely not null, and returnRef nullable.
 */
object TypeRefs {
  @JvmField
  val defaultRef = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false)

  @JvmField
  val extraRef = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false)

  @JvmField
  val returnRef = JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false)
}
