package identity

import com.vwo.models.Feature
import com.vwo.models.Settings
import com.vwo.models.user.VWOUserContext

/** Decides feature flags for a user from the settings' rollout campaigns. */
object FlagEvaluator {
    /** Whether a feature that counts the "smartFriendsTap" metric is on for the user. */
    fun evaluate(settings: Settings, context: VWOUserContext, properties: HashMap<String, Any>, storage: Storage): Boolean {
        if (!FeatureUtils.hasSmartFriendsTap(settings)) return false
        return settings.features
            .filter { feature -> feature.metrics?.any { it.identifier == "smartFriendsTap" } == true }
            .any { isEnabled(it, context, properties, storage) }
    }

    /**
     * On when one of its rollout campaigns takes the user: the user's attributes match the campaign's
     * segments and the user's bucket (0-99, fixed per user and campaign) is below its traffic. A
     * decision is kept in [storage], so a user keeps it.
     */
    fun isEnabled(feature: Feature, context: VWOUserContext, properties: HashMap<String, Any>, storage: Storage): Boolean {
        val userId = UserIdUtil.getUserId(context) ?: return false
        storage.get(feature.key, userId)?.let { return it }
        val attributes = HashMap(context.customVariables).apply { putAll(properties) }
        val enabled = FeatureUtils.getRolloutCampaigns(feature).any { campaign ->
            val segments = campaign.segments
            (segments.isNullOrEmpty() || SegmentValidator.validateSegment(segments, attributes)) &&
                Math.floorMod("${campaign.id}_$userId".hashCode(), 100) < campaign.traffic
        }
        storage.set(feature.key, userId, enabled)
        return enabled
    }
}

/** Flag decisions already made, per feature and user. */
class Storage {
    private val decisions = HashMap<String, Boolean>()

    fun get(featureKey: String, userId: String): Boolean? = decisions["$featureKey:$userId"]

    fun set(featureKey: String, userId: String, enabled: Boolean) {
        decisions["$featureKey:$userId"] = enabled
    }
}

object UserIdUtil {
    /** The user's id, null when it has none. */
    fun getUserId(context: VWOUserContext): String? = context.id?.takeIf { it.isNotEmpty() }
}
