/*
 * Builds and checks the splash screen's views, then starts the ad setup and a Firebase Remote
 * Config fetch. An ads-config listener is attached to a remote-config repository, and the fetch's
 * success, failure and completion are all handed to that repository. The public methods
 * onSplashFinished, scheduleNotifications and openNextScreen form the exit path. That path asks
 * for the notification permission, schedules notifications from the "local_notifications" value
 * and picks the next screen from saved flags. The shared AdManager.instance is created on first
 * use in initObservers, onPause or onResume, and is told when the screen pauses and resumes.
 */
package com.ixlefen.craze.challenge.funfest.filters.ui.fragment

import actions.RepositoryAction
import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdManager
import app.ads.ConfigRepositoryProvider
import app.ui.fragment.BaseBindingFragment
import callback.CallbackDispatcher
import chain.ChainedCallback
import app.startup.AdsConfigListener
import app.startup.AdSdkStartRequest
import com.braly.notification.NotificationConfig
import com.ixlefen.craze.challenge.funfest.filters.R
import app.ui.ScreenHelpers
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import config.RemoteConfigCompleteListener
import databinding.SplashBinding
import extensions.loadImage
import androidx.activity.result.contract.ActivityResultContracts
import handlers.SplashCompletion
import helper.AdsConfigStore
import helper.NotificationScheduler
import notifications.NotificationPreferences
import remote.RemoteConfigHolder
import splash.SplashAdAction
import views.ViewFinder

