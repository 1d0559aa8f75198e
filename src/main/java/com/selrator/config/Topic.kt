/*
 * Holds one topic-tree node as read from JSON: its id, path segments, name, optional child topics,
 * path exclusions and an optional wordPressTerm.
 */
package com.selrator.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Topic @JvmOverloads constructor(
        @SerializedName("_id") val id: String,
        @SerializedName("path") val path: List<String>,
        @SerializedName("name") val name: String,
        @SerializedName("children") val subTopics: List<Topic>? = emptyList(),
        @SerializedName("pathExclusions") val pathExclusions: List<String>,
        @SerializedName("wpTerm") val wordPressTerm: String?
) : Serializable
