/*
 * Shared Gson helpers and a regex test that never throws.
 */
package identity

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.regex.Pattern

object JsonUtils {
    val gson = com.google.gson.Gson()

    /** [value] as Gson writes it, read back as plain maps, lists, strings and numbers. */
    fun toMap(value: Any): Any = gson.fromJson(gson.toJsonTree(value), Any::class.java)

    /**
     * Returns the first member of a JSON object; an empty object or any non-object makes next()
     * throw NoSuchElementException.
     */
    fun firstEntry(node: JsonElement): Map.Entry<String, JsonElement> {
        val entries =
            if (node !is JsonObject) emptyMap<String, JsonElement>().entries
            else node.asJsonObject.entrySet()
        return entries.iterator().next()
    }

    /**
     * find() matches anywhere in the input, so "a" matches "cat"; an invalid pattern gives false.
     */
    fun matches(input: String, pattern: String): Boolean =
        try {
            Pattern.compile(pattern).matcher(input).find()
        } catch (e: Exception) {
            false
        }
}
