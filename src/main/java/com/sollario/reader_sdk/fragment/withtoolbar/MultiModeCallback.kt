/*
 * Serves as one callback object for six listener and factory interfaces, with the constructor's
 * mode choosing the behaviour in create and in the Func1 call. onComplete copies a task's string
 * result into the SdkManager held by SdkManagerInstance. create hands off to one of
 * TransportRegistrar's component factories. call turns an error into an empty observable.
 * onActivityResult forwards to ReaderWithToolbarFragment, and onApplyWindowInsets pads the view's
 * bottom edge.
 */
package com.sollario.reader_sdk.fragment.withtoolbar

import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.selrator.webview.WebViewActivity

import rx.functions.Action1
import rx.functions.Func1
import rx.internal.operators.EmptyObservableHolder

// One callback type for several listeners; mode selects the behaviour where it differs.
class MultiModeCallback(val mode: Int) : ActivityResultCallback<Any?>, OnFailureListener, OnApplyWindowInsetsListener, Func1<Any?, Any?>, ComponentFactory<Any?>, OnCompleteListener<Any?> {

    /**
     * Does nothing while SdkManagerInstance has no manager; a successful task's result is cast to
     * String?, and a failed task stores an empty string rather than null.
     */
    override fun onComplete(task: Task<Any?>) {
        val sdkManager: SdkManager? = SdkManagerInstance.sdkManager
        if (sdkManager != null) {
            sdkManager.taskResult = (if (task.isSuccessful) task.result as String? else "")
        }
    }

    /**
     * A fresh TransportRegistrar is built on each call, and mode picks its component: mode 7 uses
     * index 2, mode 8 uses index 1, and any other mode uses index 0.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (this.mode) {
            7 -> TransportRegistrar().components[2].factory.create(container)
            8 -> TransportRegistrar().components[1].factory.create(container)
            else -> TransportRegistrar().components[0].factory.create(container)
        }
    }

    /**
     * Every mode returns the empty observable, so the error becomes a stream that completes
     * without emitting; only mode 4 also logs the error first.
     */
    override fun call(p0: Any?): Any? {
        val mode = this.mode
        val error = p0 as Throwable?
        when (mode) {
            4 -> {
                Log.e("NotificationsFragment", "an error while deleting notifications", error)
                return EmptyObservableHolder.instance<Any?>()
            }
            else -> {
                return EmptyObservableHolder.instance<Any?>()
            }
        }
    }

    /**
     * The failure is only logged at debug level and is neither rethrown nor passed on.
     */
    override fun onFailure(exception: Exception) {
        when (this.mode) {
            1 -> {
                Log.d("ImmediateUpdateActivity", "Failed to check the updated", exception)
            }
            else -> {
                Log.d("ImmediateUpdateActivity", "Failed to check the updated", exception)
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // The result is cast to ActivityResult? and handed to the fragment's static handler.
        ReaderWithToolbarFragment.handleActivityResult(result as ActivityResult?)
    }

    // Pads the view's bottom by the root window's insets, when available.
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val applyEdgeToEdge = WebViewActivity.applyEdgeToEdge
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
            // Only the navigation bar's bottom inset is used, so a 48px inset gives 48px bottom
            // padding while the other three paddings stay as they were.
            val bottom = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottom
            )
        }
        // The incoming insets are returned as they came, not consumed.
        return windowInsetsCompat
    }

    /**
     * The night mode provider's error action. Kotlin cannot give one class both Func1's and
     * Action1's call(Any?), so this Action1 is its own class.
     */
    class NightModeErrorAction : Action1<Any?> {
        override fun call(p0: Any?) {
            // The value is cast to Throwable? and logged; nothing is rethrown.
            Log.e("NotificationsFragment", "Night mode provider error", p0 as Throwable?)
        }
    }
}
