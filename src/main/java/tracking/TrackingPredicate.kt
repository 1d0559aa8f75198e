/*
 * Predicate that calls trackIfContentAvailable on the manager with the action, an edition, a page
 * and the two expectation flags, and returns its result. The value passed in fills one of edition
 * or page, and contentRef fills the other. All refs are read at each call, so changes made after
 * construction are seen.
 */
package tracking

import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.timessdk.sdk.manager.tracking.SdkTrackingManager
import kotlin.jvm.internal.Ref

class TrackingPredicate(
    val manager: SdkTrackingManager,
    val action: Action,
    val contentRef: Ref.ObjectRef<*>,
    val editionExpectedRef: Ref.BooleanRef,
    val pageExpectedRef: Ref.BooleanRef,
    val kind: Int
) : (Any?) -> Boolean {
    // Kind 0 receives the edition and takes the page from contentRef; other kinds receive the page.
    override fun invoke(value: Any?): Boolean = when (kind) {
        0 -> manager.trackIfContentAvailable(
            action,
            value as ReaderEdition?,
            contentRef.element as BaseReaderPage?,
            editionExpectedRef.element,
            pageExpectedRef.element
        )
        else -> manager.trackIfContentAvailable(action, contentRef.element as ReaderEdition?, value as BaseReaderPage?, editionExpectedRef.element, pageExpectedRef.element)
    }
}
