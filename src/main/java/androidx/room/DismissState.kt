package androidx.room

/**
 * The state an embed popup shares between its dismiss listener, its container click and its close
 * button; the listeners take it but keep nothing of it.
 */
class DismissState(@JvmField val state: Int)
