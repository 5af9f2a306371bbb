package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Same message as NullConfigErrorD, but the error is built by createErrorB instead.
 */
private object NullConfigErrorB : () -> IronSourceError {
  override fun invoke(): IronSourceError {
    return ErrorFactory.instance.createErrorB(message = "Load task config is null")
  }
}
