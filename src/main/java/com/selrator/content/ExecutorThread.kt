package com.selrator.content

/** The content manager's one worker thread; it makes itself the manager's owner thread. */
class ExecutorThread(private val manager: ContentManager, target: Runnable) : Thread(target, "ContentManager") {
    override fun run() {
        manager.ownerThreadId = id
        super.run()
    }
}
