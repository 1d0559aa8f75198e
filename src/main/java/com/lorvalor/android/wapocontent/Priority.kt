package com.lorvalor.android.wapocontent

/**
 * Priority. Consists of a [com.lorvalor.android.wapocontent.Priority.Group] and a level.
 */
class Priority(val group: Group, val level: Long) {
    /**
     * Prioritization groups in content system.
     */
    enum class Group {
        BACKGROUND,
        FOREGROUND
    }

    /**
     * Converts group and level into an Int: the level is wrapped to the Int range
     * and negated for the BACKGROUND group.
     */
    fun toInt(): Int {
        // Remainder keeps the sign of level; e.g. level 2147483648 gives 1, or -1 for BACKGROUND.
        return ((level % Integer.MAX_VALUE) * if (group == Group.BACKGROUND) -1 else 1).toInt()
    }
}
