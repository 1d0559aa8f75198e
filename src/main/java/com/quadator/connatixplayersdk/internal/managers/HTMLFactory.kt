/*
 * Builds the HTML strings the player's web view loads. wrapContent turns one tag type and its text
 * into markup. ROBIN_IFRAME declares the player namespace with an empty cmd queue before loading
 * the player script from content. INITIALIZE_PLAYER pushes a render call onto that queue, and its
 * callback stores the API in window.player, wires playback and ad events to
 * window.androidSDKInterface and reports rendering. buildHtmlDocument places a header, content and
 * body element into a fixed page with a non-scalable viewport, inserting each value as given.
 */
package com.quadator.connatixplayersdk.internal.managers

import com.quadator.connatixplayersdk.external.PlayerType
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.quadator.connatixplayersdk.internal.models.HTMLStruct

internal object HTMLFactory {

    /**
     * src is read only by SCRIPT, and playerType only by ROBIN_IFRAME and INITIALIZE_PLAYER.
     */
    fun wrapContent(
        tagType: TagType,
        src: String,
        content: String,
        playerType: PlayerType
    ): String = when (tagType) {
        TagType.TITLE -> "<title>$content</title>"
        TagType.H1 -> "<h1>$content</h1>"
        TagType.PARAGRAPH -> "<pTag>$content</pTag>"
        TagType.DIV -> "<divTag>$content</divTag>"
        // With an empty src the content is inline script; otherwise both the src attribute and the
        // content are written.
        TagType.SCRIPT -> if (src.isEmpty()) {
            "<script>$content</script>"
        } else {
            "<script src=\"$src\">$content</script>"
        }
        // INITIALIZE_PLAYER output pushes onto window.<namespace>.cmd, so it depends on this
        // namespace object and cmd array already existing.
        TagType.ROBIN_IFRAME -> "<script>" +
                "window.${playerType.scriptNamespace()}={}," +
                "window.${playerType.scriptNamespace()}.cmd=[]; " +
                "document.body.style.margin = 0;" +
                "</script>" +
                "<script type=\"text/javascript\" src=\"$content\"></script>"
        TagType.INITIALIZE_PLAYER -> {
            var playerScript = ""

            // Player types other than ELEMENTS and PLAYSPACE get no playback listener, only the ad
            // listeners.
            if (playerType == PlayerType.ELEMENTS) {
                playerScript += "window.player.on('videoStarted', " +
                        "function(data) {" +
                        "window.androidSDKInterface.getPlayerEvent('videoStarted', " +
                        "JSON.stringify(data));" +
                        "});"
            } else if (playerType == PlayerType.PLAYSPACE) {
                // Reports 'contentStart' as 'videoStarted'.
                playerScript += "window.player.on('contentStart', " +
                        "function(data) {" +
                        "window.androidSDKInterface.getPlayerEvent('videoStarted', " +
                        "JSON.stringify(data));" +
                        "});"
            }

            var adEventsScript = ""

            // One listener per IMAPlayerAdEventType forwards that type's value as the event name
            // to getIMAPlayerEvent, where WebPlayerEventTask matches it back against the same
            // values.
            for (event in IMAPlayerAdEventType.values()) {
                val name = event.value
                adEventsScript += "window.player._internals.externalAdService.on('$name', " +
                        "(data) => { " +
                        "window.androidSDKInterface.getIMAPlayerEvent('$name', " +
                        "JSON.stringify(data));" +
                        "});"
            }

            // On error the callback returns at once, so no listener is attached and playerRendered
            // is never sent; window.player is assigned before the listeners use it.
            val initialPlayerPositionScript = "function(error, api){" +
                    "if(error){return;} " +
                    "window.player = api; " +
                    "$playerScript" +
                    "window.androidSDKInterface.playerIsRendered('playerRendered'); " +
                    "$adEventsScript" +
                    "}"

            // content becomes the argument of the namespace call, so it must be a JavaScript
            // expression such as an object literal, and 'ConnatixAndroidSDK' is both this script
            // tag's id and the render target.
            val playerScriptInitializeString = "<script id=\"ConnatixAndroidSDK\">" +
                    "${playerType.scriptNamespace()}.cmd.push(function(){${playerType.scriptNamespace()}($content).render('ConnatixAndroidSDK', $initialPlayerPositionScript);});" +
                    "</script>" +
                    ""

            playerScriptInitializeString
        }
    }

    /**
     * The header goes inside head before the viewport meta tag, and content comes before
     * bodyElement inside body.
     */
    fun buildHtmlDocument(struct: HTMLStruct): String {
        val bodyElement = struct.bodyElement
        val content = struct.content
        val header = struct.header
        println("body")
        val html = "<!DOCTYPE html><html><head>" +
                header +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1, maximum-scale=1, " +
                "minimum-scale=1, user-scalable=no\">" +
                "</head><body>" +
                content +
                bodyElement +
                "</body></html>"
        return html
    }
}
