/*
 * Carries one publication's identity and display options; only items can be reassigned,
 * maximumEditionCount defaults to 30, and every other optional field defaults to null.
 */
package com.sollario.readerui.component.model

data class PublicationModel(val pubGuid: String,
                            val pubName: String,
                            val pubType: String,
                            val maximumEditionCount: Int = 30,
                            val publishedJsonDomain: String? = null,
                            val showDatePicker: DatePickerConfig? = null,
                            var items: ArrayList<publicationItem>? = null,
                            val datePickerStartTimestamp: Long? = null,
                            val editionDateFormat: String? = null,
                            val saveEditionLastViewedPage: Boolean? = null)
