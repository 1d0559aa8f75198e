package identity

import com.google.gson.JsonElement

/**
 * Matches a campaign's segment DSL against a user's attributes: {"and": [..]}, {"or": [..]},
 * {"not": {..}} and {"custom_variable": {"key": "value"}}, where a value "regex(P)" matches by
 * pattern. An empty DSL takes everyone.
 */
class SegmentMatcher {
    fun matches(node: JsonElement, properties: Map<String, Any>): Boolean {
        if (!node.isJsonObject || node.asJsonObject.size() == 0) return true
        val (operator, operand) = JsonUtils.firstEntry(node)
        return when (operator) {
            "and" -> operand.asJsonArray.all { matches(it, properties) }
            "or" -> operand.asJsonArray.any { matches(it, properties) }
            "not" -> !matches(operand, properties)
            "custom_variable" -> {
                val (key, expected) = JsonUtils.firstEntry(operand)
                val actual = properties[key]?.toString() ?: return false
                val value = expected.asString
                if (value.startsWith("regex(") && value.endsWith(")")) {
                    JsonUtils.matches(actual, value.substring(6, value.length - 1))
                } else {
                    actual == value
                }
            }
            else -> false
        }
    }
}
