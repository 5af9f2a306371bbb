// Stands for WorkManager's JobListenableFuture, internal to work-runtime (not on the class path):
// the future a coroutine worker hands out for its job; b is the future that carries the result.
package androidx.work

import androidx.concurrent.futures.ResolvableFuture

class n_2(@JvmField val b: ResolvableFuture<Any?> = ResolvableFuture.create())
