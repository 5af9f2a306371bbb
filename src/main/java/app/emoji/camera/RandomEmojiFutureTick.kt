package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.RandomEmojiFutureView

/** The future-emoji roll: a random emoji every intervalMillis until delayMillis have passed. */
class RandomEmojiFutureTick(private val view: RandomEmojiFutureView) : Runnable {
    private var elapsed = 0L

    override fun run() {
        if (!view.running) return
        view.binding.tvFutureEmoji.text = view.emojis.random()
        elapsed += view.intervalMillis
        if (elapsed < view.delayMillis) {
            view.handlerRandom.postDelayed(this, view.intervalMillis)
        } else {
            view.running = false
        }
    }
}
