/*
 * Routes a view click to one of many screen, list, player and ad actions, chosen by the integer
 * clickType given at construction. Every caller uses this same listener type and passes, as
 * target, the object its action needs. The branch for that clickType casts target to the type it
 * expects. This class shares no state between branches: each reads and changes only its target and
 * what is reachable from it. Codes 0 through 24 have their own branches, and any other code treats
 * target as a BannerHost.
 */
package app.ui

import ads.core.PlaybackState
import ads.core.PlayerController
import ads.core.PlayerHolder

import analytics.EventLogger

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View

import app.camera.FilterViewHolder
import app.reels.ReelItemRunnable
import media.player.SoundPlayerHolder
import app.ui.lists.LanguageViewHolder

import com.ixlefen.craze.challenge.funfest.filters.R
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.ShareFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.filter.FilterFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.reels.ReelItemFragment
import com.ixlefen.craze.challenge.funfest.filters.ui.fragment.setting.FeedbackFragment
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.S_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.inmobi.media.Y7_2
import com.inmobi.media.b2_2
import com.inmobi.media.z6_2
import com.language_onboard.data.model.Language
import com.language_onboard.ui.fragment.language.CommonLanguageFragment

import remote.RemoteConfigRepository

import app.ads.ConfigRepositoryProvider

import feedback.FeedbackSender

import filters.ui.FilterItemViewHolder

import links.LinkHolder

import media.player.TaskRunnable
import media.player.VideoPlayerController

import onboarding.adapter.LanguageItemListener

import ui.banner.ActionHandler
import ui.banner.BannerHost
import ui.banner.StateDrawable
import ui.banner.ToggleHandler

import ui.input.FadeTarget
import ui.input.PasswordToggle
import ui.input.SearchController

import extensions.hide

import java.util.Locale

/**
 * target must match the type that the chosen branch casts to. Nothing checks the pair when the
 * listener is built, so a mismatch surfaces as a ClassCastException only when the view is clicked.
 */
