package com.sollario.timessdk.ui.fragment.reader.content

import androidx.fragment.app.Fragment

/** A template page's advert image; a click (UiClickListener 25) opens the image's link in the reader's web view. */
open class TemplateAdvertImage : Fragment()
