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
    val emojiView: EmojiView,
    val disabledView: View,
    val takePictureView: EmojiTakePictureView,
    val frameLayout: FrameLayout,
    val frameLayout2: FrameLayout,
    val goodOrBadFilter: GoodOrBadFilter,
    val insideOutView: InsideOutView,
    val btnRecord: ImageView,
    val includeTimeLimit: TimeLimitBinding,
    val includeControls: CameraControlsBinding,
    val includeSound: SoundBarBinding,
    val topContainer: FrameLayout,
    val monthEmojisView1: MonthEmojisView1,
    val monthEmojisView2: MonthEmojisView2,
    val nativeAdView: NativeAdView,
    val nativeAdView2: NativeAdView,
    val progressIndicator: CircularProgressIndicator,
    val randomEmojiFutureView: RandomEmojiFutureView,
    val randomEmojiView: RandomEmojiView,
    val rcvFilter: RecyclerView,
    val tapTapEmojiFilter: TapTapEmojiFilter,
    val toolbar: MaterialToolbar,
    val tvCountdown: MaterialTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The names the camera's helpers (app/camera) give the same views.
    val danceEmojiView: EmojiView get() = emojiView
    val emojiTakePictureView: EmojiTakePictureView get() = takePictureView
    val countdownOverlay: View get() = disabledView
    val ivRecord: ImageView get() = btnRecord
    val progressCircular: CircularProgressIndicator get() = progressIndicator
    val progressBar: CircularProgressIndicator get() = progressIndicator
    val layoutCountdown: CameraControlsBinding get() = includeControls
    val layoutActions: CameraControlsBinding get() = includeControls
    val layoutTimer: TimeLimitBinding get() = includeTimeLimit
    val layoutProgress: TimeLimitBinding get() = includeTimeLimit
    val layoutOptions: SoundBarBinding get() = includeSound
    val soundBar: SoundBarBinding get() = includeSound
}
