package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.brightcove.player.view.BaseVideoView

/**
 * The reader's Brightcove video view, inflated by the video popover. Playback, its playlist, the
 * event emitter and the media controller all come from BaseVideoView.
 */
class PSBrightcoveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoView(context, attrs, defStyleAttr)
