package app.dispatch

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.work.n_2
import annotationmapping.AnnotationMapper
import app.filters.OnBoardingState
import app.mediastore.GalleryViewModel
import app.mediastore.GalleryViewModelStore
import app.mediastore.StackEntry
import app.nav.NavPlanBuilder
import app.preview.PreviewFragmentArgs
import app.preview.PreviewSaveRunnable
import app.sounds.SoundListLoader
import app.sounds.SoundListViewModel
import app.ui.lists.LanguageAdapter
import appmodules.FeatureModule
import appmodules.MainModule
import builtins.BuiltInClassMap
import callbacks.EntryCallback
import com.applovin.impl.sdk.s_2
import com.braly.ads.NativeAdView
import com.bumptech.glide.c_2
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.data.model.LanguageSelector
import com.ixlefen.craze.challenge.funfest.filters.data.model.Sound
import com.ixlefen.craze.challenge.funfest.filters.data.model.SoundPresentationModel
import com.ixlefen.craze.challenge.funfest.filters.data.model.Video
import com.ixlefen.craze.challenge.funfest.filters.data.model.VideoLocal
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ItemTrendingFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.LanguageFragmentApp
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.MyVideoFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.OnBoardingFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.guideline.GuidelineFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.preview.PreviewFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.sound.SoundFragment
import com.facebook.appevents.h_2
import concurrent.CancellableTask
import contexts.ContextCopies
import databinding.FragmentLanguageBinding
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.ValueParameterImpl
import descriptors.ClassDescriptor
import descriptors.MemberDescriptor
import descriptors.ModuleDescriptor
import descriptorutils.DescriptorNames
import errors.BranchMismatchException
import javaload.NamedSettings
import javaload.SpecialSignatures
import javastructure.ClassifierType
import javastructure.JavaAnnotationModel
import javastructure.JavaClassModel
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.Lambda
import kotlinclass.AnnotationLoader
import kotlinclass.KotlinBinaryClass
import kotlinclass.MemberAnnotations
import kotlinclass.MemberVisitor
import languages.LanguagePositions
import lazyjava.JavaComponents
import lazyjava.LazyAnnotationsOwner
import lazyjava.TypeParameterResolver
import lazyjavadescriptors.ClassMemberIndex
import lazyjavadescriptors.LazyClassDescriptor
import lazyjavadescriptors.LazyClassScope
import lazyjavadescriptors.LazyTypeParameter
import logging.LevelLogger
import logging.PlainLogger
import modules.DefinitionModule
import names.QualifiedName
import names.SimpleName
import names.SpecialNames
import nameutils.NameUtils
import reflectimpl.ClassImpl
import reflectjava.MemberSignatures
import reflectjava.ReflectClassUtil
import reflectjava.ReflectClassifierType
import reflectjava.ReflectJavaClass
import reflectjava.ReflectMethod
import reflectjava.ReflectTypeParameter
import reflectruntime.ReflectAnnotationSource
import reflectruntime.ReflectKotlinClass
import reflecttypes.TypeProjection
import registry.DefinitionStore
import registry.SharedContext
import sharedmodules.SharedModule
import signaturebuilder.FunctionBuilder
import signaturebuilder.QualifierPresets
import signatures.SignatureKeys
import startup.ContextDeclarations
import startup.StartupScope
import storage.ResultCollector
import views.ViewNames
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.CancellationException

