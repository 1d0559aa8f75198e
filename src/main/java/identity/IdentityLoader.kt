package identity

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Fetches the alias mapping through the container's query from the VWO service and resumes
 * [continuation] with (true, the answer's text), or (false, a reason) when no answer came.
 * [userId] and [aliasId] narrow the query; null asks for every pair.
 */
internal class IdentityLoader(
    private val container: LazyContainer,
    private val userId: String?,
    private val continuation: Continuation<Pair<Boolean, String>>,
    private val aliasId: String?,
) {
    fun load() {
        val answer = NetworkRepository.get(container.lazyValue.path(userId, aliasId))
        continuation.resume(if (answer != null) Pair(true, answer) else Pair(false, "No alias mapping"))
    }
}
