/*
 * Defines the errors raised by the player's element API calls as a sealed hierarchy. Subclasses
 * named JSError carry a detail string, and those named DecodeError or CastError carry the
 * exception that was caught. Each subclass also fixes the log tag its errors are reported under.
 * The error text is not stored. Reading message builds it from the subclass's fields, writes it to
 * Logger at ERROR level under that tag and then returns it, so every read produces another log
 * entry.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger

/**
 * The tag is only used as the Logger tag. Every subclass with a detail string passes
 * "ConnatixPlayer" and every subclass with an exception passes "ElementsPlayer".
 */
public sealed class ElementsAPIException(public val tag: String) : Exception() {
    /**
     * The property is final, so no subclass can replace the text or skip the logging. It is
     * recomputed on each access. Throwable.toString reads the message too, so printing or
     * rethrowing the error can log it again.
     */
    final override val message: String
        get() {
            // Because the class is sealed and this when is an expression, the compiler demands a
            // branch for every subclass. Adding a subclass without adding its message here will
            // not compile.
            val message = when (this) {
                is GetVideoDetailsJSError -> "Error getting the video details: ${detail}"
                is GetVideoDetailsDecodeError -> "Error getting the video details: ${exception}"
                is GetVideoCurrentPositionJSError -> "Error getting the current video timestamp: ${detail})"
                is GetVideoCurrentPositionCastError -> "Error getting the current video timestamp: ${exception}"
                is GetVideoDurationJSError -> "Error getting the current video duration: ${detail}"
                is GetVideoDurationCastError -> "Error getting the current video duration: ${exception}"
                is GetVideoIndexJSError -> "Error getting current video index: ${detail}"
                is GetVideoIndexCastError -> "Error getting current video index: ${exception}"
                is SetVideoIndexJSError -> "Error setting video index: ${detail}"
                is SetAutoQualityJSError -> "Error setting video quality to Auto: ${detail}"
                is ToggleFullscreenJSError -> "Error toggling fullscreen state: ${detail}"
                is ToggleSubtitlesJSError -> "Error toggling subtitles visibility to ${visible}): ${detail}"
                is GetSubtitlesJSError -> "Error getting subtitles: ${detail}"
                is GetSubtitlesDecodeError -> "Error decoding to List<Track> object: ${exception}"
                is SetSubtitleJSError -> "Error setting subtitle: ${detail}"
                is GetAvailableQualitiesJSError -> "Error getting the current video available qualities: ${detail}"
                is GetAvailableQualitiesDecodeError -> "Error decoding to List<Int> object: ${exception}"
                is GetAvailableQualitiesCastError -> "Error getting the current video available qualities: ${exception}"
            }
            // The logging is a side effect of the getter. It happens when something reads the
            // message, not when the exception is created or thrown.
            Logger.log(level = LogLevel.ERROR, tag = tag, message = message)
            return message
        }

    public class GetVideoDetailsJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetVideoDetailsDecodeError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    public class GetVideoCurrentPositionJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetVideoCurrentPositionCastError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    public class GetVideoDurationJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetVideoDurationCastError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    public class GetVideoIndexJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetVideoIndexCastError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    public class SetVideoIndexJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class SetAutoQualityJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class ToggleFullscreenJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    /**
     * This is the only subclass with a second field. The requested visibility appears in the
     * message along with the detail.
     */
    public class ToggleSubtitlesJSError(public val visible: Boolean, public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetSubtitlesJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetSubtitlesDecodeError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    public class SetSubtitleJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetAvailableQualitiesJSError(public val detail: String) :
        ElementsAPIException(tag = "ConnatixPlayer")

    public class GetAvailableQualitiesDecodeError(public val exception: Exception) :
        ElementsAPIException(tag = "ElementsPlayer")

    /**
     * Unlike the other exception-carrying subclasses, this one only accepts
     * NoSuchElementException.
     */
    public class GetAvailableQualitiesCastError(public val exception: NoSuchElementException) :
        ElementsAPIException(tag = "ElementsPlayer")
}
