package com.dorbeza.content.utils

import android.content.Context
import com.dorbeza.LatApp
import com.selrator.config.Topic

class ContentUtils {
    companion object {
        /**
         * The topic ids the app's topics config knows, in the given order; with includeSubTopics
         * the ids of child topics count as well.
         */
        @JvmStatic
        fun filterTopics(topicIds: List<String>?, context: Context, includeSubTopics: Boolean): Collection<String> {
            fun ids(topics: List<Topic>?): List<String> =
                topics.orEmpty().flatMap { listOf(it.id) + if (includeSubTopics) ids(it.subTopics) else emptyList() }
            val known = ids((context.applicationContext as LatApp).configManager.yourNewsTopicsConfig?.topics).toSet()
            return topicIds.orEmpty().filter { it in known }
        }
    }
}
