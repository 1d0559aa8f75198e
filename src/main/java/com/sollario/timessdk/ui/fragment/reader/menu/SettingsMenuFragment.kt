/*
 * Builds the reader's settings menu: a vertical list of toolbar items with a version label
 * underneath, coloured from the styling manager's theme keys. setupViews finds the list and the
 * label, applies colours and divider decoration, passes the list to the menu listener's drawer,
 * and registers an action observer. setupComponents then gives the list its layout manager,
 * spacing decoration and adapter. Lifecycle callbacks disable the observer on pause, enable it on
 * resume and remove it on destroy. Every step catches any Throwable and reports it as a
 * ContentException tagged with the class name, so a failure never leaves the fragment.
 */
package com.sollario.timessdk.ui.fragment.reader.menu

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActionObserver
import app.dispatch.UiClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.embedding.SdkViewClickListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.SettingsAdapter
import com.sollario.timessdk.ui.adapter.SettingsPagerAdapter
import com.sollario.timessdk.ui.widget.SettingsMenuItemDecoration
import com.sollario.utilities.MiscUtils

class SettingsMenuFragment : BaseFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: SettingsAdapter? = null
    /**
     * Passed as is to the adapter in setupAdapter, so it must be set before setupComponents runs;
     * a null value is handed on unchanged.
     */
    var items: List<ToolbarItem>? = null
    var title: String? = null
    var versionText: AppCompatTextView? = null
    /**
     * When null, setupViews does not call the drawer's setupListView.
     */
    var menuListener: SettingsPagerAdapter.MenuRecyclerListener? = null

    /**
     * Replaced on each setupViews call; the same instance is disabled, enabled and removed by the
     * lifecycle callbacks below.
     */
    var actionObserver: ActionObserver? = null

    override fun getLayout(): Int = R.layout.fragment_settings_menu

    /**
     * Repaints the root, list and version label with the theme keys used in setupViews, and
     * rebuilds the dividers, so the menu follows a theme change without being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            // refresh theme colours
            fun refreshTheme() {
                SdkManagerInstance.instance?.readerManager?.stylingManager?.applyBackgroundColor(
                    mRootView,
                    "reader_primary"
                )
                SdkManagerInstance.instance?.readerManager?.stylingManager?.applyBackgroundColor(
                    recyclerView,
                    "reader_primary"
                )

                SdkManagerInstance.instance?.readerManager?.stylingManager?.applyTextColor(
                    versionText,
                    "reader_text_primary"
                )
                SdkManagerInstance.instance?.readerManager?.stylingManager?.applyBackgroundColor(
                    versionText,
                    "reader_primary"
                )
            }
            refreshTheme()

            // reset recyclerview
            fun refreshRV() {
                val shouldHaveDividers =
                    recyclerView?.context?.resources?.getBoolean(R.bool.flag_settings_showDividers) ?: false

                // With the divider flag off, nothing is removed or added here and any existing
                // decorations stay.
                if (shouldHaveDividers) {
                    // Strips every decoration, including the spacing decoration from
                    // setupItemDecoration, so that exactly one vertical divider is left
                    // afterwards.
                    while ((recyclerView?.itemDecorationCount ?: 0) > 0) recyclerView?.removeItemDecorationAt(
                        0
                    )
                    if (recyclerView?.itemDecorationCount == 0) recyclerView?.let { rv ->
                        rv.addItemDecoration(
                            DividerItemDecoration(
                                rv.context,
                                DividerItemDecoration.VERTICAL
                            )
                        )
                    }
                }
            }

            refreshRV()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * Tells the adapter it is being destroyed and removes the observer that setupViews added.
     * super.onDestroy runs after the try block, so it runs even if either call throws.
     */
    override fun onDestroy() {
        try {
            adapter?.onAdapterDestroyed()
            ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(actionObserver)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            // Disabled before super.onPause, so the observer receives no actions while the
            // fragment is paused.
            ReaderManagerInstance.getInstance()?.actionManager?.disableObserver(actionObserver)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        try {
            // Enabled again after super.onResume; the observer must already exist from setupViews.
            ReaderManagerInstance.getInstance()?.actionManager?.enableObserver(actionObserver)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun setupComponents() {
        super.setupComponents()

        fun setupRootBackgroundColour() {
            // The root gets "reader_secondary" here but "reader_primary" in setupViews and
            // onConfigurationChanged, so whichever of these runs last sets the colour.
            ReaderManagerInstance.getInstance().stylingManager?.applyBackgroundColor(
                mRootView,
                "reader_secondary"
            )
        }

        fun setupSettingsRV() {
            // Does nothing if setupViews has not yet assigned recyclerView.
            recyclerView?.let { rv ->
                try {
                    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    rv.layoutManager = layoutManager
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
                }

                // Decoration is added before the adapter is attached.
                setupItemDecoration()
                setupAdapter()
            }
        }

        try {
            setupRootBackgroundColour()
            setupSettingsRV()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)

        fun setupRootBackgroundColour(root: View) {
            SdkManagerInstance.instance?.readerManager?.stylingManager?.applyBackgroundColor(
                root,
                "reader_primary"
            )
        }

        fun setupSettingsRV(root: View) {
            // Every later step in setupViews and setupComponents reads the list through this
            // field.
            recyclerView = root.findViewById(R.id.settings_menu_recycler)

            val shouldHaveDividers =
                root.context?.resources?.getBoolean(R.bool.flag_settings_showDividers) ?: false

            if (shouldHaveDividers) {
                // The count check stops a second divider from being added if setupViews runs again
                // on the same list.
                if (recyclerView?.itemDecorationCount == 0) recyclerView?.addItemDecoration(
                    DividerItemDecoration(root.context, DividerItemDecoration.VERTICAL)
                )
            }

            menuListener?.let { menuListener ->
                menuListener.drawer.setupListView(
                    menuListener.drawer.listAdapter,
                    title,
                    recyclerView
                )
            }
        }

        fun setupTexts(root: View) {
            // app version
            versionText = root.findViewById(R.id.settings_menu_versionText)
            val context = root.context
            // Shows, for example, "Version 4.2" when the app's version name is "4.2".
            versionText?.text = "Version ${MiscUtils.getAppVersionName(context)}"
            SdkManagerInstance.instance?.readerManager?.stylingManager?.applyTextColor(
                versionText,
                "reader_text_primary"
            )
            SdkManagerInstance.instance?.readerManager?.stylingManager?.applyBackgroundColor(
                versionText,
                "reader_primary"
            )
            versionText?.setOnClickListener(SdkViewClickListener(1))
        }

        fun setupObservers() {
            // Any previous observer is removed before a new one is made, so calling setupViews
            // twice does not leave two observers registered.
            actionObserver?.let { ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(it) }
            actionObserver = ActionObserver(this, 6)
            ReaderManagerInstance.getInstance()?.actionManager?.addObserver(actionObserver)
        }

        // With a null root, no view is looked up and no observer is registered, so the later
        // lifecycle calls receive a null observer.
        if (root != null) {
            try {
                setupRootBackgroundColour(root)
                setupSettingsRV(root)
                setupTexts(root)
                setupObservers()
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            }
        }
    }

    fun setupAdapter() {
        try {
            // Each call creates a new adapter and replaces the old one without calling
            // onAdapterDestroyed on it.
            adapter = SettingsAdapter()
            adapter!!.setItemClickListener(UiClickListener(this, 27))
            adapter!!.setItems(items)
            recyclerView?.adapter = adapter
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    fun setupItemDecoration() {
        try {
            // Added only when the list has no decorations yet. If the divider flag made setupViews
            // add a divider first, the spacing decoration is skipped.
            if (recyclerView?.itemDecorationCount == 0) {
                val spacing: Int =
                    resources.getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_large)
                // Both spacings read the same padding_large dimension, so the primary and
                // secondary spacing are equal.
                val spacingSecondary: Int =
                    resources.getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_large)
                val decoration = SettingsMenuItemDecoration(0, spacing, false)
                decoration.secondarySpacing = spacingSecondary
                recyclerView?.addItemDecoration(decoration)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
        }
    }
}
