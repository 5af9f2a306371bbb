package app.text

import kotlin.reflect.jvm.internal.impl.types.KotlinType

import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt.getEnhancement

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifierWithMigrationStatus
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext.INSTANCE as typeSystem
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

import java.lang.reflect.Array
import java.util.Arrays


/**
 * kind picks the mode: 0 (name constructor) builds the "name{k=v, ...}" text, 1 holds
 * type-resolution context in the same fields.
 */
class ToStringHelper {
    var kind: Int
    val name: Any?
    val skipNulls: Boolean
    val head: Any?
    var tail: Any?
    val skipEmpty: Boolean

    constructor(sa: Annotated, skipNulls: Boolean, j: LazyJavaResolverContext, b: AnnotationQualifierApplicabilityType) : this(sa, skipNulls, j, b, false)

    constructor(name: String, ignored: Int) : this(name)

    constructor(name: String) {
        kind = 0
        head = d5.b_2()
        // head is a sentinel: printing starts at its successor, so head itself is never shown.
        tail = head
        skipNulls = false
        skipEmpty = false
        this.name = name
    }

    constructor(sa: Annotated, skipNulls: Boolean, j: LazyJavaResolverContext, b: AnnotationQualifierApplicabilityType, skipEmpty: Boolean) {
        kind = 1
        name = sa
        this.skipNulls = skipNulls
        head = j
        tail = b
        this.skipEmpty = skipEmpty
    }

    companion object {
        // Adds the node and, depth first, everything the children function yields for it
        @JvmStatic
        fun flatten(node: Any?, out: ArrayList<Any?>, children: TypeArgumentChildren) {
            out.add(node)
            val nested = children.invoke(node) as Iterable<*>?
            if (nested != null) {
                for (child in nested) {
                    flatten(child, out, children)
                }
            }
        }

        @JvmStatic
        fun typeParameterQualifiers(type: TypeParameterMarker): NullabilityQualifierWithMigrationStatus? {
            if (type !is LazyJavaTypeParameterDescriptor) {
                return null
            }
            val bounds = typeSystem.getUpperBounds(type)
            // When every bound satisfies E0, no qualifier is produced.
            if (bounds.all { typeSystem.isError(it as KotlinTypeMarker) }) {
                return null
            }
            // Bounds with their own nullability are used as they are. Otherwise the u0 results are
            // used, and with neither there is no qualifier.
            val effective: List<*> = when {
                bounds.any { nullabilityOf(it as KotlinTypeMarker) != null } -> bounds
                bounds.any { getEnhancement(it as KotlinType) != null } -> bounds.mapNotNull { getEnhancement(it as KotlinType) }
                else -> return null
            }
            val qualifier = if (effective.any { !typeSystem.isNullableType(it as KotlinTypeMarker) }) {
                NullabilityQualifier.NOT_NULL
            } else {
                NullabilityQualifier.NULLABLE
            }
            // The second argument is true only when the mapped list replaced the bounds, which the
            // identity check detects.
            return NullabilityQualifierWithMigrationStatus(qualifier, effective !== bounds)
        }

        @JvmStatic
        fun classNameOf(type: KotlinType): FqNameUnsafe? {
            val descriptor = type.constructor.declarationDescriptor
            return if (descriptor is ClassDescriptor) DescriptorUtils.getFqName(descriptor) else null
        }

        @JvmStatic
        fun nullabilityOf(type: KotlinTypeMarker): NullabilityQualifier? {
            // Falls back to p(type) when m gives nothing; the !! throws if p also gives null.
            val primary = typeSystem.asFlexibleType(type)?.let { typeSystem.lowerBound(it) } ?: typeSystem.asRigidType(type)!!
            if (typeSystem.isMarkedNullable(primary)) {
                return NullabilityQualifier.NULLABLE
            }
            val secondary = typeSystem.asFlexibleType(type)?.let { typeSystem.upperBound(it) } ?: typeSystem.asRigidType(type)!!
            // Null means neither check settled nullability.
            return if (!typeSystem.isMarkedNullable(secondary)) NullabilityQualifier.NOT_NULL else null
        }
    }

    fun qualifierResolver(): AnnotationTypeQualifierResolver {
        return (head as LazyJavaResolverContext).components.annotationTypeQualifierResolver
    }

    fun flattenType(type: KotlinTypeMarker): ArrayList<Any?> {
        val instance = typeSystem
        val value = (head as LazyJavaResolverContext).defaultTypeQualifiers as JavaTypeQualifiersByElementType
        val resolver = qualifierResolver()
        val annotated = resolver.extractAndMergeDefaultQualifiers(value, (type as KotlinType).annotations)
        val root = hb.TypeAndDefaultQualifiers(type, annotated, null)
        val children = TypeArgumentChildren(10, this, instance)
        val list = ArrayList<Any?>(1)
        flatten(root, list, children)
        return list
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                val skipNulls = skipNulls
                val skipEmpty = skipEmpty
                val stringBuilder = StringBuilder(32)
                stringBuilder.append(name as String)
                stringBuilder.append('{')
                var entry = (head as d5.b_2).d as d5.b_2?
                var str = ""
                while (entry != null) {
                    val c = entry.c
                    // Nulls are dropped only with skipNulls, and empty values only with skipEmpty.
                    val skip = if (c == null) {
                        skipNulls
                    } else {
                        skipEmpty && when (c) {
                            is CharSequence -> c.length == 0
                            is Collection<*> -> c.isEmpty()
                            is Map<*, *> -> c.isEmpty()
                            is com.google.common.base.Optional<*> -> !c.isPresent
                            else -> c.javaClass.isArray && Array.getLength(c) == 0
                        }
                    }
                    if (!skip) {
                        stringBuilder.append(str)
                        // An entry without a key prints its value alone.
                        val k = entry.b as String?
                        if (k != null) {
                            stringBuilder.append(k)
                            stringBuilder.append('=')
                        }
                        // Wrapping in a one-element array lets deepToString print primitive and
                        // nested arrays; the outer brackets are then cut off. For example,
                        // int[]{1, 2} gives "[[1, 2]]", which becomes "[1, 2]".
                        if (c != null && c.javaClass.isArray) {
                            val text = Arrays.deepToString(arrayOf(c))
                            stringBuilder.append(text, 1, text.length - 1)
                        } else {
                            stringBuilder.append(c)
                        }
                        // Set only after a printed entry, so skipped entries leave no stray ", ".
                        str = ", "
                    }
                    entry = entry.d as d5.b_2?
                }
                return stringBuilder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
