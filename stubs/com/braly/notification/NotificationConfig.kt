// Stand-in for the publisher's notification library model (com.braly.notification), which is not
// served: the shape of the "local_notifications" remote value that the splash stores and schedules.
package com.braly.notification

class NotificationConfig(
    val notifications: List<NotificationItem> = emptyList()
) {
    /** One local notification: its texts and when it fires, in hours after it is scheduled. */
    class NotificationItem(
        val id: Int = 0,
        val title: String = "",
        val message: String = "",
        val delayHours: Long = 0
    )
}
