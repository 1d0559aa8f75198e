package identity

import java.net.HttpURLConnection
import java.net.URL

/** The SDK's calls to the VWO service at [baseUrl]; a failed call gives null. */
object NetworkRepository {
    var baseUrl: String? = null

    fun get(path: String): String? = call(path, "GET", null, null)

    /** Posts [body] as JSON and returns the answer. */
    fun send(path: String, contentType: String, body: Any?): String? =
        call(path, "POST", contentType, JsonUtils.gson.toJson(body))

    private fun call(path: String, method: String, contentType: String?, body: String?): String? = try {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        if (connection.responseCode / 100 == 2) connection.inputStream.bufferedReader().use { it.readText() } else null
    } catch (e: Exception) {
        LoggerService.log(com.vwo.packages.logger.enums.LogLevelEnum.ERROR, "NETWORK_CALL_FAILED $path: $e")
        null
    }
}
