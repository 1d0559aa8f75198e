/*
 * Connects a four-step font-size seek bar to the reader's settings actions. initView themes the
 * thumb and containers and limits the bar to steps 0 to 3. When the user moves the bar, it sends
 * an UPDATE_SETTING action carrying a size key. Incoming setting actions and the SDK's stored
 * scale go the other way through setTextSize. The shared mDisableCall flag is raised before each
 * programmatic progress change and cleared after the next progress callback, so those changes do
 * not send an action. Failures inside the try blocks are reported through
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

open class TemplateFontAdjusterView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FontAdjusterView(context, attrs) {

    /**
     * Looked up in initView and null until then; both get the reader_primary background along with
     * the root view.
     */
    open var mFontAdjusterContainer: View? = null
    open var mProgressContainer: View? = null

    override fun getLayout(): Int {
        return R.layout.template_font_adjuster_view
    }

    final override fun initView() {

        // Raised before base setup so that any progress callback fired during it counts as
        // programmatic and sends no settings action.
        mDisableCall = true
        super.initView()

        try {
            mFontAdjusterContainer = rootView.findViewById(R.id.fontadjuster_container)
            mProgressContainer = rootView.findViewById(R.id.fontadjuster_progressContainer)

            // Theming runs only when a styling manager exists; otherwise the views keep their
            // layout colours.
            val stylingManager = SdkManagerInstance.sdkManager?.readerManager?.stylingManager
            if(stylingManager != null) {

                val primary = SdkManagerInstance.sdkManager?.configModel?.app?.theme?.primaryColour

                if (!TextUtils.isEmpty(primary)) {
                    // The reader_text_primary key is passed together with the parsed theme primary
                    // colour as the second argument.
                    val color = stylingManager.getColor(
                        "reader_text_primary",
                        ColourUtils.parseColour(primary)
                    )
                    // mutate() gives this thumb its own drawable state, so the colour filter does
                    // not reach other views sharing the same drawable.
                    mSeekBar?.thumb?.mutate()?.colorFilter =
                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                } else {
                    mSeekBar?.thumb?.mutate()?.colorFilter =
                        PorterDuffColorFilter(ColourUtils.parseColour(primary), PorterDuff.Mode.SRC_ATOP)
                }

                stylingManager.applyBackgroundColor(rootView, "reader_primary")
                stylingManager.applyBackgroundColor(mFontAdjusterContainer, "reader_primary")
                stylingManager.applyBackgroundColor(mProgressContainer, "reader_primary")
            }
                // Four steps, 0 to 3, matching the four size keys in progressWasChanged and the
                // four scales in setTextSize; this is set even without a styling manager.
                mSeekBar?.max = 3

        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    final override fun onDestroy() {
        super.onDestroy()

        if(mContext != null){
            mContext = null
        }

        try {
            // Detaches mActionListener from the shared action manager, so this destroyed view
            // stops receiving setting actions.
            ReaderManagerInstance.getInstance().actionManager.removeObserver(mActionListener)
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    final override fun progressWasChanged(seekBar: SeekBar?, progressValue: Int, fromUser: Boolean) {
        try {

            // A user drag always notifies; a programmatic change notifies only if no setTextSize
            // call has raised the flag since the last callback.
            if (!mDisableCall || fromUser) {
                val action = Action(Action.ActionName.UPDATE_SETTING, this.javaClass.simpleName)
                action.setForceNotify(true)
                SdkManagerInstance.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)

                // Switches on the bar's current progress rather than progressValue; a value
                // outside 0 to 3 adds no FONT_SIZE param, but the action is still sent.
                when (mSeekBar?.progress) {

                    0 -> {
                        action.addParam(Action.ActionParam.FONT_SIZE, "textSizeSmall")
                    }
                    1 -> {
                        action.addParam(Action.ActionParam.FONT_SIZE, "textSizeMedium")
                    }
                    2 -> {
                        action.addParam(Action.ActionParam.FONT_SIZE, "textSizeLarge")
                    }
                    3 -> {
                        action.addParam(Action.ActionParam.FONT_SIZE, "textSizeXLarge")
                    }
                }

                action.addParam(Action.ActionParam.FORCE_NOTIFY, true)
                ReaderManagerInstance.getInstance().actionManager.notify(action)
            }
            // Cleared after every callback, so the suppression set by setTextSize covers only one
            // progress change.
            mDisableCall = false

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    final override fun updateProgress() {

        try {
            // A null stored scale is treated as 1.0 by setTextSize, which puts the bar at step 1.
            setTextSize(SdkManagerInstance.sdkManager?.textSize)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    final override fun updateSetting(action: Action){
        super.updateSetting(action)

        try {
            if (action.params != null && action.params.containsKey(Action.ActionParam.FONT_SIZE)) {

                // Reverses progressWasChanged: for example, textSizeLarge becomes 1.5f, which
                // setTextSize maps to step 2, and an unknown key falls back to 1f, which is step
                // 1.
                val textSize = when (action.getParam(Action.ActionParam.FONT_SIZE)) {
                    "textSizeSmall" -> 0.85f
                    "textSizeMedium" -> 1f
                    "textSizeLarge" -> 1.5f
                    "textSizeXLarge" -> 2f
                    else -> {
                        1f
                    }
                }
                setTextSize(textSize)
            }
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }

    }

    // Maps a stored text scale onto one of the four seek bar steps
    open fun setTextSize(currentSize: Float?) {
        try {
            var currentSize = currentSize
            if (currentSize == null) {
                currentSize = 1.0f
            }

            // Uses exact float equality, so only 0.85f, 1f, 1.5f or 2f move the bar; a scale such
            // as 1.2f leaves both the progress and the flag unchanged.
            if (currentSize == 0.85.toFloat()) {
                // The flag goes up before the progress is assigned, so the resulting callback
                // counts as programmatic and sends no action.
                mDisableCall = true
                mSeekBar?.progress = 0
            } else if (currentSize == 1.0.toFloat()) {
                mDisableCall = true
                mSeekBar?.progress = 1
            } else if (currentSize == 1.5.toFloat()) {
                mDisableCall = true
                mSeekBar?.progress = 2
            } else if (currentSize == 2.0.toFloat()) {
                mDisableCall = true
                mSeekBar?.progress = 3
            }
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, t))
        }

    }
}
