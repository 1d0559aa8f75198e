/*
 * Suspends until the continuation is resumed with a success flag and the raw alias text, starting
 * the load on the IO dispatcher. On success, text that begins as a JSON array of objects is merged
 * with the stored aliasId to userId pairs, and the result is written back under the same
 * preferences key. It returns false on a failed load or a non-matching text, and true otherwise.
 */
package identity

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// Loads the alias mapping on the IO dispatcher and merges it into the stored identity map.
internal suspend fun LazyContainer.syncAliases(): Boolean {
    // The loader and the error reporter both receive cont; the call stays suspended until one of
    // them resumes it.
    val (success, raw) = suspendCoroutine<Pair<Boolean, String>> { cont ->
        val loader = IdentityLoader(this@syncAliases, null, cont, null)

        val reporter = AliasErrorHandler(cont)
        val handler = ExceptionHandlerElement(reporter)
        // Exceptions from load are caught and sent to reporter; any that escape the launch reach
        // reporter through the handler element.
        CoroutineScope(Dispatchers.IO + handler).launch {
            try {
                loader.load()
            } catch (e: Exception) {
                reporter(e)
            }
        }
    }
    if (!success) return false
    // Only text that begins exactly with "[{" is parsed, so "[]" or text with leading whitespace
    // returns false.
    if (!raw.startsWith("[{")) return false

    val context = SdkState.contextRef.get()
    val store = context?.let(::IdentityStore)
    val existingJson = store?.prefs?.getString("vwo_identity_store_final", "") ?: ""
    val existing = if (existingJson.isBlank()) JSONArray() else JSONArray(existingJson)

    // Stored pairs go in first and incoming ones overwrite them, so stored {a→1} plus incoming
    // {a→2, b→3} gives a→2, b→3, kept in first-insertion order.
    val merged = linkedMapOf<String, String>()
    for (i in 0 until existing.length()) {
        val entry = existing.getJSONObject(i)
        merged[entry.getString("aliasId")] = entry.getString("userId")
    }
    val incoming = JSONArray(raw)
    for (i in 0 until incoming.length()) {
        val entry = incoming.getJSONObject(i)
        merged[entry.getString("aliasId")] = entry.getString("userId")
    }

    // Without a context nothing is written, yet the function still returns true.
    SdkState.contextRef.get()?.let(::IdentityStore)?.apply {
        val out = JSONArray()
        for ((alias, user) in merged) out.put(JSONObject().put("aliasId", alias).put("userId", user))
        putString("vwo_identity_store_final", out.toString())
    }
    return true
}
