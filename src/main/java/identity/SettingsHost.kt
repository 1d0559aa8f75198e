package identity

import java.net.URL

/** Where the SDK's requests go: the host (and port) of the service it was started with. */
object SettingsHost {
    fun host(): String = NetworkRepository.baseUrl?.let { URL(it).authority }.orEmpty()
}
