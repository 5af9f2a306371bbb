/*
 * Singleton function object producing a show error for a missing load task config.
 */
package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

private object NullConfigShowError : () -> IronSourceError {
  override fun invoke(): IronSourceError {
    // Each invocation asks the factory for a new error.
    return ErrorFactory.instance.createShowError(message = "Load task config is null")
  }
}
