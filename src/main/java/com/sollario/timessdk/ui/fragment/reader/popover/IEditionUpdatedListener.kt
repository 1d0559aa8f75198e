package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * The host of the "edition updated" popover: told to download the (updated) edition the popover
 * shows, and to close it.
 */
interface IEditionUpdatedListener {
    fun downloadEdition(editionId: String?)

    fun closeDialog()
}
