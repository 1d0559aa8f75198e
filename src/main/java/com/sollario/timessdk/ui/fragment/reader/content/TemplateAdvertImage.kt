package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/** A template page's advert image; a click (UiClickListener 25) opens the image's link in the reader's web view. */
open class TemplateAdvertImage : Fragment() {
    /** The advert's image; it shows the image manager's placeholder until the image is there (com.selrator.SwitchRunnable 12). */
    var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).also { imageView = it }
}
