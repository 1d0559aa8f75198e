/*
 * Stores each touch's x, truncated to an int, in the shared ref, then lets the view handle the
 * event.
 */
package menu

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class MenuTouchListener(val lastX: Ref.IntRef) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        lastX.element = event.x.toInt()
        return v?.onTouchEvent(event) ?: true
    }
}
