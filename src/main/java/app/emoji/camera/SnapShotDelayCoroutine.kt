package app.emoji.camera

import com.ixlefen.craze.challenge.funfest.filters.widget.emoji.EmojiTakePictureView
import coroutine.StringHelper
import views.FlowUtils

suspend fun EmojiTakePictureView.snapShotDelay() {
  // The index is reset and the snapshot layer hidden only after a 400 ms wait.
  StringHelper.delay(400L)
  currentIndex = 0
  FlowUtils.hide(bindings.flSnapShot)
  stop()
}
