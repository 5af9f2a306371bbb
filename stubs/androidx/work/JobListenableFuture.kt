// Stands for WorkManager's JobListenableFuture, internal to work-runtime (which is not on the class
// path): the future a coroutine worker hands out for its job; underlying carries the result.
package androidx.work

import androidx.concurrent.futures.ResolvableFuture

class JobListenableFuture(@JvmField val underlying: ResolvableFuture<Any?> = ResolvableFuture.create())
