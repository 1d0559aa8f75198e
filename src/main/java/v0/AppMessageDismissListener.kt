package v0

import android.widget.PopupWindow
import com.velsarix.android.appmessages.AppMessagePresenter

/**
 * Dismiss listener of a dismissible in-app message's window: when the window closes (an outside
 * touch, back, or the message's own close), the presenter is told the message was dismissed.
 */
class AppMessageDismissListener(val presenter: AppMessagePresenter) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        presenter.dismiss()
    }
}