class SharedClickListener(
    val target: Any,
    val clickType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> MaxNativeAdView.b(target as MaxNativeAd, view)

            1 -> {
                val holder = target as PlayerHolder
                // The state holds the holder's source id with false as its second value. It is
                // posted only when the controller already has a handle, so a click before that
                // does nothing.
                val state = PlaybackState(holder.source.id, false)
                val controller = holder.controller as PlayerController
                val handle = controller.handle
                if (handle != null) {
                    handle.playback.post(state)
                }
            }

            2 -> (target as LanguageViewHolder).onClick(view)

            3 -> {
                val fragment = target as ShareFragment
                // binding!! throws if the fragment's view binding is null, so this branch relies
                // on the click arriving while the view exists.
                val binding = fragment.binding!!
                binding.controlButton.hide()
                fragment.player().play(fragment.videoUri.value)
            }

            4 -> {
                val holder = target as FilterViewHolder
                // The position is read at click time, not captured when the listener was made, so
                // it reflects where the holder is now.
                val position = holder.layoutPosition
                holder.onFilterClick(position)
            }

            5 -> {
                val holder = target as FilterItemViewHolder
                val position = holder.layoutPosition
                // With no callback set, the click is ignored.
                holder.callback?.invoke(position)
            }

            6 -> {
                val fragment = target as FilterFragment
                val viewModel = fragment.filterViewModel.value
                val selectedFilter = viewModel.state.filters.value.firstOrNull { it.selected }
                // The index falls back to 0 when no filter is selected, and the logged type is
                // then empty. For example, filters A, B, C with B selected give index 1. indexOf
                // returns the first equal element, so of two equal filters the earlier index is
                // reported.
                val selectedIndex = selectedFilter?.let { viewModel.state.filters.value.indexOf(it) } ?: 0
                val filterType = selectedFilter?.toType()?.displayName ?: ""
                // The event is logged before the result is handed back under filter_chosen.
                ScreenHelpers.logEvent(fragment, "click_done_other_filter", hashMapOf("filter_types" to filterType))
                ScreenHelpers.returnResult(fragment, "filter_chosen", Bundle().apply { putInt("filter", selectedIndex) })
            }

            7 -> {
                val fragment = target as ReelItemFragment
                val videoId = fragment.currentItem().videoIdName
                ScreenHelpers.logEvent(fragment, "click_try_now", hashMapOf("video_id" to videoId))
                // With the camera and microphone allowed, playback starts now; otherwise it is handed to
                // the permission request in a ReelItemRunnable.
                if (ScreenHelpers.hasRecordPermissions(fragment)) {
                    fragment.play()
                } else {
                    ScreenHelpers.requestRecordPermissions(fragment, ReelItemRunnable(fragment, 0))
                }
            }

            8 -> {
                val fragment = target as FeedbackFragment
                val binding = fragment.binding!!
                // The text is trimmed first, so input of only spaces counts as blank and shows the
                // empty-feedback message.
                val message = binding.edtFeedBack.text.toString().trim()
                if (message.isBlank()) {
                    ScreenHelpers.showToast(fragment, R.string.feedback_empty)
                } else {
                    // Sending is skipped without a context, but ScreenHelpers.popBackStack and the second message still
                    // run.
                    if (fragment.context != null) {
                        FeedbackSender().send(message, null, null)
                    }
                    ScreenHelpers.popBackStack(fragment)
                    ScreenHelpers.showToast(fragment, R.string.feedback_thanks)
                }
            }

            9 -> {
                val item = target as SoundPlayerHolder
                // With no model bound the click does nothing. Otherwise onSoundClick gets the
                // model before any playback change.
                val model = item.model ?: return
                item.onSoundClick(model)

                val player = item.player
                val sound = item.model?.sound
                // Two null ids also count as the same sound. If the model has no sound and nothing
                // is current, the toggle branch runs, not the stop branch.
                val sameSound = sound?.id == player.currentSound?.id
                val mp = player.mediaPlayer
                if (sameSound) {
                    if (player.isPlaying) {
                        mp.pause()
                    } else {
                        mp.start()
                    }
                    // The flag is flipped after the media call, so updateState sees the new state.
                    player.isPlaying = !player.isPlaying
                    player.updateState()
                    return
                }

                // Reached only when the model has no sound while another sound is current.
                // Playback stops, the player is reset and all pending handler work is dropped.
                if (sound == null) {
                    mp.stop()
                    mp.reset()
                    player.position = null
                    player.isPlaying = false
                    player.currentSound = null
                    player.updateState()
                    player.handler.removeCallbacksAndMessages(null)
                    return
                }

                // The player is marked as playing from position 0 before the source loads, so
                // updateState shows the new sound at once.
                player.apply {
                    currentSound = sound
                    position = 0L
                    isPlaying = true
                    updateState()
                }

                // reset returns the media player to its idle state, which setDataSource needs
                // after an earlier sound.
                mp.reset()
                val url = "https://assets.example/data/v2/${sound.url}"
                // A new Lazy is built and read at once, so the provider runs on every click that
                // reaches this line.
                val configRepository = lazy(ConfigRepositoryProvider(6)).value as RemoteConfigRepository
                // Active config value first, then the default value; empty when neither has it
                val githubToken = configRepository.remoteConfig.getString("github_token")
                val auth = "token $githubToken"
                // The request goes to the sound's url appended to a fixed base, with both headers
                // attached.
                mp.setDataSource(
                    player.context,
                    Uri.parse(url),
                    hashMapOf("Accept" to "application/vnd.github.v3.raw", "Authorization" to auth)
                )
                // prepareAsync returns at once. Looping and the prepared listener are set
                // afterwards on the same player, and a TaskRunnable for this item is posted 200 ms
                // later on the player's handler.
                mp.prepareAsync()
                player.isPrepared = true
                mp.setLooping(true)
                mp.setOnPreparedListener(player)
                player.handler.postDelayed(TaskRunnable(item, 0), 200L)
            }

            10 -> {
                val controller = target as VideoPlayerController
                val player = controller.player
                // A null player counts as not playing, so the else branch runs and the safe call
                // skips setPlayWhenReady. started is true when this click paused playback and
                // false when it asked to resume.
                if (player != null && player.isPlaying()) {
                    controller.started = true
                    controller.pause()
                } else {
                    controller.started = false
                    controller.player?.setPlayWhenReady(true)
                }
            }

            11 -> (target as S_2).cancel()

            12 -> (target as DeviceAuthDialog).f()

            13 -> {
                (target as MaterialDatePicker<*>).selection
                throw NullPointerException()
            }

            14 -> {
                val controller = target as SearchController
                val input = controller.inputField
                // Without an input field the click does nothing. Otherwise the text is cleared and
                // the controller refreshed.
                if (input != null) {
                    input.text?.clear()
                    controller.refresh()
                }
            }

            15 -> (target as FadeTarget).fadeOut()

            16 -> {
                val toggle = target as PasswordToggle
                val input = toggle.input
                if (input != null) {
                    // The cursor end is saved before the swap and put back after it, unless it is
                    // negative.
                    val selection = input.selectionEnd
                    val currentInput = toggle.input
                    // Example: a field showing dots has a PasswordTransformationMethod, so
                    // isHidden is true and clearing the method reveals the text. The next click
                    // sets the method again.
                    val isHidden = currentInput != null &&
                        currentInput.transformationMethod is PasswordTransformationMethod
                    toggle.input?.transformationMethod =
                        if (isHidden) null else PasswordTransformationMethod.getInstance()
                    if (selection >= 0) {
                        toggle.input?.setSelection(selection)
                    }
                    toggle.refresh()
                }
            }

            17 -> {
                val nativeAd = target as Y7_2
                Y7_2.a(nativeAd, view)
            }

            18 -> {
                val nativeAd = target as b2_2
                b2_2.a(nativeAd, view)
            }

            19 -> {
                val nativeAd = target as z6_2
                z6_2.a(nativeAd, view)
            }

            20 -> (target as LanguageItemListener).onClick(view)

            21 -> {
                val fragment = target as CommonLanguageFragment
                EventLogger.logEvent(fragment, "click_selected_language_md")
                val languages = fragment.languageAdapter.value.currentList
                // The first checked language wins. With none checked, the English country code is
                // used.
                val selector = languages.firstOrNull { it.isCheck }
                val countryCode = selector?.language?.countryCode ?: Language.ENGLISH.countryCode
                val localeManager = fragment.localeManager
                // The chosen code is stored under pref_language_code before any locale is applied.
                localeManager.value.preferences.value.edit()
                    .putString("pref_language_code", countryCode).apply()

                // Apply the chosen locale to the application resources
                val manager = localeManager.value
                val locale = Locale(countryCode)
                Locale.setDefault(locale)
                val configuration = Configuration()
                configuration.setLocale(locale)
                val appContext = manager.context
                appContext.resources.updateConfiguration(configuration, appContext.resources.displayMetrics)

                // And to the fragment's own context
                val context = fragment.requireContext()
                val fragmentLocale = Locale(countryCode)
                Locale.setDefault(fragmentLocale)
                // Here the fragment's current configuration is edited in place, keeping its other
                // settings, and the layout direction follows the new locale.
                val fragmentConfiguration = context.resources.configuration
                fragmentConfiguration.setLocale(fragmentLocale)
                fragmentConfiguration.setLayoutDirection(fragmentLocale)
                context.resources.updateConfiguration(fragmentConfiguration, context.resources.displayMetrics)

                if (countryCode == Language.ENGLISH.countryCode) {
                    fragment.navigateNext()
                } else {
                    fragment.navigateNext()
                }
            }

            // The view is passed to the drawable's handler with code 1.
            22 -> (target as StateDrawable).handler.dispatch(1, view)

            23 -> {
                val bannerView = target as LinkHolder
                val ctx = view.context
                // A non-null action takes priority over the url, and an action already handled is
                // not run again. With neither an action nor a url, the click does nothing.
                val router = bannerView.action as ActionHandler?
                when {
                    router != null -> {
                        if (!router.isHandled()) {
                            router.handle(ctx)
                        }
                    }

                    else -> (bannerView.url as String?)?.let { url ->
                        EventLogger.openUrl(ctx, url, null, null, null)
                    }
                }
            }

            // The view's id picks the code: 2 for the one id checked here, and 1 for any other
            // view.
            24 -> (target as ToggleHandler).dispatch(if (view.id == 2131362789) 2 else 1, view)
            else -> {
                // Any clickType below 0 or above 24 lands here. A host without a controller
                // ignores the click.
                val host = target as BannerHost
                host.controller?.refresh()
            }
        }
    }
}
