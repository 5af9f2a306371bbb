package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Same message as NullConfigShowError, but the error is built by createLoadError instead.
 */
private object NullConfigLoadError : () -> IronSourceError {
  override fun invoke(): IronSourceError {
    return ErrorFactory.instance.createLoadError(message = "Load task config is null")
  }
}
