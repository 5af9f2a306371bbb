/*
 * Groups a Context, display measurement and device fields wrapper, with no behavior.
 */
package ads.core

import android.content.Context

internal class DeviceInfoProvider(
    val context: Context,
    val displayMeasurement: DisplayMeasurement,
    val deviceFieldsWrapper: DeviceFieldsWrapper
)
