// Stand-ins for the two callback types an InMobi SDK internal (com.inmobi.media.w0_2) takes:
// a supplier, and a receiver of what it supplied.
package actions

fun interface Action {
    fun invoke(): Any?
}

fun interface Callback {
    fun invoke(value: Any?)
}
