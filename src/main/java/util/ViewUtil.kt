/*
 * Holds one ViewHelper for the process; reading it before assignment throws.
 */
package util

import helper.ViewHelper

object ViewUtil {
    lateinit var helper: ViewHelper
}
