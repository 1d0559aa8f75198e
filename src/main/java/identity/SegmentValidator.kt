/*
 * Checks whether user properties match a segment definition by turning the definition into a JSON
 * tree and passing it to the shared matcher. It also fetches user details, reusing a response
 * stored in preferences for one hour. The matcher must be assigned before validation, or every
 * check yields false.
 */
package identity

import com.google.gson.JsonElement
import com.vwo.packages.logger.enums.LogLevelEnum

object SegmentValidator {
    /**
     * While this is null, validateSegment returns false for every segment.
     */
    var validator: SegmentMatcher? = null

    fun validateSegment(dsl: Map<String, Any>, properties: HashMap<String, Any>): Boolean {
        // Parsing or matching errors are logged and turned into false instead of propagating.
        return try {
            val rootElement = when (dsl as Any) {
                is String -> {
                    val json = dsl.toString()
                    JsonUtils.gson.fromJson(json, JsonElement::class.java)
                }

                else -> {
                    JsonUtils.gson.toJsonTree(dsl)
                }
            }
            validator?.matches(rootElement, properties) ?: false
        } catch (e: Exception) {
            LoggerService.log(
                LogLevelEnum.ERROR,
                e.message + "Exception occurred validate segmentation "
            )
            false
        }
    }

    fun getUserDetails(attributes: HashMap<String?, Any?>): String? {

        // A cached response is used until its stored expiry time has passed
        val repository = RepositoryService.repository
        // -1 means no expiry is stored, which includes the case where no repository exists.
        val expiry = if (repository == null) -1L else repository.prefs.getLong(repository.gatewayResponseExpiryKey, -1L)
        val currentTimeInMillis = System.currentTimeMillis()
        if (expiry != (-1).toLong() && currentTimeInMillis <= expiry) {

            val cachedRepository = RepositoryService.repository ?: return null
            var userResponse = cachedRepository.prefs.getString(cachedRepository.gatewayResponseKey, "")

            // A missing cached value is returned as an empty string, not null.
            if (userResponse == null) {
                userResponse = ""
            }
            return userResponse

        } else {
            val response = NetworkRepository.send("/get-user-details", "application/json", attributes)

            if (response != null) {
                RepositoryService.repository?.let { it.putString(it.gatewayResponseKey, response) }
                var currentTime = System.currentTimeMillis()
                // Expiry is fetch time plus 3600000 ms, so a response fetched at time T is reused
                // until T + 3600000.
                currentTime += 3600000
                RepositoryService.repository?.let { it.putLong(it.gatewayResponseExpiryKey, currentTime) }
            }

            // A null response leaves the cache untouched, so the next call tries the network
            // again.
            return response
        }
    }
}
