/*
 * Holds one parsed group: a main edition plus back-issue and liftout lists, each null unless
 * present.
 */
package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

class PublicationGroup {
    var mainEdition: ReaderEdition? = null
    var backIssues: ArrayList<ReaderEdition>? = null
    var liftouts: ArrayList<ReaderEdition>? = null
}
