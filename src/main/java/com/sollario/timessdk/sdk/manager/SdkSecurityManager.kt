/*
 * Extends the reader's security manager in two ways. During init it registers an ActionObserver
 * with the reader's action manager. It also turns access-check failures into
 * ACCESS_CHECK_CONTENT_FAILED actions sent through that same action manager. Init counts as
 * complete only once the base init is complete and the action manager is actually observing the
 * observer, so without an action manager it stays incomplete.
 */
package com.sollario.timessdk.sdk.manager

import app.dispatch.ActionObserver

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.component.security.PSSecurityManager

open class SdkSecurityManager(manager: IReaderManager?):
    PSSecurityManager(manager) {

    /**
     * Stays null until init runs. It is exposed as a plain Java field.
     */
    @JvmField
    var actionObserver: ActionObserver? = null

    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun init(startupListener: ReaderManager.StartupListener?) {
        // The base init runs first, and onInitComplete(true) follows only after the observer is
        // set up. If any step throws, the error is reported and onInitComplete is not called.
        super.init(startupListener)

        try {
            actionObserver = ActionObserver(this, 4)
            mReaderManager?.actionManager?.apply {
                addObserver(actionObserver)
                enableObserver(actionObserver)
            }
            onInitComplete(true)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun isInitComplete(): Boolean {
        //Make sure its ready for subsequent block
        return super.isInitComplete() && mReaderManager?.actionManager?.isObserving(
            actionObserver
        ) ?: false
    }

    override fun notifyAccessCheckFailure(response: ISecurityCheckListener.ACCESS_RESPONSE?, listener: ISecurityCheckListener?){
        // Passes -1 as the page index, which the three-argument overload treats as no page.
        notifyAccessCheckFailure(response, -1, listener)
    }

    override fun notifyAccessCheckFailure(response: ISecurityCheckListener.ACCESS_RESPONSE?, pageIndex:Int, listener: ISecurityCheckListener?){
        try{
            val action = Action(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED, javaClass.simpleName)
            action.addParam(Action.ActionParam.FAILED_ACCESS_REASON, response)
            // Only non-negative indexes are attached: 0 is added, while the -1 from the
            // two-argument overload is not.
            if(pageIndex > -1){
                action.addParam(Action.ActionParam.PAGE_INDEX, pageIndex)
            }
            if(listener != null){
                action.addParam(Action.ActionParam.RETURN_LISTENER, listener)
            }
            mReaderManager?.actionManager?.notify(action)
        }catch (t:Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName,t))
        }
    }


}
