/*
 * Holds a read article's URL, an optional date and a read timestamp.
 */
package com.lorvalor.android.wapocontent

import java.util.Date

data class ReadIndicatorDataHolder(
    val readArticleUrl: String,
    val date: Date?,
    val readDate: Long,
)
