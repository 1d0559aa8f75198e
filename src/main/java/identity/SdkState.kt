/*
 * Holds process-wide SDK config, sink, listener, user agent and a weak context reference. Lateinit
 * fields throw if read before they are set.
 */
package identity

import android.content.Context
import java.lang.ref.WeakReference

object SdkState {
    lateinit var config: SdkConfig

    lateinit var sink: DiagnosticsSink

    var listener: Listener? = null

    lateinit var userAgent: String

    var contextRef: WeakReference<Context?> = WeakReference(null)

    const val EMPTY = ""

}
