/*
 * Describes one settings row read from JSON through Gson names: its key, title, kind, flags,
 * optional link or mail data and optional child rows, which together form a tree. Two settings
 * count as equal when their keys match, so sets and maps treat rows with the same key as one.
 */
package com.selrator.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every flag is nullable, so callers must handle null even where a default is given.
 */
class Setting(
        @SerializedName("key") val key: String,
        @SerializedName("defaultValue") val defaultValue: Boolean? = true,
        @SerializedName("enabled") val enabled: Boolean? = true,
        @SerializedName("persistent") val persistent: Boolean? = true,
        @SerializedName("selectable") val selectable: Boolean? = true,
        @SerializedName("title") val title: String,
        @SerializedName("summary") val summary: String? = null,
        @SerializedName("type") val settingsType: Type,
        @SerializedName("value") val value: String? = null,
        @SerializedName("children") val children: List<Setting>? = emptyList(),
        @SerializedName("isIconSpaceReserved") val isIconSpaceReserved: Boolean? = false,
        // A WEB row opens target as a URL; a MAIL row mails target, with dialogBody as the
        // subject and dialogTitle as the chooser title.
        @SerializedName("target") val target: String? = null,
        @SerializedName("dialogTitle") val dialogTitle: String? = null,
        @SerializedName("dialogBody") val dialogBody: String? = null
) : Serializable {
    /**
     * The lowercase SerializedName on each constant is the string the JSON type field must hold,
     * e.g. "switch" maps to SWITCH.
     */
    enum class Type{
        @SerializedName("category")
        CATEGORY,
        @SerializedName("web")
        WEB,
        @SerializedName("mail")
        MAIL,
        @SerializedName("switch")
        SWITCH,
        @SerializedName("preference")
        PREFERENCE,
        @SerializedName("divider")
        DIVIDER,
    }

    /**
     * Only key is compared, so two rows with the same key but a different title, value or children
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if(other == null || other !is Setting) return false

        return key == other.key
    }

    /**
     * Hashes key alone so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return this.key.hashCode()
    }
}
