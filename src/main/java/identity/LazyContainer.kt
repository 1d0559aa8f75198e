/*
 * Holds an EditionPulloutQuery that is created only when lazyValue is first read.
 */
package identity

class LazyContainer {
    val lazyValue: EditionPulloutQuery by lazy { EditionPulloutQuery() }
}
