package com.sollario.timessdk.ui.fragment.reader.content

import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment

/**
 * A template edition's double-page spread, shown as a popup reader page.
 * SwitchFunction0 kind 10 loads its content again, as the error card's retry does.
 */
class TemplateDpsPageFragment : PopupPageFragment()
