package app.ui

import android.Manifest
import android.app.Activity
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
import app.ui.fragment.BaseBindingFragment
import appopen.AdShowCallback
import com.braly.ads.NativeAdView
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.BannerCallback
import settings.AdSettings
import util.AdConfigUtil

/**
 * The screens' shared helpers: analytics, navigation, back handling, ads, permissions and toasts.
 * Several are also a Fragment (or Context, ViewModel) extension of the same name below.
 */
object ScreenHelpers {
    private const val ANALYTICS = "Analytics"
    private val RECORD_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** Logs an analytics event of the screen, with its parameters. */
    @JvmStatic
    fun logEvent(fragment: Fragment, event: String?, params: Map<String, *>?) {
        Log.d(ANALYTICS, "${fragment.javaClass.simpleName}: $event ${params.orEmpty()}")
    }

    /** Logs that a screen was viewed. */
    @JvmStatic
    fun logScreenView(fragment: Fragment, screenName: String) {
        logEvent(fragment, "screen_view", mapOf("screen_name" to screenName))
    }

    /** Navigates to a destination or action of the main graph once the screen is resumed. */
    @JvmStatic
    fun navigate(fragment: Fragment, destinationId: Int, args: Bundle?) {
        if (fragment.view == null) return
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = FragmentLifecycleLauncher(fragment, destinationId, args))
    }

    @JvmStatic
    fun navigateWithArgs(fragment: Fragment, args: Bundle, actionId: Int) {
        navigate(fragment, actionId, args)
    }

    /** Leaves the screen: pops it off its navigation back stack. */
    @JvmStatic
    fun popBackStack(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }

    /** Back press: the handler runs instead of the default back. */
    @JvmStatic
    fun handleBack(fragment: Fragment, handler: Runnable) {
        handleBack(fragment) {
            handler.run()
            true
        }
    }

    /** Back press: the handler runs; when it answers false the default back follows. */
    @JvmStatic
    fun handleBack(fragment: Fragment, handler: () -> Boolean) {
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
    fun setToolbarBack(fragment: Fragment, action: Runnable? = null) {
        val toolbar = fragment.view?.let { findToolbar(it) } ?: return
        toolbar.setNavigationOnClickListener { if (action != null) action.run() else popBackStack(fragment) }
    }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findToolbar(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun showToast(fragment: Fragment, messageRes: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /** Whether the device is a tablet (smallest width of 600 dp or more). */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Launches the block in the view model's scope. */
    @JvmStatic
    fun launchInScope(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.launch(block = block)

    /** Whether the camera and the microphone may be used. */
    @JvmStatic
    fun hasRecordPermissions(fragment: Fragment): Boolean = RECORD_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the camera and the microphone, explaining why, then runs next once both are granted. */
    @JvmStatic
    fun requestRecordPermissions(fragment: BaseBindingFragment<*>, next: Runnable) {
        val requester = PermissionRequester(fragment)
        PermissionX.init(fragment)
            .permissions(*RECORD_PERMISSIONS)
            .onExplainRequestReason { scope, denied -> requester.onExplainRequestReason(scope, denied) }
            .onForwardToSettings { scope, denied -> requester.onForwardToSettings(scope, ArrayList(denied)) }
            .request { allGranted, _, _ -> if (allGranted) next.run() }
    }

    /** Interstitial ad at a placement, then next runs once; with ads off, next runs at once. */
    @JvmStatic
    fun showInterstitial(fragment: Fragment, placement: String, next: Runnable) {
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

    /** Whether the ad placement is switched on in the ad configuration (never with ads off). */
    @JvmStatic
    fun isPlacementEnabled(activity: Activity, placement: String): Boolean {
        val adConfig = AdConfigUtil.getAdConfig(activity)
        return adConfig.isEnabled() && adConfig.getConfig()?.placements?.get(placement)?.settings?.enabled == true
    }

    /** Native ad at a placement into the view; with ads off the view stays hidden. */
    @JvmStatic
    fun showNativeAd(fragment: Fragment, nativeAdView: NativeAdView, placement: String) {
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
    fun showBannerOrNative(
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
                showNativeAd(fragment, nativeAdView, nativePlacement)
                callback?.onAdFailed()
            }
        })
    }

    /** Hands a result to the previous screen and leaves this one. */
    @JvmStatic
    fun returnResult(fragment: Fragment, key: String, result: Bundle) {
        fragment.setFragmentResult(key, result)
        popBackStack(fragment)
    }
}

fun Fragment.logEvent(event: String?, params: Map<String, *>?) = ScreenHelpers.logEvent(this, event, params)

fun Fragment.navigate(destinationId: Int, args: Bundle?) = ScreenHelpers.navigate(this, destinationId, args)

fun Fragment.navigateWithArgs(args: Bundle, actionId: Int) = ScreenHelpers.navigateWithArgs(this, args, actionId)

fun Fragment.popBackStack() = ScreenHelpers.popBackStack(this)

fun Fragment.showInterstitial(placement: String, next: Runnable) = ScreenHelpers.showInterstitial(this, placement, next)

fun Context.isTablet(): Boolean = ScreenHelpers.isTablet(this)

fun ViewModel.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = ScreenHelpers.launchInScope(this, block)
