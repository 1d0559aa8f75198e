package com.elrifen.plugin

import java.util.Properties

/**
 * A dialogue whose texts come from properties: a placeholder such as `${name}` in a text stands for
 * the property of that name.
 */
class PropertiesBasedDialogue(val properties: Properties) {

    companion object {
        /** The text that one placeholder match stands for: its property, or the match unchanged when there is none. */
        @JvmStatic
        fun a(dialogue: PropertiesBasedDialogue, match: MatchResult): Any? =
            dialogue.properties.getProperty(match.groupValues.getOrElse(1) { match.value }) ?: match.value
    }
}
