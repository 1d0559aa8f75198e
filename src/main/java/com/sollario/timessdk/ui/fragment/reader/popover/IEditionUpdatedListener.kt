package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * The host of the "edition updated" popover, told to close it.
 */
interface IEditionUpdatedListener {
    fun closeDialog()
}
