/*
 * Observes the alert list. Each update hands the items and the host activity's image loader to the
 * notification view, then restores the saved scroll position.
 */
package com.evrerel.flagship.features.notification

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import com.lorvalor.android.volley.toolbox.ImageLoaderProvider

class NotificationListObserver(
    private val fragment: NotificationsFragment
) : Observer<List<AlertViewModel>> {

    override fun onChanged(itemList: List<AlertViewModel>) {
        Log.d("NotificationChecker", "Notification LiveDate Called")

        // The host activity must implement ImageLoaderProvider.
        fragment.notificationView.setItems(itemList, (fragment.activity as ImageLoaderProvider).imageLoader)

        try {
            // The position is saved under alertsScrollPosition in RecyclerViewPrefs and defaults
            // to 0, the top, when none was stored.
            val firstVisible = fragment.requireActivity().getSharedPreferences("RecyclerViewPrefs", Context.MODE_PRIVATE).getInt("alertsScrollPosition", 0)
            // Scrolls only when a layout manager and an adapter exist and the list is not empty. A
            // null item list throws here, and the catch below logs it.
            if (fragment.notificationView.layoutManager != null && fragment.notificationView.adapter != null && fragment.notificationView.adapter?.items?.size!! > 0) {
                fragment.notificationView.layoutManager?.let {
                    fragment.notificationView.layoutManager!!.scrollToPosition(firstVisible)
                    return
                }
            }
        } catch (e: Exception) {
            Log.e("NotificationsFragment", "Retriving Saved Scrolling Storage Error", e)
        }
    }
}
