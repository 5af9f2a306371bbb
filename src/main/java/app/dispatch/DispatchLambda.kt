/*
 * Holds many one-argument callbacks in one class. The constructor's caseIndex picks the body that
 * invoke runs, and captured supplies the object that body casts and works on, so an index paired
 * with the wrong captured type fails with a ClassCastException at the first cast. invoke sends
 * cases 0, 4 and 5 to the Throwable overload, 10 and 11 to onPositionChanged, and 17 and 20 to
 * testDescriptor, and each of those helpers switches on caseIndex again. The cases cover screen
 * callbacks (analytics events, ads, navigation, page state), Koin startup, and predicates and
 * mappers over Kotlin reflection descriptors. Any index without a branch of its own falls to the
 * last branch, which adds the argument to captured as a mutable collection.
 */
package app.dispatch

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.work.JobListenableFuture
import app.filters.OnBoardingViewModel
import app.mediastore.GalleryViewModel
import app.mediastore.GalleryViewModelStore
import app.mediastore.StackEntry
import app.nav.NavPlanBuilder
import app.preview.PreviewFragmentArgs
import app.preview.PreviewSaveRunnable
import app.sounds.SoundListLoader
import app.sounds.SoundListViewModel
import app.ui.lists.LanguageAdapter
import android.app.Application
import android.content.Context
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import callbacks.EntryCallback
import dispatch.ScreenContinuation
import com.braly.ads.NativeAdView
import com.ixlefen.craze.challenge.funfest.filters.MainApplication
import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.appModule
import com.ixlefen.craze.challenge.funfest.filters.viewModelModule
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
import app.ui.ScreenHelpers
import java.util.concurrent.Future
import databinding.FragmentLanguageBinding
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.jvm.internal.TypeReference
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import enums.Language2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.ClassDeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptorKt
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.android.logger.AndroidLogger
import org.koin.core.module.Module
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClassifierType
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaTypeParameter
import kotlin.reflect.KTypeProjection
import org.koin.core.registry.InstanceRegistry
import signature.FunctionEnhancementBuilder
import signature.PredefinedQualifiers
import org.koin.dsl.bind
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import androidx.core.view.ViewCompat
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.CancellationException