class SplashFragment : BaseBindingFragment<SplashBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Created as a field because registerForActivityResult must be called before the fragment is
     * started. The granted-or-denied answer goes to CallbackDispatcher together with this
     * fragment.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 19))

    /**
     * Inflates the layout without attaching it, then looks up each required child in a fixed
     * order. Only four of these views go into the binding; the other lookups only check that the
     * views exist. Each id is stored in missingId before its lookup, so the first lookup that
     * returns null stops the chain with that id still stored.
     */
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): SplashBinding {
        val view = layoutInflater.inflate(R.layout.fragment_splash, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = 2131362255
        val layoutAds = ViewFinder.findChildViewById(2131362255, view) as RelativeLayout?
        if (layoutAds != null) {
            missingId = 2131362385
            if ((ViewFinder.findChildViewById(2131362385, view) as ImageView?) != null) {
                missingId = 2131362392
                val ivEmoji = ViewFinder.findChildViewById(2131362392, view) as ImageView?
                if (ivEmoji != null) {
                    missingId = 2131362463
                    if ((ViewFinder.findChildViewById(2131362463, view) as LinearProgressIndicator?) != null) {
                        missingId = 2131362467
                        val layoutLoading = ViewFinder.findChildViewById(2131362467, view) as LinearLayout?
                        if (layoutLoading != null) {
                            missingId = 2131362975
                            if ((ViewFinder.findChildViewById(2131362975, view) as ShimmerFrameLayout?) != null) {
                                missingId = 2131363098
                                if ((ViewFinder.findChildViewById(2131363098, view) as MaterialTextView?) != null) {
                                    missingId = 2131363121
                                    if ((ViewFinder.findChildViewById(2131363121, view) as MaterialTextView?) != null) {
                                        // The layout's root must be a ConstraintLayout; any other
                                        // root type makes this cast throw ClassCastException.
                                        return SplashBinding(view as ConstraintLayout, layoutAds, ivEmoji, layoutLoading)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, so getResourceName turns the first absent id into
        // the resource name shown in the error.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initObservers() {
        // The !! throws if createBinding has not yet produced the binding.
        val ivEmoji = binding!!.ivEmoji
        ivEmoji.loadImage(R.drawable.ic_emoji_cry)
        // Without an attached activity the whole ad and remote-config setup is skipped, but the
        // event at the end is still logged.
        activity?.let { act ->
            val innerCallback = ChainedCallback(AdSdkStartRequest(3), 0)
            val completion = SplashCompletion(this)
            val outerCallback = ChainedCallback(innerCallback, 0)
            // Whichever of initObservers, onPause or onResume runs first builds the shared manager
            // with the activity it has at that moment.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(act)
            }
            val adManager = AdManager.instance!!
            // The completion handler and the outer callback, which wraps the ad SDK start request
            // twice, are bundled into this action. The action is then handed to the config
            // listener below.
            val splashAdAction = SplashAdAction(true, adManager, act, this, completion, outerCallback)
            val adsConfigStore = AdsConfigStore(act)
            val remoteConfigHolder = RemoteConfigHolder(23)
            val configListener = AdsConfigListener(
                remoteConfigHolder,
                "ads_config_unit",
                "ads_config_placement",
                "ads_config_item",
                adsConfigStore,
                act,
                splashAdAction,
                4
            )
            // The listener is set before the fetch starts, so it is already present when the fetch
            // callbacks reach the repository.
            val repository = remoteConfigHolder.repository.value
            repository.listener = configListener

            // Fetches the remote config at most once an hour and activates it
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            // This call is not awaited, so fetchAndActivate starts straight after it. With a
            // 3600-second minimum interval, two launches 30 minutes apart get cached values on the
            // second launch; a launch after an hour fetches again.
            remoteConfig.setConfigSettingsAsync(settings)
            // On success both the success listener and the complete listener run; on failure, the
            // failure listener and the complete listener run.
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener(RepositoryAction(repository, 1))
                .addOnFailureListener(CallbackDispatcher(repository, 18))
                .addOnCompleteListener(RemoteConfigCompleteListener(repository))
        }
        // Logged on every call, even when there is no activity and nothing above ran.
        ScreenHelpers.logEvent(this, "osv_splash", null)
    }

    /**
     * The remote config is in: asks for the notification permission (Android 13 and later), whose
     * answer schedules the notifications on "Allow" and then opens the next screen. Below 13 no
     * permission is needed, so the notifications are scheduled at once.
     */
    fun onSplashFinished() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            scheduleNotifications()
            openNextScreen()
        }
    }

    /**
     * Leaves the splash for the first screen the saved flags call for: home once home has been
     * used, else the language until one is chosen, then the onboarding until it has been seen.
     * The splash stays below it: the language screen pops back to it once a language is chosen.
     */
    fun openNextScreen() {
        val preferences = getService().sharedPreferences
        // Missing keys fall back to their defaults. A fresh install reads first_time as true and
        // show_language as false, so it goes to the language screen. With show_language true and
        // on_boarding false it goes to onboarding. Once first_time is false it goes straight home.
        val destination = when {
            !preferences.getBoolean("pref_first_time_using", true) -> R.id.homeFragment
            !preferences.getBoolean("pref_show_language", false) -> R.id.languageFragment
            !preferences.getBoolean("pref_on_boarding", false) -> R.id.onBoardingFragment
            else -> R.id.homeFragment
        }
        ScreenHelpers.navigate(this, destination, null)
    }

    /**
     * An empty "local_notifications" value cancels all notifications. Otherwise the value is
     * parsed with Gson, stored, and then scheduled, or cancelled if its list is empty. Bad JSON,
     * or the text "null" (which makes config!! throw), is caught and printed, so neither the
     * stored config nor the schedule changes.
     */
    fun scheduleNotifications() {
        context?.let { ctx ->
            val repository = lazy(ConfigRepositoryProvider(6)).value
            val notificationJson = repository.remoteConfig.getString("local_notifications")
            if (notificationJson.isNotEmpty()) {
                try {
                    val config = Gson().fromJson(notificationJson, NotificationConfig::class.java)
                    val preferences = NotificationPreferences(ctx)
                    val notificationConfig = config!!
                    // Serialised again from the parsed object, so the stored string holds only the
                    // fields NotificationConfig maps, not the raw remote text.
                    val configJson = Gson().toJson(notificationConfig)
                    // apply() writes in the background; the config is saved before any scheduling
                    // or cancelling.
                    preferences.preferences.value.edit().putString("KEY_NOTIFICATION_CONFIG", configJson).apply()
                    if (notificationConfig.notifications.isEmpty()) {
                        NotificationScheduler.cancelNotifications(ctx)
                    } else {
                        NotificationScheduler.scheduleNotifications(ctx, notificationConfig, R.raw.noti)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                NotificationScheduler.cancelNotifications(ctx)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { act ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(act)
            }
            val adManager = AdManager.instance!!
            // Marks the shared manager as not resumed; the manager is first created here if
            // nothing else has created it yet.
            adManager.resumed = false
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenHelpers.logScreenView(this, "Splash")
        activity?.let { act ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(act)
            }
            val adManager = AdManager.instance!!
            // The manager is given the current activity on every resume, since the activity may
            // have changed since the manager was created.
            adManager.onResume(act)
        }
    }
}
