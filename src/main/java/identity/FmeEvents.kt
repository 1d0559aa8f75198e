/*
 * Builds event payloads, query parameters and headers for tracking and debug events, then queues
 * them as network requests on a shared executor. createPayload turns its flag bits into arguments
 * for buildPayload. buildEventPayload also calls buildPayload, then adds debug fields to the
 * result and flattens it into a sanitized map. Several builders read the shared
 * DebugStringMapHolder.settingsFile for account and environment, so it should be loaded before
 * they run. Both senders call SchedulerHolder.ensureInitialized before submitting to
 * SchedulerHolder.executor.
 */
package identity

import com.selrator.SwitchRunnable
import com.vwo.models.Settings
import com.vwo.models.request.Event
import com.vwo.models.request.EventArchData
import com.vwo.models.request.EventArchPayload
import com.vwo.models.request.EventArchQueryParams.RequestQueryParams
import com.vwo.models.request.Props
import com.vwo.models.request.visitor.Visitor
import com.vwo.models.user.VWOUserContext
import com.vwo.packages.logger.enums.LogLevelEnum
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID

object FmeEvents {
    val helper = EventPayloads

    object EventPayloads {
        /**
         * Turns bits 6 and 7 of the flag word into buildPayload's useAccountDefault and
         * sdkInitTime, and always asks for enrichment. For flags 192 both bits are set, so
         * useAccountDefault is false and sdkInitTime becomes 0. For flags 0 the account default is
         * used and sdkInitTime passes through unchanged.
         */
        fun createPayload(
            context: VWOUserContext?,
            eventName: String,
            uuid: String,
            settings: String?,
            tags: String?,
            sdkInitTime: Int,
            initEventFlags: Int
        ): EventArchPayload {
            // Bits 6 and 7 of the flags mark the arguments left at their defaults.
            val useAccountDefault = (initEventFlags and (1 shl 6)) == 0
            val sdkInitTimeValue =
                if ((initEventFlags and (1 shl 7)) != 0) 0 else sdkInitTime
            return buildPayload(
                context = context,
                eventName = eventName,
                uuid = uuid,
                settings = settings,
                tags = tags,
                useAccountDefault = useAccountDefault,
                sdkInitTime = sdkInitTimeValue,
                enrichAttributes = true
            )
        }

        /**
         * Builds one EventArchData and wraps it in an EventArchPayload. The data holds the event
         * name, a timestamped form of it, the context's d value, optional settings and tags, and
         * an Event carrying the uuid and the send time. useAccountDefault decides where accountId
         * comes from and whether environment props and a Visitor are attached.
         */
        fun buildPayload(
            context: VWOUserContext?,
            eventName: String,
            uuid: String,
            settings: String?,
            tags: String?,
            useAccountDefault: Boolean,
            sdkInitTime: Int,
            enrichAttributes: Boolean
        ): EventArchPayload {
            // In default mode the account id text is the sdkInitTime number. Otherwise it is the
            // settings file's accountId, and a missing settings file gives the text "null",
            // because toString is called on a nullable value.
            val accountId =
                (if (useAccountDefault) sdkInitTime
                else DebugStringMapHolder.settingsFile?.accountId).toString()

            // Only enriched calls replace the name with UtilsHash.hash(eventName, accountId).
            // buildEventPayload turns enrichment off, so its name is passed unchanged.
            val transformedEventName =
                if (enrichAttributes) {
                    UtilsHash.hash(eventName, accountId)
                } else {
                    eventName
                }

            val data = EventArchData()
            // Joins the name and the current epoch milliseconds with a hyphen, so repeated calls
            // with the same name normally give different values.
            data.f("$transformedEventName-${Calendar.getInstance().timeInMillis}")
            data.h(transformedEventName)
            // A null context passes null here; the call itself is not skipped.
            data.g(context?.d)

            // Null and empty strings are both skipped, so k and j are only called with non-empty
            // text.
            if (!settings.isNullOrEmpty()) {
                data.k(settings)
            }

            if (!tags.isNullOrEmpty()) {
                data.j(tags)
            }

            val event = Event()
            val props = Props()
            props.g(Versions.sdkName)
            props.h(Versions.sdkVersion)

            // Environment is attached only outside default mode; a missing settings file passes
            // null.
            if (!useAccountDefault) {
                props.c(DebugStringMapHolder.settingsFile?.environment)
            }

            event.d(props)
            event.c(uuid)
            // This time is read separately from the Calendar reading above, so the two timestamps
            // may differ.
            event.e(System.currentTimeMillis())

            data.e(event)

            val visitor: Visitor?

            if (!useAccountDefault) {
                visitor = Visitor()

                // The environment custom variable falls back to an empty string, so this map never
                // holds null.
                val customVariables = hashMapOf(
                    "vwo_fs_environment" to
                            (DebugStringMapHolder.settingsFile?.environment ?: "")
                )

                visitor.b(customVariables)
            } else {
                visitor = null
            }

            // In default mode null is passed, so no visitor is set on the data.
            data.i(visitor)

            return EventArchPayload().apply { b(data) }
        }

