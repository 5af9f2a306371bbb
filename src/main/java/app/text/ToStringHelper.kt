/*
 * Serves two jobs, and the constructor picks one and records it in kind. With a name alone (kind
 * 0), it renders a chain of value holders hung after a sentinel in head, as name{key=value, ...},
 * and can drop null or empty values. With an annotation owner (kind 1), head holds the lazy
 * resolver context and tail holds the applicability, and flattenType uses them to list a type with
 * its nested entries and default qualifiers. Companion functions derive nullability qualifiers and
 * a type's class name.
 */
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


class ToStringHelper {
    /**
     * 0 for the name form and 1 for the annotation form; toString renders only kind 0, and the
     * resolver methods cast head, so they need kind 1.
     */
    var kind: Int
    val name: Any?
    val skipNulls: Boolean
    val head: Any?
    var tail: Any?
    val skipEmpty: Boolean

    constructor(owner: Annotated, skipNulls: Boolean, context: LazyJavaResolverContext, applicability: AnnotationQualifierApplicabilityType) : this(owner, skipNulls, context, applicability, false)

    constructor(name: String, ignored: Int) : this(name)

    constructor(name: String) {
        kind = 0
        // head is an empty sentinel that entries are read after, and tail starts out equal to it.
        head = ValueHolder()
        tail = head
        skipNulls = false
        skipEmpty = false
        this.name = name
    }

    constructor(owner: Annotated, skipNulls: Boolean, context: LazyJavaResolverContext, applicability: AnnotationQualifierApplicabilityType, skipEmpty: Boolean) {
        kind = 1
        name = owner
        this.skipNulls = skipNulls
        head = context
        tail = applicability
        this.skipEmpty = skipEmpty
    }

    companion object {
        // Adds the node and, depth first, everything the children function yields for it
        @JvmStatic
        fun flatten(node: Any?, out: ArrayList<Any?>, children: TypeArgumentChildren) {
            // Pre-order: a node is added before its children, so the root comes first, and a null
            // child list ends that branch.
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
            // Only lazily resolved Java type parameters can get a qualifier; anything else gives
            // null.
            if (type !is LazyJavaTypeParameterDescriptor) {
                return null
            }
            val bounds = typeSystem.getUpperBounds(type)
            // When every bound is an error type, no qualifier is produced.
            if (bounds.all { typeSystem.isError(it as KotlinTypeMarker) }) {
                return null
            }
            // Bounds with their own nullability are used as they are. Otherwise their enhancements are
            // used, and with neither there is no qualifier.
            val effective: List<*> = when {
                bounds.any { nullabilityOf(it as KotlinTypeMarker) != null } -> bounds
                bounds.any { getEnhancement(it as KotlinType) != null } -> bounds.mapNotNull { getEnhancement(it as KotlinType) }
                else -> return null
            }
            // One non-nullable effective bound is enough for NOT_NULL, so bounds Any? and
            // Comparable<T> give NOT_NULL; only all-nullable bounds give NULLABLE.
            val qualifier = if (effective.any { !typeSystem.isNullableType(it as KotlinTypeMarker) }) {
                NullabilityQualifier.NOT_NULL
            } else {
                NullabilityQualifier.NULLABLE
            }
            // The migration flag is true only when effective was built from enhancements, which
            // shows as reference inequality with bounds.
            return NullabilityQualifierWithMigrationStatus(qualifier, effective !== bounds)
        }

        @JvmStatic
        fun classNameOf(type: KotlinType): FqNameUnsafe? {
            val descriptor = type.constructor.declarationDescriptor
            // Descriptors that are not classes, such as type parameters, give null.
            return if (descriptor is ClassDescriptor) DescriptorUtils.getFqName(descriptor) else null
        }

        @JvmStatic
        fun nullabilityOf(type: KotlinTypeMarker): NullabilityQualifier? {
            // A type that is not flexible is its own bound; the !! throws if it is not rigid either.
            val primary = typeSystem.asFlexibleType(type)?.let { typeSystem.lowerBound(it) } ?: typeSystem.asRigidType(type)!!
            // Rigid String? gives NULLABLE and rigid String gives NOT_NULL; flexible String! has a
            // non-null lower bound and a nullable upper bound, so it gives null.
            if (typeSystem.isMarkedNullable(primary)) {
                return NullabilityQualifier.NULLABLE
            }
            val secondary = typeSystem.asFlexibleType(type)?.let { typeSystem.upperBound(it) } ?: typeSystem.asRigidType(type)!!
            return if (!typeSystem.isMarkedNullable(secondary)) NullabilityQualifier.NOT_NULL else null
        }
    }

    fun qualifierResolver(): AnnotationTypeQualifierResolver {
        // Casts head, so this works only on instances built by the annotation constructors.
        return (head as LazyJavaResolverContext).components.annotationTypeQualifierResolver
    }

    fun flattenType(type: KotlinTypeMarker): ArrayList<Any?> {
        val defaultQualifiers = (head as LazyJavaResolverContext).defaultTypeQualifiers as JavaTypeQualifiersByElementType
        val resolver = qualifierResolver()
        // Merges the context's default qualifiers with those from the type's own annotations, and
        // the result becomes the root entry's qualifiers.
        val annotated = resolver.extractAndMergeDefaultQualifiers(defaultQualifiers, (type as KotlinType).annotations)
        val root = TypeAndDefaultQualifiers(type, annotated, null)
        val children = TypeArgumentChildren(10, this, typeSystem)
        val list = ArrayList<Any?>(1)
        // The list starts with the root entry, followed by the nested entries in depth-first order
        // as the children function yields them.
        flatten(root, list, children)
        return list
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                val stringBuilder = StringBuilder(32)
                stringBuilder.append(name as String)
                stringBuilder.append('{')
                // Starts after the sentinel, so the sentinel itself is never printed.
                var entry = (head as ValueHolder).next
                var separator = ""
                while (entry != null) {
                    val value = entry.value
                    val skip = if (value == null) {
                        skipNulls
                    } else {
                        // With skipEmpty set, empty strings, collections, maps, absent Optionals
                        // and zero-length arrays are skipped; other non-null values are always
                        // printed.
                        skipEmpty && when (value) {
                            is CharSequence -> value.length == 0
                            is Collection<*> -> value.isEmpty()
                            is Map<*, *> -> value.isEmpty()
                            is com.google.common.base.Optional<*> -> !value.isPresent
                            else -> value.javaClass.isArray && Array.getLength(value) == 0
                        }
                    }
                    if (!skip) {
                        // The separator is empty before the first printed entry and ", " after it,
                        // so skipped entries leave no stray comma: Point with x=1, y=null and
                        // skipNulls gives Point{x=1}.
                        stringBuilder.append(separator)
                        val key = entry.name
                        if (key != null) {
                            stringBuilder.append(key)
                            stringBuilder.append('=')
                        }
                        if (value != null && value.javaClass.isArray) {
                            // Wrapping the value in a one-element array lets deepToString print
                            // primitive and object arrays alike; for int[]{1,2} it gives [[1, 2]],
                            // and trimming the outer brackets leaves [1, 2].
                            val text = Arrays.deepToString(arrayOf(value))
                            stringBuilder.append(text, 1, text.length - 1)
                        } else {
                            stringBuilder.append(value)
                        }
                        separator = ", "
                    }
                    entry = entry.next
                }
                return stringBuilder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
