// Stands for kotlin-reflect's AbstractSignatureParts.TypeAndDefaultQualifiers, package-private in
// the served kotlin-reflect: a type part (null for a star projection), the default qualifiers in
// force for it and the type parameter it is an argument for.
package app.text

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

class TypeAndDefaultQualifiers(
    val type: KotlinTypeMarker?,
    val defaultQualifiers: JavaTypeQualifiersByElementType?,
    val typeParameterForArgument: TypeParameterMarker?,
)
