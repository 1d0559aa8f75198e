package v0

import android.widget.PopupWindow
import com.velsarix.android.appmessages.AppMessagePresenter

/**
 * When a dismissible message's window closes (a touch outside it, the back key), the presenter
 * is marked dismissed.
 */
class AppMessageDismissListener(private val presenter: AppMessagePresenter) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        presenter.dismiss()
    }
}
