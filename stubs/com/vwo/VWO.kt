// Stand-in for the VWO feature-management (FME) SDK's client, which no registry serves. init loads
// the account's settings from the VWO settings service (a setting points it at 127.0.0.1, where
// com.vwo.server.VwoServer serves them) and wires the SDK's own parts in the identity package:
// flags are evaluated by identity.FlagEvaluator, and tracked events are built by identity.FmeEvents,
// then stored and batched for identity.UploadScheduler's worker to upload to the service's /events/t.
package com.vwo

import android.content.Context
import com.vwo.models.Settings
import com.vwo.models.schemas.SettingsSchema
import com.vwo.models.user.VWOUserContext
import identity.EventBatchUploader
import identity.DebugStringMapHolder
import identity.FeatureUtils
import identity.FlagEvaluator
import identity.FmeEvents
import identity.FmeEventsDb
import identity.GatewayResponseCache
import identity.JsonUtils
import identity.Listener
import identity.NetworkRepository
import identity.OnlineBatchUploader
import identity.RepositoryService
import identity.SdkConfig
import identity.SdkState
import identity.SegmentMatcher
import identity.SegmentValidator
import identity.Storage
import java.lang.ref.WeakReference
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VWO private constructor(val settings: Settings?) {

    /** Told a feature flag's value for a user. */
    interface FlagListener {
        val featureKey: String
        fun onFlag(enabled: Boolean, userContext: VWOUserContext)
    }

    private val storage = Storage()

    /** Whether the feature's rollout takes this user. */
    fun getFlag(featureKey: String, userContext: VWOUserContext): Boolean {
        val feature = settings?.let { FeatureUtils.findFeature(it, featureKey) } ?: return false
        return FlagEvaluator.isEnabled(feature, userContext, HashMap(userContext.customVariables), storage)
    }

    /** Has the event built and sent, or stored for the next batch upload, by the SDK's FmeEvents. */
    fun trackEvent(eventName: String, userContext: VWOUserContext) {
        val events = FmeEvents.helper
        // Flag bits 6 and 7: the event is not a usage-statistics one and has no SDK start time.
        val payload = events.createPayload(userContext, userContext.id.orEmpty(), eventName, null, null, 0, 0xC0)
        val query = events.buildQueryParams(eventName, "", "", 0, false)
        events.sendEvent(settings ?: return, query, events.sanitizeMap(JsonUtils.toMap(payload) as Map<*, *>), null, null, emptyMap(), query)
    }

    companion object {
        /** The client that init made last. */
        @JvmStatic
        var instance: VWO? = null

        /** Loads the settings from [serverUrl] (blocking) and makes the client; null when they can't be had. */
        fun init(context: Context, serverUrl: String, accountId: Long, sdkKey: String): VWO? {
            val app = context.applicationContext
            NetworkRepository.baseUrl = serverUrl
            val json = NetworkRepository.get("/settings?a=$accountId&i=$sdkKey") ?: return null
            val settings = JsonUtils.gson.fromJson(json, Settings::class.java)
            if (!SettingsSchema.isSettingsValid(settings)) return null
            SdkState.contextRef = WeakReference(app)
            DebugStringMapHolder.settingsFile = SdkConfig(settings.accountId, settings.sdkKey, URL(serverUrl).protocol, 0)
            SdkState.listener = Listener(FmeEventsDb(app))
            RepositoryService.repository = GatewayResponseCache(app)
            SegmentValidator.validator = SegmentMatcher()
            EventBatchUploader.listener = EventBatchUploader.EventSentListener { EventBatchUploader.deleteEvent(it) }
            CoroutineScope(Dispatchers.IO).launch { OnlineBatchUploader.run() }
            return VWO(settings).also { instance = it }
        }

        /** A task that evaluates the listener's flag for the user and tells the listener. */
        fun getFlagTask(userContext: VWOUserContext, listener: FlagListener): () -> Unit = {
            instance?.let { listener.onFlag(it.getFlag(listener.featureKey, userContext), userContext) }
        }
    }
}
