// Stands for kotlinx-coroutines' internal ScopeCoroutine: the Job of a coroutineScope block,
// whose parent is the Job it was started in.
package app.camera

import kotlinx.coroutines.Job

open class ScopeCoroutine(job: Job) : Job by job
