/*
 * VideoCommand is a no-argument function object that carries an integer command code and acts on
 * its host when invoked. Each branch reaches an AdViewPresenter through host.host. Depending on
 * the code, it then works on three things: the presenter's controller, the protocol in the
 * controller's state, or the presenter's own setState and setMode. Two counters on state.protocol,
 * startRetries and stopRetries, are shared across every instance that reaches the same protocol.
 * They limit how often branches 2 and 13 prepare the next item.
 */
package ads.core

import app.logging.ErrorLog

/** Runs one of the host's playback commands, chosen by [method]. */
class VideoCommand(val host: VideoHost, val method: Int) : () -> Unit {

    /**
     * Lets an instance be passed anywhere a () -> Unit callback is expected; invoking it is the
     * same as calling runCommand.
     */
    override fun invoke() {
        runCommand()
    }

    /**
     * Each branch casts host.host to a nullable AdViewPresenter. A null host makes the branch a
     * no-op, while a non-null host of another type throws ClassCastException. Only branches 8 to
     * 10 catch that, because their cast sits inside the try.
     */
    fun runCommand() {
        when (method) {
            0 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        // Resumes only when status is 3 and finished is non-empty, and marks the
                        // controller ready after resuming.
                        if (status == 3) {
                            if (!finished.isEmpty()) {
                                resume()
                                setReady(true)
                            }
                        }
                    }
            }
            1 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run { reset() }
            }
            2 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        // The guard lets prepareNext run only while the counter is 0 or 1.
                        // Starting from 0, two commands run it (0→1→2), and every later one is
                        // skipped while the counter stays at 2 or more.
                        if (state.protocol.startRetries <= 1) {
                            prepareNext()
                            state.protocol.startRetries++
                        }
                    }
            }
            3 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        // Only a VideoProtocol can be played; any other protocol makes the cast
                        // throw, and the exception is logged as a warning instead of reaching the
                        // caller.
                        try {
                            (state.protocol as VideoProtocol).play()
                        } catch (e: Exception) {
                            ErrorLog.warn("Invalid play video command: ", e, "msg")
                        }
                    }
            }
            4 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        try {
                            (state.protocol as VideoProtocol)
                                .apply {
                                    // The volume control is paused before the player, so it is
                                    // paused even when mediaPlayer is null.
                                    volumeControl.pause()
                                    (mediaPlayer)?.pause()
                                }
                        } catch (e: Exception) {
                            ErrorLog.warn("Invalid pause video command: ", e, "msg")
                        }
                    }
            }
            5 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        try {
                            (state.protocol as VideoProtocol).close()
                        } catch (e: Exception) {
                            ErrorLog.warn("Invalid close video command: ", e, "msg")
                        }
                    }
            }
            6 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        try {
                            // A VideoProtocol is muted through its player and volume control. Any
                            // other protocol gets volume 0.0f and state 11. Exceptions in this
                            // branch are dropped without a log entry.
                            when (val protocol = state.protocol) {
                                is VideoProtocol -> {
                                    protocol
                                        .apply {
                                            (mediaPlayer)?.mute()
                                            volumeControl.setVolume(0.0f)
                                        }
                                }
                                else -> {
                                    protocol.apply {
                                        volume = 0.0f
                                        setState(11)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
            }
            7 -> {
                (host.host as AdViewPresenter?)?.controller
                    ?.run {
                        try {
                            // Mirrors branch 6 but restores volume 1.0f, again passing state 11 to
                            // non-video protocols.
                            when (val protocol = state.protocol) {
                                is VideoProtocol -> {
                                    protocol
                                        .apply {
                                            (mediaPlayer)?.unmute()
                                            volumeControl.setVolume(1.0f)
                                        }
                                }
                                else -> {
                                    protocol.apply {
                                        volume = 1.0f
                                        setState(11)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
            }
            8 -> {
                // Branches 8, 9 and 10 differ only in the value passed to setState (4, 5 and 9),
                // and each logs a warning if it fails.
                try {
                    (host.host as AdViewPresenter?)?.setState(4)
                } catch (e: Exception) {
                    ErrorLog.warn("Invalid bufer start command: ", e, "msg")
                }
            }
            9 -> {
                try {
                    (host.host as AdViewPresenter?)?.setState(5)
                } catch (e: Exception) {
                    ErrorLog.warn("Invalid buffer end command: ", e, "msg")
                }
            }
            10 -> {
                try {
                    (host.host as AdViewPresenter?)?.setState(9)
                } catch (e: Exception) {
                    ErrorLog.warn("Invalid buffer end command: ", e, "msg")
                }
            }
            // The viewOwner cast is not null-safe and is outside any try, so a null or
            // non-AdViewOwner owner throws out of runCommand.
            11 -> {
                (host.host as AdViewPresenter?)?.let {
                    (it.viewOwner as AdViewOwner).dismiss()
                }
            }
            12 -> {
                (host.host as AdViewPresenter?)?.setState(10)
            }
            // The chrome client and the presenter are looked up independently, so the custom view
            // is hidden even when no presenter is present.
            13 -> {
                (host.customViewCallback as AdWebChromeClient?)?.onHideCustomView()
                (host.host as AdViewPresenter?)?.let {
                    it.setMode(2)
                    it.controller
                        ?.run {
                            // Uses the same 0-or-1 gate as branch 2, but on stopRetries. Reset
                            // runs before prepareNext, and the counter rises only when both run.
                            if (state.protocol.stopRetries <= 1) {
                                reset()
                                prepareNext()
                                state.protocol.stopRetries++
                            }
                        }
                }
            }
            14 -> {
                (host.host as AdViewPresenter?)?.run {
                    // State 2 is set before mode 3.
                    setState(2)
                    setMode(3)
                }
            }
            else -> {
                (host.host as AdViewPresenter?)?.run {
                    // Any method value outside 0 to 14, negatives included, lands here and sets
                    // mode 4 before state 3, the reverse order of branch 14.
                    setMode(4)
                    setState(3)
                }
            }
        }
    }
}
