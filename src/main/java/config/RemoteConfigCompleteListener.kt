package config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remote.RemoteConfigRepository

/** Tells the repository the fetch is over, after success or failure alike. */
class RemoteConfigCompleteListener(
    private val repository: RemoteConfigRepository
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        repository.onFetchCompleted()
    }
}