/** Merged one-argument lambda: [caseIndex] picks the body, [captured] is the captured value. */
class DispatchLambda(
    val captured: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * For case 17 the result depends on the argument alone. For any other index, including 20, the
     * argument is ignored: the result is whether captured, cast to SimpleFunctionDescriptor, has a
     * JVM name recorded in the builtin-method map.
     */
    fun testDescriptor(descriptor: CallableMemberDescriptor): Boolean = when (caseIndex) {
        17 -> {
            // Starts true and is cleared on both failing paths, so true means the kind is
            // DECLARATION and the container's name is one the class map counts as mutable.
            var matches = true
            // Only a declaration can match, and then only when its containing class is a mutable
            // collection class; the cast throws if the container is not a ClassDescriptor.
            if (descriptor.kind == CallableMemberDescriptor.Kind.DECLARATION) {
                val container = descriptor.containingDeclaration as ClassDescriptor
                // isMutable is true only for fully qualified names that the class map lists as
                // mutable collection types.
                val name = DescriptorUtils.getFqName(container)
                if (!JavaToKotlinClassMap.INSTANCE.isMutable(name)) {
                    matches = false
                }
            } else {
                matches = false
            }
            matches
        }
        // The signature map is reachable only through its companion, which Kotlin cannot name
        // here; getJvmName looks the function's JVM signature up in that same map.
        else -> BuiltinMethodsWithDifferentJvmName.INSTANCE.getJvmName(captured as SimpleFunctionDescriptor) != null
    }

    /**
     * Case 10 stores the page on the onboarding view model and may log a page event. Any other
     * index (invoke sends 11 here) only stores it on the guideline state. In both cases
     * currentPage is set before any logging, so the page is recorded even when no event fires.
     */
    fun onPositionChanged(position: Int) {
        when (caseIndex) {
            10 -> {
                val fragment = captured as OnBoardingFragment
                val state = fragment.onBoardingState.value as OnBoardingViewModel
                state.currentPage.value = position
                // Position 2 has no event of its own.
                val event = when (position) {
                    0 -> "osv_ob1"
                    1 -> "osv_ob2"
                    3 -> "osv_ob3"
                    else -> null
                }
                if (event != null) {
                    ScreenHelpers.logEvent(fragment, event, null)
                }
            }
            else -> {
                val fragment = captured as GuidelineFragment
                fragment.guidelineState().currentPage.value = position
            }
        }
    }

    /**
     * Casts the single argument to the type its case expects. Cases that only act return Unit,
     * predicate cases return Boolean, and mapper cases return the mapped value, so the caller must
     * know which kind of result its index produces.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Cases 0, 4 and 5 share the Throwable overload. Case 5 reaches that overload's final
        // branch and cancels captured as a Future.
        0 -> { invoke(p1 as Throwable?); Unit }
        // Keeps a map entry whose view's transition name is among the captured names. A view with
        // no transition name gives null, which matches only if captured holds null.
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            val names = captured as Iterable<Any?>
            val view = entry.value as View
            names.contains(ViewCompat.getTransitionName(view))
        }
        // Keeps a key only when it appears in none of three sources: lastVideoIds, every delete
        // state's deletedVideo, and the album ids. For example, a key found in any one delete
        // state gives false.
        2 -> {
            val key = p1 as String
            with(captured as GalleryViewModel) {
                // The status value is read as a map of delete states, and flatMap joins every
                // state's deletedVideo list into one list.
                val deleted = (_status.value as Map<*, GalleryViewModelStore.GalleryDeleteState>).values
                    .flatMap { it.deletedVideo }
                // The three lists are concatenated, so overlap between them does no harm. contains
                // then scans the joined list from the start.
                val names = lastVideoIds + deleted + (albumVideoIds.value as List<*>)
                !names.contains(key)
            }
        }
        // Builds and returns an EntryCallback tagged 3 that carries the banner rule and the stack
        // entry.
        3 -> EntryCallback(3, captured as NavPlanBuilder.BannerRule, p1 as StackEntry)
        4 -> { invoke(p1 as Throwable?); Unit }
        5 -> { invoke(p1 as Throwable?); Unit }
        // Sets up Koin in this order: it installs an Android logger, registers the application as
        // a single Application that is also bound to Context, and then loads the app and
        // view-model modules, timing that load when the logger accepts INFO.
        6 -> {
            val scope = p1 as KoinApplication
            val logger = AndroidLogger()
            val context = scope.koin
            // The logger is installed first, so every INFO check below reads this AndroidLogger's
            // level.
            context.setupLogger(logger)
            val application = captured as MainApplication
            // The level is tested twice on the same logger. The message is written only when that
            // logger accepts INFO.
            if ((context.logger as Logger).isAt(Level.INFO)) {
                val current = context.logger as Logger
                if (current.isAt(Level.INFO)) {
                    current.log(Level.INFO, "[init] declare Android Context")
                }
            }
            val contextModule = Module(false)
            // The single's factory returns the captured application, and bind also registers it
            // under Context, so both types resolve to the same object.
            contextModule.single<Application> { application } bind Context::class
            context.loadModules(listOf(contextModule), true)
            val modules = listOf(appModule, viewModelModule)
            val timed = (context.logger as Logger).isAt(Level.INFO)
            // KoinApplication keeps this flag private; it stays true unless allowOverride(false)
            // is called, which the app never does.
            val allowOverride = true
            if (timed) {
                val start = System.nanoTime()
                context.loadModules(modules, allowOverride)
                // Dividing nanoseconds by 1.0E6 gives milliseconds as a Double. For example,
                // 2,500,000 ns is logged as 2.5 ms.
                val elapsed = (System.nanoTime() - start) / 1.0E6
                // This counts every entry in the registry's instances map, including those from
                // the context module loaded above, not just the two modules timed here.
                val size = ((context.instanceRegistry as InstanceRegistry).instances as Map<*, *>).size
                (context.logger as Logger).log(Level.INFO, "loaded $size definitions in $elapsed ms")
            } else {
                context.loadModules(modules, allowOverride)
            }
            Unit
        }
        // Logs the click with the video's videoIdName, then asks for the full_home interstitial.
        // It passes a ScreenContinuation tagged 19 that carries the fragment and the video.
        7 -> {
            val video = p1 as Video
            val fragment = captured as ItemTrendingFragment
            val videoIdName = video.videoIdName
            ScreenHelpers.logEvent(fragment, "click_detailed_video", mapOf("video_id" to videoIdName))
            ScreenHelpers.showInterstitial(fragment, "full_home", ScreenContinuation(19, fragment, video))
            Unit
        }
        8 -> {
            val selector = p1 as LanguageSelector
            val fragment = captured as LanguageFragmentApp
            ScreenHelpers.logEvent(fragment, "click_choose_language", null)
            val adapter = fragment.languageAdapter
            // indexOf gives -1 when the selector is not in the adapter's current list, and that -1
            // is still passed to getSelectors.
            val index = (adapter as LanguageAdapter).currentList.indexOf(selector)
            (adapter as LanguageAdapter).submitList(Language2.getSelectors(index))
            // isFirstChoice is cleared before the ad is requested, so only the first tap shows the
            // native ad. Later taps only replace the list.
            if (fragment.isFirstChoice) {
                fragment.isFirstChoice = false
                // The !! throws a NullPointerException if the fragment's binding is null at the
                // time of the first tap.
                val binding = fragment.binding!!
                val nativeAdView: NativeAdView = (binding as FragmentLanguageBinding).nativeAdView
                ScreenHelpers.showNativeAd(fragment, nativeAdView, "native_language")
            }
            Unit
        }
        // Logs the click, then navigates to the preview screen with arguments built from the local
        // video's path, the source my_videos and the flag true.
        9 -> {
            val video = p1 as VideoLocal
            val fragment = captured as MyVideoFragment
            ScreenHelpers.logEvent(fragment, "click_detailed_my_video", null)
            val path = video.path
            ScreenHelpers.navigate(fragment, R.id.itemPreviewFragment, PreviewFragmentArgs(path, "my_videos", true).toBundle())
            Unit
        }
        10 -> { onPositionChanged((p1 as Number).toInt()); Unit }
        11 -> { onPositionChanged((p1 as Number).toInt()); Unit }
        // The save runnable is posted to the activity's UI thread. If the fragment has no
        // activity, nothing is posted and the uri is dropped.
        12 -> {
            val uri = p1 as Uri
            val fragment = captured as PreviewFragment
            val activity: Activity? = fragment.activity
            activity?.runOnUiThread(PreviewSaveRunnable(fragment, uri, 0))
            Unit
        }
        // Always logs the choose event, then logs a second event that depends on whether the model
        // has a sound. A null sound gives a null url, which is still passed to the loader launched
        // in the view model's scope.
        13 -> {
            val model = p1 as SoundPresentationModel
            val fragment = captured as SoundFragment
            ScreenHelpers.logEvent(fragment, "click_choose_other_sound", null)
            if (model.sound == null) {
                ScreenHelpers.logEvent(fragment, "click_no_sound_list", null)
            } else {
                ScreenHelpers.logEvent(fragment, "click_play_sound", null)
            }
            val sound: Sound? = model.sound
            val url = sound?.url
            val viewModel = fragment.soundViewModel.value as SoundListViewModel
            ScreenHelpers.launchInScope(viewModel, SoundListLoader(viewModel, url, null))
            Unit
        }
        // Formats one element of a collection's string form. The collection itself prints as (this
        // Collection), so a collection that contains itself does not recurse, and a null element
        // prints as null.
        14 -> if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
        // Appends each line to the captured list in the order it arrives. Duplicate lines are
        // kept.
        15 -> {
            val line = p1 as String
            (captured as ArrayList<String>).add(line)
            Unit
        }
        // Renders a type projection. A null variance is the star projection, and variance ordinals
        // 0, 1 and 2 give the bare type, in and out. For example, an out projection of a type T
        // renders as out T.
        16 -> {
            val projection = p1 as KTypeProjection
            val variance = projection.variance
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                // TypeReference keeps its asString private; toString gives the same text with a
                // note appended.
                val typeText = (type as? TypeReference)?.toString()?.removeSuffix(" (Kotlin reflection is not available)") ?: type.toString()
                when (variance.ordinal) {
                    0 -> typeText
                    1 -> "in $typeText"
                    2 -> "out $typeText"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        17 -> testDescriptor(p1 as CallableMemberDescriptor)
        // Looks the captured class up by its ClassId in the module and the module's dependencies.
        // The result is the class descriptor, or null when no module has it.
        18 -> FindClassInModuleKt.findClassAcrossModuleDependencies(p1 as ModuleDescriptor, ReflectClassUtilKt.getClassId((captured as KClass<*>).java))
        // Rejects synthetic methods. On an enum class it also rejects values() with no parameters
        // and valueOf with exactly one String parameter, but keeps other overloads. For example,
        // values() has an empty parameter array, so isNotEmpty is false and the method is dropped.
        19 -> {
            val method = p1 as Method
            if (!method.isSynthetic) {
                // Enums hide the generated values() and valueOf(String).
                if ((captured as ReflectJavaClass).element.isEnum) {
                    val name = method.name
                    if (name == "values") {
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
                false
            }
        }
        // This goes through testDescriptor's second branch, which ignores the argument and tests
        // captured instead.
        20 -> testDescriptor(p1 as CallableMemberDescriptor)
        21 -> {
            val name = p1 as FqName
            // NullabilityAnnotationStatesImpl keeps its states private; get runs this lookup through
            // its cache: the value of the key equal to the name or to its direct parent, the closest
            // key winning.
            (captured as NullabilityAnnotationStatesImpl<*>).get(name)
        }
        // A Java annotation with no class id maps to null and is not looked up.
        22 -> {
            val annotation = p1 as JavaAnnotation
            val owner = captured as LazyJavaAnnotations
            // LazyJavaAnnotations keeps its context private; findAnnotation maps the owner's
            // annotation of that name through the same memoized mapper.
            annotation.classId?.let { owner.findAnnotation(it.asSingleFqName()) }
        }
        23 -> {
            val typeParameter = p1 as ReflectJavaTypeParameter
            val resolver = captured as TypeParameterResolver
            // The resolver keeps its indices, context and owner private; resolveTypeParameter builds
            // the same descriptor through its cache, asking the enclosing resolver for a type
            // parameter it does not declare.
            resolver.resolveTypeParameter(typeParameter)
        }
        // Accepts a method only if the index lists it under its name and it is not an interface's
        // redeclaration of an Object method.
        24 -> {
            val member = p1 as ReflectJavaMethod
            // A member rejected by memberFilter is dropped before the interface check runs; the
            // filter is private, and the index lists by name only the methods that pass it.
            if ((captured as ClassDeclaredMemberIndex).findMethodsByName(member.name).contains(member)) {
                val declaringClass = (member.member as Method).declaringClass
                // Interface members that only redeclare equals/hashCode/toString are skipped.
                var objectMethod = false
                if (declaringClass.isInterface) {
                    objectMethod = when (member.name.asString()) {
                        "equals" -> {
                            // equals counts as an Object method only if it has exactly one
                            // parameter whose classifier is java.lang.Object. For example, an
                            // interface's equals(Foo) is kept.
                            val type = member.valueParameters.singleOrNull()?.type
                            val classifier = (type as? JavaClassifierType)?.let { (it as ReflectJavaClassifierType).classifier }
                            classifier is JavaClass &&
                                (classifier as ReflectJavaClass).fqName.asString() == "java.lang.Object"
                        }
                        "hashCode" -> member.valueParameters.isEmpty()
                        "toString" -> member.valueParameters.isEmpty()
                        else -> false
                    }
                }
                !objectMethod
            } else {
                false
            }
        }
        25 -> {
            val descriptor = captured as LazyJavaClassDescriptor
            // The descriptor keeps its context and its additional supertype private; for the
            // refiner it is given, its protected getUnsubstitutedMemberScope builds this same member
            // scope, and this public helper calls it.
            ModuleAwareClassDescriptorKt.getRefinedUnsubstitutedMemberScopeIfPossible(descriptor, p1 as KotlinTypeRefiner)
        }
        // Records a parameter of type java/util/Spliterator on the builder and passes notPlatform
        // for both of its qualifier arguments.
        26 -> {
            val builder = p1 as FunctionEnhancementBuilder
            val owner = "java/util/" + "Spliterator"
            val qualifier = PredefinedQualifiers.notPlatform
            builder.parameter(owner, qualifier, qualifier)
            Unit
        }
        // Returns the type of the parameter at the captured parameter's index in the given
        // callable. An index past the end of that callable's parameter list throws
        // IndexOutOfBoundsException.
        27 -> {
            val descriptor = p1 as CallableMemberDescriptor
            descriptor.valueParameters[(captured as ValueParameterDescriptor).index].type
        }
        28 -> {
            val kotlinClass = p1 as KotlinJvmBinaryClass
            val loader = captured as AbstractBinaryClassAnnotationAndConstantLoader<*, *>
            // The loader reads each method's, constructor's and field's annotations with a member
            // visitor of its own and loads them through members it keeps protected; its
            // getAnnotationsContainer runs that same visit of the class once and caches the
            // result, and it is reached here by reflection.
            val containerOf = AbstractBinaryClassAnnotationAndConstantLoader::class.java
                .getDeclaredMethod("getAnnotationsContainer", KotlinJvmBinaryClass::class.java)
            // isAccessible lifts Java's access check so that invoke can call the non-public
            // method. Anything the method throws arrives wrapped in an InvocationTargetException.
            containerOf.isAccessible = true
            containerOf.invoke(loader, kotlinClass) as AnnotationsContainerWithConstants<*, *>
        }
        else -> {
            (captured as MutableCollection<Any?>).add(p1)
            // Every index without its own branch ends here. The add result is discarded, so this
            // case returns Unit like the other action cases.
            Unit
        }
    }

    /**
     * Completion handler shared by cases 0, 4 and 5. Case 0 publishes the error and frees the
     * task's path, case 4 copies the outcome onto the job's underlying future, and any other index
     * cancels captured as a Future without interrupting it.
     */
    fun invoke(error: Throwable?) {
        when (caseIndex) {
            0 -> {
                // Only a non-null error is published, but the path is removed from activeTasks in
                // either case.
                if (error != null) {
                    (captured as FileTask).state.publish(ErrorState(error))
                }
                val task = captured as FileTask
                // The removal runs under FileTask.LOCK, a single lock shared by every FileTask, so
                // it cannot interleave with other code that holds that lock.
                synchronized(FileTask.LOCK) {
                    FileTask.activeTasks.remove(task.file().absolutePath)
                }
            }
            4 -> {
                val job = captured as JobListenableFuture
                when {
                    error == null -> {
                        // With no error, the underlying future must already be done; require throws
                        // IllegalArgumentException otherwise.
                        require(job.underlying.isDone)
                    }
                    // A cancellation cancels the underlying future with interruption allowed.
                    error is CancellationException -> {
                        job.underlying.cancel(true)
                    }
                    else -> {
                        val future = job.underlying
                        // When the error has a cause, the cause is set on the future. An error
                        // with no cause is set as it is.
                        val cause = error.cause
                        future.setException(cause ?: error)
                    }
                }
            }
            else -> (captured as Future<*>).cancel(false)
        }
    }
}