        /**
         * Adds each header only when its value is non-empty. With both inputs null or empty the
         * map is empty, which is what sendDebugEvent sends.
         */
        fun buildHeaders(
            userAgent: String?,
            ipAddress: String?
        ): HashMap<String, String> =
            hashMapOf<String, String>().apply {

                if (!userAgent.isNullOrEmpty()) {
                    put("X-Device-User-Agent", userAgent)
                }

                if (!ipAddress.isNullOrEmpty()) {
                    put("VWO-X-Forwarded-For", ipAddress)
                }
            }

        /**
         * Builds a debug event from caller properties. It reuses buildPayload without enrichment
         * and overrides several nested values. It then merges the properties with fixed SDK fields
         * into a copy, attaches that copy, and returns the whole payload as a sanitized nested
         * map.
         */
        fun buildEventPayload(
            properties: LinkedHashMap<String, Any?>
        ): LinkedHashMap<String, Any?> {

            val settings = DebugStringMapHolder.settingsFile
            val accountId = settings?.accountId
            val environmentStr = settings?.environment

            // Callers may supply the uuid; otherwise it is hashed from account and environment.
            // For example, account 12 and environment prod hash "12_prod" with "12". A uuid key
            // that holds null becomes the text "null".
            val uuid =
                if (!properties.containsKey("uuid")) {
                    UtilsHash.hash(
                        "${accountId}_${environmentStr}",
                        accountId.toString()
                    )
                } else {
                    properties["uuid"].toString()
                }

            val eventName = "vwo_sdkDebug"

            val eventArchPayload =
                buildPayload(
                    context = null,
                    eventName = uuid,
                    uuid = eventName,
                    settings = null,
                    tags = null,
                    useAccountDefault = false,
                    sdkInitTime = 0,
                    enrichAttributes = false
                )

            eventArchPayload.a()?.h(uuid)
            eventArchPayload.a()?.a()?.d(Props())
            // Only a Long sId is used. An Int or String sId, or none at all, falls back to the
            // current time in whole seconds.
            eventArchPayload.a()?.g(
                (properties["sId"] as? Long)
                    ?: (Calendar.getInstance().timeInMillis / 1000)
            )

            // Sets both the environment map and the environment string on the nested object, each
            // defaulting to an empty string when settings are missing.
            eventArchPayload.a()
                ?.a()
                ?.b()
                ?.c =
                mapOf(
                    "vwo_fs_environment" to
                            (settings?.environment ?: "")
                )

            eventArchPayload.a()
                ?.a()
                ?.b()
                ?.c(settings?.environment ?: "")

            // Copying keeps the caller's map unchanged while fields are added.
            val mutableProps = LinkedHashMap<String, Any?>()
            mutableProps.putAll(properties)

            // A non-null uuid read back from the payload overwrites any uuid given in properties.
            eventArchPayload.a()
                ?.c()
                ?.let { mutableProps.put("uuid", it) }

            // sId is copied back, converted with toLong, only when the caller did not supply one.
            if (!properties.containsKey("sId")) {
                eventArchPayload.a()
                    ?.b()
                    ?.let { mutableProps.put("sId", it.toLong()) }
            }

            // These fixed fields are written after putAll, so they overwrite caller keys of the
            // same names.
            mutableProps["a"] = settings?.accountId ?: ""
            mutableProps["product"] = "fme"
            mutableProps["sn"] = Versions.sdkName
            mutableProps["sv"] = Versions.sdkVersion
            mutableProps["pt"] = "Android"

            // eventId is derived from a fresh random UUID string, under a namespace that
            // UtilsHash.generateUuid computes from the environment and UtilsHash.namespace.
            mutableProps["eventId"] =
                UtilsHash.generateUuid(
                    UUID.randomUUID().toString(),
                    UtilsHash.generateUuid(
                        settings?.environment ?: "",
                        UtilsHash.namespace
                    )
                ).toString()

            eventArchPayload.a()
                ?.a()
                ?.b()
                ?.i(mutableProps)

            // The cast throws ClassCastException unless JsonUtils.toMap returns a Map; the result
            // then passes through sanitizeMap.
            return sanitizeMap(JsonUtils.toMap(eventArchPayload) as Map<*, *>)
        }

