package actions

import com.google.android.gms.tasks.OnSuccessListener
import remote.RemoteConfigRepository

/** Reports a successful remote config fetch to the repository. */
class RepositoryAction(
    private val repository: RemoteConfigRepository,
    private val id: Int
) : OnSuccessListener<Boolean> {
    override fun onSuccess(activated: Boolean) {
        repository.onFetchSucceeded(activated)
    }
}
