package com.sollario.readerui.component.adapter

/**
 * Told how a row's thumbnail load ended: the first commit's LoadImageListener (a loaded image is
 * shown, a failed one leaves the placeholder cover).
 */
typealias LoadImageCallback = LoadImageListener
