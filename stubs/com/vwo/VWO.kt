// Stand-in for the VWO feature-management (FME) SDK's client, which no registry serves. init loads
// the account's settings from the VWO settings service (a setting points it at 127.0.0.1, where
// com.vwo.server.VwoServer serves them) and wires the SDK's own parts in the identity package:
// flags are evaluated by identity.FlagEvaluator, and tracked events are stored and batched for
// identity.UploadScheduler's worker to upload to the service's /events/t.
package com.vwo

import android.content.Context
import com.vwo.models.Settings
import com.vwo.models.schemas.SettingsSchema
import com.vwo.models.user.VWOUserContext
import identity.EventBatchUploader
import identity.EventRecord
import identity.FeatureUtils
import identity.FlagEvaluator
import identity.FmeEventsDb
import identity.GatewayResponseCache
import identity.JsonUtils
import identity.Listener
import identity.NetworkRepository
import identity.OnlineBatchUploader
import identity.RepositoryService
import identity.SdkState
import identity.SegmentMatcher
import identity.SegmentValidator
import identity.Storage
import identity.UploadScheduler
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VWO private constructor(private val context: Context, val settings: Settings?) {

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

    /** Stores the event for the next batch upload, and has the upload scheduled. */
    fun trackEvent(eventName: String, userContext: VWOUserContext) {
        val payload = mapOf("en" to eventName, "uId" to userContext.id, "t" to System.currentTimeMillis())
        EventBatchUploader.saveEvent(
            EventRecord(0, settings?.accountId.toString(), settings?.sdkKey.orEmpty(), JsonUtils.gson.toJson(payload))
        )
        UploadScheduler.enqueueUploadWork(context)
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
            SdkState.listener = Listener(FmeEventsDb(app))
            RepositoryService.repository = GatewayResponseCache(app)
            SegmentValidator.validator = SegmentMatcher()
            EventBatchUploader.listener = EventBatchUploader.EventSentListener { EventBatchUploader.deleteEvent(it) }
            CoroutineScope(Dispatchers.IO).launch { OnlineBatchUploader.run() }
            return VWO(app, settings).also { instance = it }
        }

        /** A task that evaluates the listener's flag for the user and tells the listener. */
        fun getFlagTask(userContext: VWOUserContext, listener: FlagListener): () -> Unit = {
            instance?.let { listener.onFlag(it.getFlag(listener.featureKey, userContext), userContext) }
        }
    }
}
