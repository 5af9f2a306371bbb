/*
 * Runs one of many small jobs, with the integer kind choosing the branch and the shared target
 * cast to the class that branch expects. Kind 0 reposts itself on its holder's handler to keep
 * refreshing progress. Kinds 2 to 4 wrap their call in a crash-shield check, which skips the call
 * once the class is marked crashing and reports any Throwable instead of throwing. The other kinds
 * hand the target to a single library or app call. Every branch casts without checking, so the
 * kind and the target must agree.
 */
package media.player

import android.app.Activity
import android.os.HandlerThread
import app.emoji.camera.CaptureCountdown
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import com.facebook.appevents.l_2
import com.facebook.appevents.FlushReason
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.q_2
import com.facebook.internal.t_2
import com.facebook.internal.u_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2_2
import com.inmobi.media.C1_2
import kotlin.jvm.internal.Ref.LongRef

/**
 * The pair is fixed at construction: type picks the branch in run() and target is what that branch
 * casts to, so a mismatched pair throws ClassCastException at the first cast.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val target = (target as SoundPlayerHolder)
                // An IllegalStateException from the player or the update skips the repost below,
                // which ends the polling loop.
                try {
                    // The position is copied into the holder before updateProgress runs, so the
                    // refresh reads the current value.
                    target.currentPosition = target.player.currentPosition.toLong()
                    target.updateProgress()
                    // A new kind-0 task is posted 200 ms later, so progress refreshes about five
                    // times a second while no IllegalStateException occurs.
                    target.handler.postDelayed(
                        TaskRunnable(
                            target,
                            0
                        ), 200L
                    )
                } catch (e: IllegalStateException) {
                }
            }

            1 -> {
                target as EmojiTakePictureView
                // A fresh LongRef starts at 0L, so each kind-1 run gives its countdown a counter
                // of its own.
                val counter = LongRef()
                target.uiHandler.post(CaptureCountdown(target, counter))
            }

            2 -> {
                val reason = target as FlushReason
                // The call is skipped while the crash shield has the class switched off. Any
                // Throwable is handed to the crash shield rather than thrown.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.AppEventQueue::class.java)) {
                    try {
                        com.facebook.appevents.AppEventQueue.flushAndWait(reason)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, com.facebook.appevents.AppEventQueue::class.java)
                    }
                }
            }

            3 -> {
                val indexer = target as IndexingJob
                // This is the same crash-shield guard as kind 2, keyed to IndexingJob's class.
                if (!CrashShieldHandler.isObjectCrashing(IndexingJob::class.java)) {
                    try {
                        indexer.run()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, IndexingJob::class.java)
                    }
                }
            }

            4 -> {
                val observer = target as ViewObserver
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        // The activity is held through a weak reference and may already be gone,
                        // so both lookups below are null-checked before use.
                        val activityReference = observer.activityWeakReference
                        // Exceptions inside the scan are dropped silently; only other Throwables,
                        // such as Errors, reach the crash shield below.
                        try {
                            val rootView = AppEventUtility.getRootView(activityReference.get() as Activity?)
                            // The reference is read a second time; rootView and activity are each
                            // checked, so a cleared reference skips the whole scan.
                            val activity = activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (child in SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                    if (SensitiveUserDataUtils.isSensitiveUserData(child)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.getTextOfViewRecursively(child)
                                    // Only children with text of 1 to 300 characters are passed
                                    // on. Sensitive children, such as password fields, are skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewOnClickListener.attachListener(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewObserver::class.java)
                    }
                }
            }

            5 -> {
                q_2.g((target as q_2))
            }

            6 -> {
                val request = target as t_2
                val result = u_2.b(request.b)
                request.a.e(result)
            }

            7 -> {
                target as l_2
            }

            8 -> {
                (target as DeviceAuthDialog).i()
            }

            // Kinds 9 to 26 were the libraries' own posted Runnables (ExoPlayer, Material). Those
            // whose target is private to its library (9 unidentified, 10 StreamVolumeManager, 14
            // AsynchronousMediaCodecCallback, 15 DownloadService's notification updater, 17
            // ProgressiveMediaPeriod, 18 DefaultTimeBar.stopScrubbing, 19 SphericalGLSurfaceView's
            // surface release, 22 SideSheetBehavior's settling tracker, 23/24 the clear-text and
            // dropdown end-icon delegates, 26 unidentified) cannot be named here; the libraries
            // run their own copies. The rest go through the public member doing the same work.
            11 -> {
                // release() posts the collector's releaseInternal on its own handler.
                (target as DefaultAnalyticsCollector).release()
            }

            12 -> {
                // A pre-acquired session reference releases its session once.
                (target as DrmSessionManager.DrmSessionReference).release()
            }

            // Passing null releases the session without an event dispatcher, so no release event
            // is reported.
            13 -> {
                (target as DrmSession).release(null)
            }

            // quit() ends the thread's looper, and messages still queued are dropped rather than
            // run.
            16 -> {
                (target as HandlerThread).quit()
            }

            20 -> {
                (target as CarouselLayoutManager).notifyItemSizeChanged()
            }

            // If the layout has no EditText, the call is skipped.
            25 -> {
                (target as TextInputLayout).editText?.requestLayout()
            }

            27 -> {
                InMobiAudio.a(target as InMobiAudio)
            }

            28 -> {
                A2_2.a(target as A2_2)
            }

            else -> {
                // Every kind not matched above, including the unlisted ones from 9 to 26 and any
                // above 28, arrives here, so its target must be a C1_2 or this cast throws.
                C1_2.a(target as C1_2)
            }
        }
    }
}
