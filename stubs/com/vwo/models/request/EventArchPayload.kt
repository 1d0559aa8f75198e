// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: the event request
// models that identity.FmeEvents fills, with the one-letter members it calls. Gson writes them as
// the JSON body of a tracked event.
package com.vwo.models.request

import com.vwo.models.request.visitor.Visitor

/** The body of an event request: its data. */
class EventArchPayload {
    private var d: EventArchData? = null

    fun a(): EventArchData? = d

    fun b(data: EventArchData) {
        d = data
    }
}

/** One event for a visitor: message id, visitor id, session, the visitor's agent and address. */
class EventArchData {
    private var msgId: String? = null
    private var visId: String? = null
    private var sessionId: Long? = null
    private var visitorUa: String? = null
    private var visitorIp: String? = null
    private var event: Event? = null
    private var visitor: Visitor? = null

    fun a(): Event? = event
    fun b(): Long? = sessionId
    fun c(): String? = visId
    fun e(value: Event) { event = value }
    fun f(value: String) { msgId = value }
    fun g(value: Long?) { sessionId = value }
    fun h(value: String) { visId = value }
    fun i(value: Visitor?) { visitor = value }
    fun j(value: String?) { visitorIp = value }
    fun k(value: String?) { visitorUa = value }
}

/** The event itself: its name, time and properties. */
class Event {
    private var props: Props? = null
    private var name: String? = null
    private var time: Long? = null

    fun b(): Props? = props
    fun c(value: String) { name = value }
    fun d(value: Props) { props = value }
    fun e(value: Long) { time = value }
}

/** The event's properties: the SDK's name and version, the environment and the visitor's values. */
class Props {
    private var sdkName: String? = null
    private var sdkVersion: String? = null
    private var envKey: String? = null
    private var meta: Map<String, Any?>? = null

    /** The visitor's values, as the event reports them. */
    var c: Map<String, String>? = null

    fun c(value: String?) { envKey = value }
    fun g(value: String) { sdkName = value }
    fun h(value: String) { sdkVersion = value }
    fun i(value: Map<String, Any?>) { meta = value }
}

class EventArchQueryParams {
    /** The query of an event request; [i] is its map, made on first use. */
    class RequestQueryParams(
        eventName: String,
        accountId: String,
        environment: String,
        visitorUserAgent: String,
        ipAddress: String,
        url: String
    ) {
        /** The SDK's start time, or [c] the environment, as the event's kind asks. */
        var b: String? = null
        var c: String? = null

        val i: Lazy<MutableMap<String, Any?>> = lazy {
            linkedMapOf<String, Any?>(
                "en" to eventName, "a" to accountId, "env" to environment, "visitor_ua" to visitorUserAgent,
                "visitor_ip" to ipAddress, "url" to url, "t" to System.currentTimeMillis()
            ).apply {
                b?.let { put("sdkInitTime", it) }
                c?.let { put("env", it) }
            }
        }
    }
}
