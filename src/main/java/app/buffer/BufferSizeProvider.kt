/*
 * Each call returns a random Int from 65536 up to Int.MAX_VALUE inclusive.
 */
package app.buffer

import functions.Action
import kotlin.random.Random

object BufferSizeProvider : Action {
    override fun invoke() = Random.nextInt(2147418112) + 65536
}
