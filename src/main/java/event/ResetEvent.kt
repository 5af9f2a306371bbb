package event

/** What the camera screen tells its view model. */
sealed interface CameraEvent

/** The screen starts over: no recording is going on. */
data object ResetEvent : CameraEvent
