package com.velsarix.android.appmessages

/** A step of showing in-app messages, posted to run later on the main thread. */
class AppMessageTask(private val action: () -> Unit) {
    fun execute() {
        action()
    }
}
