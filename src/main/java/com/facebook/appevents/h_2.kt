package com.facebook.appevents

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import app.ui.FragmentLifecycleLauncher
import app.ui.PermissionRequester
import app.ui.fragment.BaseBindingFragment
import appopen.AdShowCallback
import com.braly.ads.NativeAdView
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.BannerCallback
import settings.AdSettings

/**
 * The screens' shared helpers: analytics, navigation, back handling, ads, permissions and toasts.
 * Each is also a Fragment (or Context, ViewModel) extension of the same name below.
 */
object h_2 {
    private const val ANALYTICS = "Analytics"
    private val RECORD_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** Logs an analytics event of the screen, with its parameters. */
    @JvmStatic
    fun c0(fragment: Fragment, event: String?, params: Map<String, *>?) {
        Log.d(ANALYTICS, "${fragment.javaClass.simpleName}: $event ${params.orEmpty()}")
    }

    /** Logs that a screen was viewed. */
    @JvmStatic
    fun W(fragment: Fragment, screenName: String) {
        c0(fragment, "screen_view", mapOf("screen_name" to screenName))
    }

    /** Navigates to a destination or action of the main graph once the screen is resumed. */
    @JvmStatic
    fun F(fragment: Fragment, destinationId: Int, args: Bundle?) {
        if (fragment.view == null) return
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = FragmentLifecycleLauncher(fragment, destinationId, args))
    }

    @JvmStatic
    fun G(fragment: Fragment, args: Bundle, actionId: Int) {
        F(fragment, actionId, args)
    }

    /** Leaves the screen: pops it off its navigation back stack. */
    @JvmStatic
    fun P(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }

    /** Back press: the handler runs instead of the default back. */
    @JvmStatic
    fun I(fragment: Fragment, handler: Runnable) {
        I(fragment) {
            handler.run()
            true
        }
    }

    /** Back press: the handler runs; when it answers false the default back follows. */
    @JvmStatic
    fun I(fragment: Fragment, handler: () -> Boolean) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handler()) {
                    isEnabled = false
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, callback)
    }

    /** The toolbar's navigation icon runs the action, or leaves the screen when there is none. */
    @JvmStatic
    fun w(fragment: Fragment, action: Runnable? = null) {
        val toolbar = fragment.view?.let { findToolbar(it) } ?: return
        toolbar.setNavigationOnClickListener { if (action != null) action.run() else P(fragment) }
    }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findToolbar(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun b0(fragment: Fragment, messageRes: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /** Whether the device is a tablet (smallest width of 600 dp or more). */
    @JvmStatic
    fun B(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun C(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.launch(block = block)

    @JvmStatic
    fun D(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = C(viewModel, block)

    /** Whether the camera and the microphone may be used. */
    @JvmStatic
    fun m(fragment: Fragment): Boolean = RECORD_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the camera and the microphone, explaining why, then runs next once both are granted. */
    @JvmStatic
    fun T(fragment: BaseBindingFragment<*>, next: Runnable) {
        val requester = PermissionRequester(fragment)
        PermissionX.init(fragment)
            .permissions(*RECORD_PERMISSIONS)
            .onExplainRequestReason { scope, denied -> requester.onExplainRequestReason(scope, denied) }
            .onForwardToSettings { scope, denied -> requester.onForwardToSettings(scope, ArrayList(denied)) }
            .request { allGranted, _, _ -> if (allGranted) next.run() }
    }

    /** Interstitial ad at a placement, then next runs once; with ads off, next runs at once. */
    @JvmStatic
    fun Z(fragment: Fragment, placement: String, next: Runnable) {
        val activity = fragment.activity
        if (!AdSettings.isEnabled() || activity == null) {
            next.run()
            return
        }
        val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
        val callback = AdShowCallback(next, 0)
        if (AdManager.isReloadEnabled(activity, placement)) {
            adManager.getInterstitial().showAndReload(activity, placement, callback)
        } else {
            adManager.getInterstitial().show(activity, placement, callback)
        }
    }

    /** Native ad at a placement into the view; with ads off the view stays hidden. */
    @JvmStatic
    fun a0(fragment: Fragment, nativeAdView: NativeAdView, placement: String) {
        val activity = fragment.activity
        if (!AdSettings.isEnabled() || activity == null) {
            nativeAdView.visibility = View.GONE
            return
        }
        val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
        adManager.loadNativeAdFor(fragment, Handler(Looper.getMainLooper()), placement, nativeAdView)
    }

    /**
     * Banner at a placement, else the native ad of the other placement; with ads off both views
     * stay hidden and the callback is told the banner failed.
     */
    @JvmStatic
    fun Y(
        fragment: Fragment,
        bannerPlacement: String,
        nativePlacement: String,
        bannerContainer: ViewGroup,
        nativeAdView: NativeAdView,
        callback: BannerCallback?
    ) {
        val activity = fragment.activity
        if (!AdSettings.isEnabled() || activity == null) {
            bannerContainer.visibility = View.GONE
            nativeAdView.visibility = View.GONE
            callback?.onAdFailed()
            return
        }
        val adManager = AdManager.instance ?: AdManager(activity).also { AdManager.instance = it }
        adManager.loadAndShowBanner(activity, bannerContainer, bannerPlacement, object : BannerCallback {
            override fun onAdLoaded(view: View) {
                nativeAdView.visibility = View.GONE
                callback?.onAdLoaded(view)
            }

            override fun onAdFailed() {
                bannerContainer.visibility = View.GONE
                a0(fragment, nativeAdView, nativePlacement)
                callback?.onAdFailed()
            }
        })
    }

    /** Hands a result to the previous screen and leaves this one. */
    @JvmStatic
    fun Q(fragment: Fragment, key: String, result: Bundle) {
        fragment.setFragmentResult(key, result)
        P(fragment)
    }
}

fun Fragment.c0(event: String?, params: Map<String, *>?) = h_2.c0(this, event, params)

fun Fragment.F(destinationId: Int, args: Bundle?) = h_2.F(this, destinationId, args)

fun Fragment.G(args: Bundle, actionId: Int) = h_2.G(this, args, actionId)

fun Fragment.P() = h_2.P(this)

fun Fragment.Z(placement: String, next: Runnable) = h_2.Z(this, placement, next)

fun Context.B(): Boolean = h_2.B(this)

fun ViewModel.C(block: suspend CoroutineScope.() -> Unit): Job = h_2.C(this, block)
