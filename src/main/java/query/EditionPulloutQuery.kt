package query

/** A multi-publication fragment's helper, told once the reader's popup and search classes are registered. */
interface EditionPulloutQuery {
    fun onReady()
}
