package com.sollario.psreadersdkcontainer.ui.widget

import com.sollario.readerui.widget.PSLeadEditionView

/** The replica publication's lead edition is the newsstand's lead edition view. */
typealias ReplicaLeadEditionView = PSLeadEditionView
