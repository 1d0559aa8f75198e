/*
 * A suspending task, writable as a lambda, that runs in a given scope and yields a string or null.
 */
package identity

import kotlinx.coroutines.CoroutineScope

internal fun interface SuspendStringTask {
    suspend operator fun invoke(scope: CoroutineScope): String?
}
