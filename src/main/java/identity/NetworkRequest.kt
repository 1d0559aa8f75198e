package identity

/**
 * An event request as FmeEvents builds it. SwitchRunnable 7 sends or stores it as the tracked event
 * of the account ("a") and environment ("env") its query names, with [body] as the event; it goes
 * to the service the SDK was started with, whatever host, headers and protocol are given.
 */
class NetworkRequest(
    host: String,
    method: String,
    path: String,
    var query: Map<String, Any?>,
    body: Map<String, Any?>,
    headers: Map<String, String>,
    protocol: String,
    timeout: Int,
    contentType: String
) : EventRecord(0, query["a"].toString(), query["env"].toString(), JsonUtils.gson.toJson(body)) {
    /** Where a debug event is meant to be seen. */
    var targetUrl: String? = null
}
