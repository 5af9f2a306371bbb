// Stand-in for the ironSource SDK's error type (com.ironsource.mediationsdk.logger).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String) {
    override fun toString() = "errorCode:$errorCode, errorMessage:$errorMessage"
}
