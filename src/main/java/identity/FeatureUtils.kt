package identity

import com.google.gson.Gson
import com.vwo.models.Campaign
import com.vwo.models.Feature
import com.vwo.models.Metric
import com.vwo.models.Settings
import org.json.JSONObject
import java.io.Serializable

/**
 * Helper functions for feature lookup, campaign filtering, deep-copy, and error conversion.
 */
internal object FeatureUtils {

    /**
     * Find a feature by its key in settings.
     */
    fun findFeature(settings: Settings, featureKey: String): Feature? {
        // Returns null when no feature matches; with duplicate keys the first one wins.
        return settings.features.firstOrNull { it.key == featureKey }
    }

    /**
     * Deep-copy using Gson serialization/deserialization.
     */
    fun <T : Any> copyViaJson(value: T): T {
        val gson = JsonUtils.gson
        val json = gson.toJson(value)
        // The cast is unchecked because value::class.java is typed Class<out T>.
        @Suppress("UNCHECKED_CAST")
        return gson.fromJson(json, value::class.java) as T
    }

    /**
     * Get FLAG_ROLLOUT campaigns from a feature. Returns an empty list
     * if the campaigns list is null.
     */
    fun getRolloutCampaigns(feature: Feature): List<Campaign> {
        val campaigns = feature.campaigns ?: return emptyList()
        // The type match is exact and case-sensitive.
        return campaigns.filter { it.type == "FLAG_ROLLOUT" }
    }

    /**
     * Check if any feature has the smartFriendsTap metric.
     */
    fun hasSmartFriendsTap(settings: Settings): Boolean {
        // A feature whose metric list is null counts as having no match.
        return settings.features.any { feature ->
            feature.metrics?.any { metric -> metric.identifier == "smartFriendsTap" } == true
        }
    }

    /**
     * Converts a Serializable error object to a String.
     *
     * * If the error is a [Throwable], returns its message or a generic message when it has none.
     * * If the error is a [String], returns it directly.
     * * If the error is a [Map], converts it to its JSON string representation.
     * * If the error is null, returns a fixed message.
     * * Otherwise, attempts to serialize it using Gson (reflection).
     * * Falls back to the object's toString() on failure.
     */
    fun errorToString(error: Serializable?): String {
        // Throwable, String and Map are tested before the generic branch, and maps are encoded
        // with JSONObject rather than Gson.
        return when (error) {
            is Throwable -> error.message ?: "An unknown error occurred"
            is String -> error
            is Map<*, *> -> JSONObject(error).toString()
            else -> {
                // Null reaches this branch because every is-check above fails on null.
                if (error == null) {
                    "Error object was null"
                } else {
                    try {
                        // Attempt to serialize the object using Gson reflection
                        if (error::class.java.declaredFields.isNotEmpty() && !error::class.java.isPrimitive) {
                            com.google.gson.Gson().toJson(error)
                        } else {
                            error.toString()
                        }
                    } catch (e: Exception) {
                        error.toString()
                    }
                }
            }
        }
    }
}