/** Merged one-argument lambda: [caseIndex] picks the body, [captured] is the captured value. */
class DispatchLambda(
    val captured: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun testDescriptor(descriptor: MemberDescriptor): Boolean = when (caseIndex) {
        17 -> {
            var matches = true
            // Only kind 1 can match, and then only when the containing class's name is a key of
            // mappedNames; the cast throws if the container is not a ClassDescriptor.
            if (descriptor.kind == 1) {
                val container = descriptor.containingDeclaration() as ClassDescriptor
                val name = DescriptorNames.unsafeNameOf(container)
                if (!BuiltInClassMap.mappedNames.containsKey(name)) {
                    matches = false
                }
            } else {
                matches = false
            }
            matches
        }
        else -> SpecialSignatures.signatureNames.containsKey(SignatureKeys.keyOf(captured as FunctionDescriptorImpl))
    }

    fun onPositionChanged(position: Int) {
        when (caseIndex) {
            10 -> {
                val fragment = captured as OnBoardingFragment
                val state = fragment.onBoardingState.value as OnBoardingState
                state.currentPage.update(position)
                // Position 2 has no event of its own.
                val event = when (position) {
                    0 -> "osv_ob1"
                    1 -> "osv_ob2"
                    3 -> "osv_ob3"
                    else -> null
                }
                // Positions with no event, 2 and anything past 3, only update the page.
                if (event != null) {
                    h_2.c0(fragment, event, null)
                }
            }
            else -> {
                val fragment = captured as GuidelineFragment
                fragment.guidelineState().currentPage.update(position)
            }
        }
    }

    /**
     * Cases 0, 4 and 5 go to invoke(Throwable?) and return Unit; case 5 ends in its else branch
     * and cancels without interrupting.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> { invoke(p1 as Throwable?); Unit }
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            val names = captured as Iterable<Any?>
            val view = entry.value as View
            names.contains(ViewNames.nameOf(view))
        }
        2 -> {
            val key = p1 as String
            with(captured as GalleryViewModel) {
                val deleted = (_status.value as Map<*, GalleryViewModelStore.GalleryDeleteState>).values
                    .flatMap { it.deletedVideo }
                val names = lastVideoIds + deleted + (albumVideoIds.value as List<*>)
                // A key is kept only if it appears in none of lastVideoIds, the deleted videos of
                // every status entry, and albumVideoIds.
                !names.contains(key)
            }
        }
        3 -> EntryCallback(3, captured as NavPlanBuilder.BannerRule, p1 as StackEntry)
        4 -> { invoke(p1 as Throwable?); Unit }
        5 -> { invoke(p1 as Throwable?); Unit }
        6 -> {
            val scope = p1 as StartupScope
            // The logger is replaced first so that every level check below uses it.
            val logger = PlainLogger(0)
            val context = scope.context
            context.logger = logger
            val application = captured as MainApplication
            if ((context.logger as LevelLogger).isEnabled(2)) {
                val current = context.logger as LevelLogger
                if (current.isEnabled(2)) {
                    current.log(2, "[init] declare Android Context")
                }
            }
            // Context declarations are loaded on their own first, with override allowed, before
            // the main modules; the main modules then follow the scope's override setting.
            val contextModule = DefinitionModule(false)
            ContextDeclarations(application, 1).invoke(contextModule)
            context.loadModules(listOf(contextModule), true)
            val modules = listOf(MainModule.module, FeatureModule.module, SharedModule.module)
            val timed = (context.logger as LevelLogger).isEnabled(2)
            val allowOverride = scope.allowOverride
            if (timed) {
                val start = System.nanoTime()
                context.loadModules(modules, allowOverride)
                // Nanoseconds divided by 1.0E6 give milliseconds, e.g. 2,500,000 ns is 2.5 ms.
                val elapsed = (System.nanoTime() - start) / 1.0E6
                // The count covers every definition in the store after loading, the context
                // declarations included.
                val size = ((context.definitions as DefinitionStore).entries as Map<*, *>).size
                (context.logger as LevelLogger).log(2, "loaded $size definitions in $elapsed ms")
            } else {
                context.loadModules(modules, allowOverride)
            }
            Unit
        }
        7 -> {
            val video = p1 as Video
            val fragment = captured as ItemTrendingFragment
            val videoIdName = video.videoIdName
            h_2.c0(fragment, "click_detailed_video", mapOf("video_id" to videoIdName))
            h_2.Z(fragment, "full_home", s_2(19, fragment, video))
            Unit
        }
        8 -> {
            val selector = p1 as LanguageSelector
            val fragment = captured as LanguageFragmentApp
            h_2.c0(fragment, "click_choose_language", null)
            val adapter = fragment.languageAdapter
            // indexOf returns -1 when the selector is not in the current list.
            val index = (adapter.value as LanguageAdapter).differ.currentList.indexOf(selector)
            (adapter.value as LanguageAdapter).c(LanguagePositions.positionOf(index))
            // The flag is cleared before the ad is loaded, so the native ad is requested only on
            // the first choice; binding!! throws if the view is already gone.
            if (fragment.isFirstChoice) {
                fragment.isFirstChoice = false
                val binding = fragment.binding!!
                val nativeAdView: NativeAdView = (binding as FragmentLanguageBinding).nativeAdView
                h_2.a0(fragment, nativeAdView, "native_language")
            }
            Unit
        }
        9 -> {
            val video = p1 as VideoLocal
            val fragment = captured as MyVideoFragment
            h_2.c0(fragment, "click_detailed_my_video", null)
            val path = video.path
            h_2.F(fragment, 2131362885, PreviewFragmentArgs(path, "my_videos", true).toBundle())
            Unit
        }
        10 -> { onPositionChanged((p1 as Number).toInt()); Unit }
        11 -> { onPositionChanged((p1 as Number).toInt()); Unit }
        12 -> {
            val uri = p1 as Uri
            val fragment = captured as PreviewFragment
            val activity: Activity? = fragment.activity
            // With no activity attached nothing runs; runOnUiThread runs the save at once on the
            // UI thread and posts it otherwise.
            activity?.runOnUiThread(PreviewSaveRunnable(fragment, uri, 0))
            Unit
        }
        13 -> {
            val model = p1 as SoundPresentationModel
            val fragment = captured as SoundFragment
            // This event is always sent, then exactly one of the no-sound or play events.
            h_2.c0(fragment, "click_choose_other_sound", null)
            if (model.sound == null) {
                h_2.c0(fragment, "click_no_sound_list", null)
            } else {
                h_2.c0(fragment, "click_play_sound", null)
            }
            val sound: Sound? = model.sound
            // With no sound the loader is started with a null url.
            val url = sound?.url
            val viewModel = fragment.soundViewModel.value as SoundListViewModel
            h_2.C(viewModel, SoundListLoader(viewModel, url, null))
            Unit
        }
        // The identity check prints a collection that contains itself as "(this Collection)"
        // instead of recursing into its own toString.
        14 -> if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
        15 -> {
            val line = p1 as String
            (captured as ArrayList<String>).add(line)
            Unit
        }
        16 -> {
            val projection = p1 as TypeProjection
            val variance = projection.variance
            // A null variance marks a star projection.
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                val typeText = (type as? H_2)?.a(true) ?: type.toString()
                // Ordinal 0 gives the bare type text, 1 prefixes "in ", 2 prefixes "out "; any
                // other ordinal throws.
                when (variance.ordinal) {
                    0 -> typeText
                    1 -> "in $typeText"
                    2 -> "out $typeText"
                    else -> throw BranchMismatchException(0)
                }
            }
        }
        17 -> testDescriptor(p1 as MemberDescriptor)
        18 -> (p1 as ModuleDescriptor).classResolver().resolve((captured as ClassImpl).classId())
        19 -> {
            val method = p1 as Method
            if (!method.isSynthetic) {
                // Enums hide the generated values() and valueOf(String).
                if ((captured as ReflectJavaClass).klass.isEnum) {
                    val name = method.name
                    if (name == "values") {
                        // Only the no-argument values() is hidden; an overload that takes
                        // parameters is kept.
                        method.parameterTypes.isNotEmpty()
                    } else if (name == "valueOf" && Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))) {
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else {
                // Synthetic methods are always dropped, on enums and on other classes alike.
                false
            }
        }
        20 -> testDescriptor(p1 as MemberDescriptor)
        21 -> {
            val name = p1 as QualifiedName
            val values = (captured as NamedSettings).values as Map<*, *>
            // LinkedHashMap keeps the settings' iteration order, so among keys tied on length the
            // first one wins, because minByOrNull returns the first minimum.
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in values.entries) {
                val key = entry.key as QualifiedName
                // A key matches when it equals the name or is the name's direct parent; a root
                // name has no parent, so only an exact key can match it.
                if (name == key || (if (name.isRoot()) null else name.parent()) == key) {
                    matching[entry.key] = entry.value
                }
            }
            // The closest matching key wins.
            matching.takeIf { it.isNotEmpty() }
                ?.entries
                ?.minByOrNull { NameUtils.relativeTo(it.key as QualifiedName, name).asString().length }
                ?.value
        }
        22 -> {
            val annotation = p1 as JavaAnnotationModel
            val owner = captured as LazyAnnotationsOwner
            AnnotationMapper.map(owner.context, annotation, owner.mode)
        }
        23 -> {
            val typeParameter = p1 as ReflectTypeParameter
            val resolver = captured as TypeParameterResolver
            // A type parameter with no index in this resolver resolves to null rather than to a
            // descriptor.
            val index = resolver.indices[typeParameter] as Int?
            if (index != null) {
                val context = resolver.context
                val childContext = SharedContext(
                    context.components as JavaComponents,
                    resolver,
                    context.lazyResolver as Lazy<*>,
                )
                val owner = resolver.owner
                val annotatedContext = ContextCopies.withAnnotations(childContext, owner.annotations)
                // The stored index is relative to this resolver, so offset is added to give the
                // parameter's overall position.
                LazyTypeParameter(annotatedContext, typeParameter, resolver.offset + index, owner)
            } else {
                null
            }
        }
        24 -> {
            val member = p1 as ReflectMethod
            // A member rejected by memberFilter is dropped before the interface check runs.
            if ((captured as ClassMemberIndex).memberFilter.invoke(member) as Boolean) {
                val declaringClass = (member.member() as Method).declaringClass
                // Interface members that only redeclare equals/hashCode/toString are skipped.
                var objectMethod = false
                if (declaringClass.isInterface) {
                    // equals counts only with a single parameter whose classifier is
                    // java.lang.Object; hashCode and toString count only with no parameters, so
                    // overloads with other signatures are kept.
                    objectMethod = when (member.name().asString()) {
                        "equals" -> {
                            val type = member.valueParameters().singleOrNull()?.type
                            val classifier = (type as? ClassifierType)?.let { (it as ReflectClassifierType).classifier }
                            classifier is JavaClassModel &&
                                (classifier as ReflectJavaClass).fqName().asString() == "java.lang.Object"
                        }
                        "hashCode" -> member.valueParameters().isEmpty()
                        "toString" -> member.valueParameters().isEmpty()
                        else -> false
                    }
                }
                !objectMethod
            } else {
                false
            }
        }
        25 -> {
            val descriptor = captured as LazyClassDescriptor
            val context = descriptor.context
            val hasOuter = descriptor.outer != null
            val classModel = descriptor.javaClassModel
            val mainScope = descriptor.mainScope
            LazyClassScope(context, descriptor, classModel, hasOuter, mainScope)
        }
        26 -> {
            val builder = p1 as FunctionBuilder
            val owner = "java/util/" + "Spliterator"
            val qualifier = QualifierPresets.common
            builder.parameter(owner, qualifier, qualifier)
            Unit
        }
        27 -> {
            val descriptor = p1 as MemberDescriptor
            // The parameter is picked by the captured parameter's index; a descriptor with fewer
            // parameters throws IndexOutOfBoundsException.
            descriptor.valueParameters[(captured as ValueParameterImpl).index].type
        }
        28 -> {
            val kotlinClass = p1 as KotlinBinaryClass
            val loader = captured as AnnotationLoader
            val memberAnnotations = HashMap<Any?, Any?>()
            val propertyConstants = HashMap<Any?, Any?>()
            val annotationDefaults = HashMap<Any?, Any?>()
            val visitor = MemberVisitor(loader, memberAnnotations, propertyConstants)
            val klass = (kotlinClass as ReflectKotlinClass).klass
            // declaredMethods covers only this class's own methods, private ones included and
            // inherited ones excluded; the same holds for the constructor and field loops.
            for (method in klass.declaredMethods) {
                val name = SimpleName.identifier(method.name)
                val builder = StringBuilder("(")
                for (parameterType in method.parameterTypes) {
                    builder.append(ReflectClassUtil.descriptorOf(parameterType))
                }
                // The descriptor is "(" plus each parameter type's descriptor in declaration
                // order, then ")" and the return type's descriptor.
                val desc = builder.append(")").append(ReflectClassUtil.descriptorOf(method.returnType)).toString()
                val methodVisitor = visitor.visitMethod(name, desc)
                for (annotation in method.declaredAnnotations) {
                    val annotationClass = c_2.y(c_2.v(annotation))
                    val classId = ReflectClassUtil.classIdOf(annotationClass)
                    val source = ReflectAnnotationSource(annotation)
                    val argumentVisitor = methodVisitor.outer.loader.loadAnnotation(classId, source, methodVisitor.annotations)
                    if (argumentVisitor != null) {
                        c_2.U(argumentVisitor, annotation, annotationClass)
                    }
                }
                val parameterAnnotations = method.parameterAnnotations
                // Method parameter annotations are passed on by their own index with no offset,
                // unlike the constructor loop below.
                for (index in parameterAnnotations.indices) {
                    for (annotation in parameterAnnotations[index]) {
                        val annotationClass = c_2.y(c_2.v(annotation))
                        val argumentVisitor = methodVisitor.visitParameterAnnotation(
                            index,
                            ReflectClassUtil.classIdOf(annotationClass),
                            ReflectAnnotationSource(annotation),
                        )
                        if (argumentVisitor != null) {
                            c_2.U(argumentVisitor, annotation, annotationClass)
                        }
                    }
                }
                methodVisitor.visitEnd()
            }
            for (constructor in klass.declaredConstructors) {
                val name = SpecialNames.INIT
                val builder = StringBuilder("(")
                for (parameterType in constructor.parameterTypes) {
                    builder.append(ReflectClassUtil.descriptorOf(parameterType))
                }
                // A constructor returns nothing, so its descriptor always ends in V; a constructor
                // taking two parameters yields "(" plus their two descriptors plus ")V".
                val desc = builder.append(")V").toString()
                val constructorVisitor = visitor.visitMethod(name, desc)
                for (annotation in constructor.declaredAnnotations) {
                    val annotationClass = c_2.y(c_2.v(annotation))
                    val classId = ReflectClassUtil.classIdOf(annotationClass)
                    val source = ReflectAnnotationSource(annotation)
                    val argumentVisitor = constructorVisitor.outer.loader.loadAnnotation(classId, source, constructorVisitor.annotations)
                    if (argumentVisitor != null) {
                        c_2.U(argumentVisitor, annotation, annotationClass)
                    }
                }
                val parameterAnnotations = constructor.parameterAnnotations
                if (parameterAnnotations.isNotEmpty()) {
                    // Parameter annotations may cover only the trailing parameters.
                    val offset = constructor.parameterTypes.size - parameterAnnotations.size
                    // Example: a constructor with 3 parameter types but only 2 annotation arrays
                    // gives offset 1, so annotation array 0 is reported for parameter 1 and array
                    // 1 for parameter 2.
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = c_2.y(c_2.v(annotation))
                            val argumentVisitor = constructorVisitor.visitParameterAnnotation(
                                index + offset,
                                ReflectClassUtil.classIdOf(annotationClass),
                                ReflectAnnotationSource(annotation),
                            )
                            if (argumentVisitor != null) {
                                c_2.U(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                }
                constructorVisitor.visitEnd()
            }
            for (field in klass.declaredFields) {
                val name = SimpleName.identifier(field.name)
                val desc = ReflectClassUtil.descriptorOf(field.type)
                val signature = MemberSignatures.fromField(name.asString(), desc)
                val annotations = ArrayList<Any?>()
                for (annotation in field.declaredAnnotations) {
                    val annotationClass = c_2.y(c_2.v(annotation))
                    val classId = ReflectClassUtil.classIdOf(annotationClass)
                    val source = ReflectAnnotationSource(annotation)
                    // Field annotations go to the visitor's loader, not through visitMethod, and
                    // collect into a list local to this field.
                    val argumentVisitor = visitor.loader.loadAnnotation(classId, source, annotations)
                    if (argumentVisitor != null) {
                        c_2.U(argumentVisitor, annotation, annotationClass)
                    }
                }
                // Only fields with at least one loaded annotation get an entry, keyed by their
                // field signature.
                if (annotations.isNotEmpty()) {
                    visitor.memberAnnotations.put(signature, annotations)
                }
            }
            // annotationDefaults is never filled here, so it always comes back empty.
            MemberAnnotations(memberAnnotations, propertyConstants, annotationDefaults)
        }
        else -> {
            (captured as ResultCollector).add(p1)
            Unit
        }
    }

    fun invoke(error: Throwable?) {
        when (caseIndex) {
            0 -> {
                // The error is published before the task is deregistered.
                if (error != null) {
                    (captured as FileTask).state.publish(ErrorState(error))
                }
                val task = captured as FileTask
                // The task is removed by absolute path under LOCK whether or not an error
                // occurred.
                synchronized(FileTask.LOCK) {
                    FileTask.activeTasks.remove(task.file().absolutePath)
                }
            }
            4 -> {
                val work = captured as n_2
                when {
                    error == null -> {
                        // With no error, b must already be done; require throws
                        // IllegalArgumentException otherwise.
                        require(work.b.isDone)
                    }
                    error is CancellationException -> {
                        // A cancellation is passed on with cancel(true).
                        work.b.cancel(true)
                    }
                    else -> {
                        val future = work.b
                        val cause = error.cause
                        // Any other error is unwrapped to its cause when one exists, so only a
                        // cause-less error is reported as itself.
                        future.setFailure(cause ?: error)
                    }
                }
            }
            else -> (captured as CancellableTask).cancel(false)
        }
    }
}