        /**
         * Builds the query map for the events endpoint from the settings file plus the given agent
         * and address. It fills one field depending on useAccountDefault, then adds sn and sv.
         */
        fun buildQueryParams(
            eventName: String,
            visitorUserAgent: String,
            ipAddress: String,
            sdkInitTime: Int,
            useAccountDefault: Boolean
        ): Map<String, Any?> {

            val settingsFile = DebugStringMapHolder.settingsFile

            // settings here holds the account id as text, or "null" when there is no settings
            // file.
            val settings = settingsFile?.accountId.toString()
            val environment = settingsFile?.environment ?: ""

            val endPoint =
                "https://" +
                        SettingsHost.host() +
                        "/events/t"

            val requestQueryParams =
                RequestQueryParams(
                    eventName,
                    settings,
                    environment,
                    visitorUserAgent,
                    ipAddress,
                    endPoint
                )

            // Default mode puts the text of sdkInitTime in b; otherwise c gets the environment,
            // which may be null.
            if (useAccountDefault) {
                requestQueryParams.b =
                    sdkInitTime.toString()
            } else {
                requestQueryParams.c =
                    DebugStringMapHolder.settingsFile?.environment
            }

            val map = requestQueryParams.i.value

            map["sn"] = Versions.sdkName
            map["sv"] = Versions.sdkVersion

            return map
        }

        /**
         * Queues a POST to the events path on the settings host, then clears OfflineCache once
         * submit returns. Any exception, including the !! failing on a missing settings file, is
         * caught and logged at ERROR with the method and the error text.
         */
        fun sendEvent(
            settings: Settings,
            properties: Map<String, Any?>,
            payload: LinkedHashMap<String, Any?>,
            userAgent: String?,
            ipAddress: String?,
            headers: Map<String, Any?>,
            query: Map<String, Any?>
        ) {
            try {
                SchedulerHolder.ensureInitialized()

                val headersMap = buildHeaders(userAgent, ipAddress)

                val networkRequest =
                    NetworkRequest(
                        SettingsHost.host(),
                        "POST",
                        "/events/t",
                        properties,
                        payload,
                        headersMap,
                        DebugStringMapHolder.settingsFile!!.protocol,
                        DebugStringMapHolder.settingsFile!!.timeout,
                        "application/json"
                    )

                networkRequest.query = query

                SchedulerHolder.executor.submit(
                    SwitchRunnable(networkRequest, 7)
                )

                // The returned Future is discarded, so clearing does not wait for the queued
                // request's result.
                if (OfflineCache.cache.isNotEmpty()) {
                    OfflineCache.cache.clear()
                }
            } catch (e: Exception) {
                val trackingStringMap = TrackingStringMap()

                trackingStringMap["method"] = "POST"
                trackingStringMap["err"] = e.toString()

                AnalyticsLogger.log(
                    LogLevelEnum.ERROR,
                    "NETWORK_CALL_FAILED",
                    trackingStringMap
                )
            }
        }

        /**
         * Queues a debug POST with a fixed host, https, a timeout of 0 and no headers, then sets
         * targetUrl on the request. Failures are logged at DEBUG level rather than ERROR, using a
         * DebugStringMap.
         */
        fun sendDebugEvent(
            queryParams: Map<String, Any?>,
            payload: LinkedHashMap<String, Any?>,
            targetUrl: String
        ) {
            try {
                SchedulerHolder.ensureInitialized()

                val networkRequest =
                    NetworkRequest(
                        "dev.visualwebsiteoptimizer.com",
                        "POST",
                        "/events/t",
                        queryParams,
                        payload,
                        buildHeaders(null, null),
                        "https",
                        0,
                        "application/json"
                    )

                networkRequest.targetUrl = targetUrl

                SchedulerHolder.executor.submit(
                    SwitchRunnable(networkRequest, 7)
                )
            } catch (e: Exception) {
                val debugStringMap = DebugStringMap()

                debugStringMap["method"] = "POST"
                debugStringMap["err"] = e.toString()

                AnalyticsLogger.log(
                    LogLevelEnum.DEBUG,
                    "NETWORK_CALL_FAILED",
                    debugStringMap
                )
            }
        }

        // Drops null values and non-string keys, recursing into nested maps.
        fun sanitizeMap(
            originalMap: Map<*, *>
        ): LinkedHashMap<String, Any?> {

            val sanitizedMap = LinkedHashMap<String, Any?>()

            for ((key, value) in originalMap) {

                // Nested maps are rebuilt recursively. Lists and other values are kept as they
                // are, so maps inside lists are not sanitized.
                val validValue =
                    if (value is Map<*, *>) {
                        sanitizeMap(value)
                    } else {
                        value
                    }

                // A nested map that ends up empty is still kept because it is non-null. For
                // example, {"b": {"d": null}, 1: "x"} becomes {"b": {}}.
                if (validValue != null && key is String) {
                    sanitizedMap[key] = validValue
                }
            }

            return sanitizedMap
        }
    }
}
