package com.sollario.timessdk.ui.fragment.reader.content

import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment

/**
 * A template edition's PDF front cover, shown as a popup reader page.
 * SwitchFunction0 kind 11 loads its content again, as the error card's retry does.
 */
class TemplatePdfCoverFragment : PopupPageFragment()
