package com.dorrotro.mobile_sdk.ui.consent_categories

import androidx.fragment.app.DialogFragment

/** The consent dialog that lists the data-use categories; its close control dismisses it. */
class ConsentCategoryDialogFragment : DialogFragment()
