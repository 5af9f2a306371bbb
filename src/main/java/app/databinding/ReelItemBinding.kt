package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.ixlefen.craze.challenge.funfest.filters.widget.ControlButtonView

class ReelItemBinding(
    private val rootView: FrameLayout,
    val playerView: PlayerView,
    val viewBlack: View,
    val controlButton: ControlButtonView,
    val progressBar: ProgressBar,
    val tvCaption: TextView,
    val btnTryNow: MaterialButton
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
