/*
 * Models failures of player story, layout, call-to-action and metadata calls as a closed set of
 * exception subclasses. Each subclass carries a text detail, a caught exception, or slide, label
 * and reason fields. The shared message getter picks its wording by subclass and sends the result
 * to Logger at ERROR level under the tag the subclass passed in.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger

/**
 * Because the class is sealed, the when inside message needs no else branch, and adding a subclass
 * without a matching branch stops compilation; tag is used only as the log tag.
 */
sealed class PlayspaceAPIException(private val tag: String) : Exception() {
    // Builds the error text and logs it each time it is read
    final override val message: String
        get() = when (this) {
            is SetStoryPositionJSError -> "Error setting story position: $detail"
            is GetStoryPositionJSError -> "Error getting story position: $detail"
            is GetStoryPositionCastError -> "Error getting story position: $exception"
            is GetStoryIdJSError -> "Error getting current story ID: $detail"
            is GetStoryTimelineJSError -> "Error getting story timeline: $detail"
            is GetStoryTimelineDecodeError -> "Error decoding to List<Int> object: $exception"
            is SetLayoutJSError -> "Error setting story player layout: $detail"
            is GetLayoutJSError -> "Error getting story player layout: $detail"
            is GetLayoutCastError -> "Error getting story player layout: $exception"
            is SetCtaLabelJSError -> "Error updating Call to Action button of slide " +
                    "$slideIndex to \"$label\": $reason"

            is GetStoryMetadataJSError -> "Error getting story metadata: $detail"
            is GetStoryMetadataDecodeError -> "Error decoding to List<StoryMetadata> object: $exception"
        }.also { Logger.log(LogLevel.ERROR, tag, it) }

    class SetStoryPositionJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetStoryPositionJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    /**
     * Cast and decode errors wrap a caught Exception and log under PlayspacePlayer, while the JS
     * errors log under ConnatixPlayer.
     */
    class GetStoryPositionCastError(val exception: Exception) :
        PlayspaceAPIException("PlayspacePlayer")

    class GetStoryIdJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetStoryTimelineJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetStoryTimelineDecodeError(val exception: Exception) :
        PlayspaceAPIException("PlayspacePlayer")

    class SetLayoutJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetLayoutJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetLayoutCastError(val exception: Exception) :
        PlayspaceAPIException("PlayspacePlayer")

    /**
     * Example: slideIndex 2, label Buy and reason x give the message Error updating Call to Action
     * button of slide 2 to "Buy": x.
     */
    class SetCtaLabelJSError(
        val slideIndex: Int, val label: String, val reason: String
    ) : PlayspaceAPIException("ConnatixPlayer")

    class GetStoryMetadataJSError(val detail: String) : PlayspaceAPIException("ConnatixPlayer")
    class GetStoryMetadataDecodeError(val exception: Exception) :
        PlayspaceAPIException("PlayspacePlayer")
}
