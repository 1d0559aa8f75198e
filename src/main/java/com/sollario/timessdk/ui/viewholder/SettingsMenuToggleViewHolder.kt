/*
 * Binds a settings-menu row with an icon and a switch that controls toolbar-item settings. init
 * finds the views, colours the switch and installs its click listener. bindDataToViewHolder loads
 * the icon, keeps the bound ToolbarItem in toolbarItem, and shows the switch only for four action
 * names, with its enabled and checked state read from SdkManagerInstance. A click either reports
 * the new state at once or first asks for confirmation in a restart dialog, which reverts the
 * switch if declined. notifyToggleChanged turns the item's state action into an Action and sends
 * it to the action manager.
 */
package com.sollario.timessdk.ui.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

class SettingsMenuToggleViewHolder(view: View, listener: View.OnClickListener?) : SettingsMenuButtonViewHolder(view, listener) {



    @JvmField var icon: AppCompatImageView? = null
    @JvmField var imageOptions: ImageOptions? = null
    /**
     * Set during binding and read by the click listener and notifyToggleChanged; if the row is
     * later bound to data that is not a ToolbarItem, the earlier value is kept.
     */
    @JvmField var toolbarItem: ToolbarItem? = null
    @JvmField var toggleSwitch: SwitchCompat? = null



    override fun bindDataToViewHolder(data: Any?, position: Int) {
        super.bindDataToViewHolder(data, position)

        try {
            if(data is IConfigItem) {
                val icon = this.icon
                if(icon != null) {
                    icon.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, data.currentConfigItemState?.url)

                    SdkManagerInstance.instance?.readerManager?.stylingManager?.applyImageTint(this.icon,
                            "reader_text_primary")
                    if (!TextUtils.isEmpty(data.currentConfigItemState?.url)) {
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(icon,
                                data.currentConfigItemState?.url, imageOptions)
                    } else {
                        icon.setImageResource(0)
                    }
                }

                // This check sits inside the IConfigItem branch, so only data that is both types
                // reaches it.
                if (data is ToolbarItem) {
                    toolbarItem = data as ToolbarItem

                    val actionName = data.actionName

                    // Only these four actions get a switch; any other action name hides it.
                    if (actionName == Action.ActionName.TOGGLE_FIT_TO_WIDTH.configName
                            || actionName == Action.ActionName.TOGGLE_PAGE_MODE.configName
                            || actionName == "downloadWhileReading"
                            || actionName == Action.ActionName.UPDATE_SETTING.configName) {

                        if(toggleSwitch != null) {
                            toggleSwitch!!.visibility = View.VISIBLE
                            // When the SDK instance is missing, the Elvis fallbacks leave the
                            // switch disabled and unchecked.
                            toggleSwitch!!.isEnabled = SdkManagerInstance.instance?.isToolbarItemEnabled(data)
                                    ?: false
                        }
                        if(toggleSwitch != null) {
                            // Setting isChecked in code does not fire the OnClickListener, so
                            // binding a row never sends an action.
                            toggleSwitch!!.isChecked = SdkManagerInstance.instance?.isToolbarItemSelected(data) ?: false
                        }
                    } else {
                        if(toggleSwitch != null) {
                            toggleSwitch!!.visibility = View.GONE
                        }
                    }
                }
            }

            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    /**
     * Builds thumb and track colour lists from the theme colour and dark mode, and applies them to
     * the switch.
     */
    fun applySwitchColors() {
        try {
            var rmInstance = SdkManagerInstance.instance?.readerManager
            var stylingManager = rmInstance?.stylingManager

            var themeColor: String? = SdkManagerInstance.instance?.configModel?.app?.theme?.colour

            // GREEN is kept when there is no theme colour, and also when the styling manager is
            // null.
            var colorPrimary = Color.GREEN

            if (themeColor != null) {
                colorPrimary = stylingManager?.getColor("reader_text_primary",
                        ColourUtils.getColour(themeColor)) ?: Color.GREEN
            }

            val defaultDisabledColor = if (rmInstance != null && rmInstance.isDarkMode) Color.GRAY else Color.LTGRAY
            val trueDisabledColor = Color.DKGRAY

            // ColorStateList picks the first matching state set: a disabled switch matches the
            // first entry whether or not it is checked, and the empty set matches everything else.
            val thumbStates = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_checked), intArrayOf())

            // Worked example: enabled and checked gives colorPrimary; enabled and unchecked gives
            // LTGRAY, or GRAY in dark mode; disabled always gives DKGRAY.
            val thumbColors = intArrayOf(trueDisabledColor, colorPrimary, defaultDisabledColor)
            val thumbColorStateList = ColorStateList(thumbStates, thumbColors)

            val trackDisabledColor = if (rmInstance != null && rmInstance.isDarkMode) Color.DKGRAY else Color.GRAY
            // This is the thumb colour at alpha 128; for example, GREEN 0xFF00FF00 becomes
            // 0x8000FF00.
            val trackPrimaryColor = Color.argb(128, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary))
            // DKGRAY at alpha 64 is used for a disabled track.
            val weirdAlphaDisabledColor = Color.argb(64, Color.red(Color.DKGRAY), Color.green(Color.DKGRAY), Color.blue(Color.DKGRAY))

