package com.sollario.readerui.component.model

/**
 * The date picker settings of a publication (PublicationModel.showDatePicker).
 */
class DatePickerConfig
