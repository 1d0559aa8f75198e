package com.velsarix.android

/** Told when the user has swiped a message away. */
interface PulloutWriteTask {
    fun onDismissed()
}
