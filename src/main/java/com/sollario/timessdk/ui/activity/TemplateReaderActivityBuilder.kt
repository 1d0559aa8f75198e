package com.sollario.timessdk.ui.activity

import androidx.appcompat.app.AlertDialog

/**
 * The template reader's dialogs: a dialog builder on the reader's screen, whose buttons act on the
 * reader (see dialog.DialogActionListener kind 1).
 */
class TemplateReaderActivityBuilder(val activity: TemplateReaderActivity) : AlertDialog.Builder(activity)
