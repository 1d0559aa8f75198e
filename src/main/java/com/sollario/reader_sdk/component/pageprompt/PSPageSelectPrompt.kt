package com.sollario.reader_sdk.component.pageprompt

import android.widget.ImageView

/** A prompt to pick one of an edition's pages, each shown as an image; the picked one is marked. */
class PSPageSelectPrompt {
    companion object {
        /** Marks [image] as the picked page, or not. */
        @JvmStatic
        fun updatePageImage(prompt: PSPageSelectPrompt, image: ImageView, selected: Boolean) {
            image.isSelected = selected
        }
    }
}
