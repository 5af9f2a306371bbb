/*
 * Holds the camera screen's views as read-only fields, so the screen can reach each one without a
 * lookup. The class finds nothing itself: the caller passes every view, already found, to the
 * constructor, so each field is exactly what that caller gave. Three fields, layoutTimer,
 * layoutControls and layoutSound, are bindings of their own rather than views, so their children
 * are reached through them. The camera preview, the filter widgets, the two native ad views and
 * the recording controls all share one ConstraintLayout root.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braly.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.GoodOrBadFilter
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.InsideOutView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView1
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.MonthEmojisView2
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiFutureView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiView
import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.TapTapEmojiFilter
import com.otaliastudios.cameraview.CameraView
import layoutbinding.CameraControlsBinding
import layoutbinding.SoundBarBinding
import layoutbinding.TimeLimitBinding

/** The camera screen's views (fragment_camera). */
class CameraBinding(
    private val rootView: ConstraintLayout,
    val banner: LinearLayout,
    val cameraView: CameraView,
    val danceEmojiView: EmojiView,
    val disabledView: View,
    val emojiTakePictureView: EmojiTakePictureView,
    val flCameraBottom: FrameLayout,
    val flCameraContent: FrameLayout,
    val goodOrBadFilter: GoodOrBadFilter,
    val insideOutView: InsideOutView,
    val ivRecord: ImageView,
    val layoutTimer: TimeLimitBinding,
    val layoutControls: CameraControlsBinding,
    val layoutSound: SoundBarBinding,
    val topContainer: FrameLayout,
    val monthEmojisView1: MonthEmojisView1,
    val monthEmojisView2: MonthEmojisView2,
    val nativeAdView: NativeAdView,
    val nativeAdView2: NativeAdView,
    val progressRecord: CircularProgressIndicator,
    val randomEmojiFutureView: RandomEmojiFutureView,
    val randomEmojiView: RandomEmojiView,
    val rcvFilter: RecyclerView,
    val tapTapEmojiFilter: TapTapEmojiFilter,
    val toolbar: MaterialToolbar,
    val tvCountdown: MaterialTextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given to the constructor, narrowing ViewBinding's View return
     * type so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
