package identity

/** Events kept while they could not be sent; a newly queued request supersedes them. */
object OfflineCache {
    val cache: MutableList<EventRecord> = java.util.Collections.synchronizedList(ArrayList())
}