            val trackColors = intArrayOf(weirdAlphaDisabledColor, trackPrimaryColor, trackDisabledColor)
            val trackStates = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_checked), intArrayOf())

            val trackColorStateList = ColorStateList(trackStates, trackColors)

            if(toggleSwitch != null) {
                toggleSwitch!!.thumbTintList = thumbColorStateList
            }

            if(toggleSwitch != null) {
                toggleSwitch!!.trackTintList = trackColorStateList
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    /**
     * By the time this runs, the click has already flipped the switch. OK reports the new state,
     * while Cancel or dismissing the dialog flips it back without reporting anything.
     */
    fun showRestartDialog(switch: SwitchCompat) {
        try {
            // The dialog uses the reader SDK's current activity as its context.
            val activity = ReaderManagerInstance.getInstance().getActivity()
            val builder = AlertDialog.Builder(activity)

            builder.setTitle(com.freerange360.mpp.NYDN.R.string.restartPreview_title)
            builder.setMessage(com.freerange360.mpp.NYDN.R.string.restartPreview_desc)

            val dialog = builder.setPositiveButton(android.R.string.ok) { _, _ -> notifyToggleChanged(switch.isChecked) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> switch.isChecked = !switch.isChecked }
                    .setOnCancelListener { switch.isChecked = !switch.isChecked }
                    .create()

            dialog.show()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    override fun init(view: View?) {
        super.init(view)
        try {
            imageOptions = ImageOptions()
            icon = view?.findViewById(com.freerange360.mpp.NYDN.R.id.menu_icon_iv)
            toggleSwitch = view?.findViewById(com.freerange360.mpp.NYDN.R.id.menu_switch)

            if(toggleSwitch != null) {
                applySwitchColors()
            }

            if(toggleSwitch != null) {
                toggleSwitch!!.setOnClickListener {
                    val switch = toggleSwitch
                    if (switch != null) {
                        // Only downloadWhileReading skips the dialog; every other switch action
                        // needs confirmation first.
                        if (toolbarItem?.actionName == "downloadWhileReading") {
                            notifyToggleChanged(switch.isChecked)
                        } else {
                            showRestartDialog(switch)
                        }
                    }
                }
            }


        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    /**
     * Nothing is sent when there is no bound item, no item state, or no action on that state.
     */
    fun notifyToggleChanged(toggleState: Boolean) {
        try {
            val itemState = toolbarItem?.itemState
            if (itemState?.action != null) {
                val notifyAction = Action(itemState.action)
                notifyAction.addParam(Action.ActionParam.VALUE, toggleState)
                notifyAction.addParam(Action.ActionParam.FLAG, itemState.action.name)
                // Null or empty args skip the CUSTOM_VIEW lookup.
                val args = itemState.action.args
                // a custom view argument is passed as the flag as well
                if (args != null && !args.isEmpty() && itemState.action.args.containsKey("CUSTOM_VIEW")) {
                    notifyAction.addParam(Action.ActionParam.FLAG, itemState.action.args["CUSTOM_VIEW"])
                }
                // The origin records this class's simple name as the sender.
                notifyAction.origin = javaClass.simpleName

                // If the reader manager or action manager is missing, the safe calls drop the
                // action without an error.
                SdkManagerInstance.instance?.readerManager?.actionManager?.notify(notifyAction)
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    /**
     * Re-applies the icon tint and switch colours so they follow the current styling state, for
     * example after a dark-mode change.
     */
    override fun refreshViews() {
        super.refreshViews()

        try {
            SdkManagerInstance.instance?.readerManager?.stylingManager?.applyImageTint(this.icon,
                    "reader_text_primary")

            if(toggleSwitch != null) {
                applySwitchColors()
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
