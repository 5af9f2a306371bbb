package signature

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * The qualifiers predefined Java signatures are enhanced with: notPlatform makes a type not
 * platform, notNullable also definitely not null, and nullable makes it nullable.
 */
object PredefinedQualifiers {
  @JvmField
  val notPlatform = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false)

  @JvmField
  val notNullable = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false)

  @JvmField
  val nullable = JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false)
}
