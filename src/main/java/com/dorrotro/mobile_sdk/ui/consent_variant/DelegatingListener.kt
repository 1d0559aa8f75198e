package com.dorrotro.mobile_sdk.ui.consent_variant

/**
 * The template renderers' listener: the multi-interface listener that hands each callback to its
 * target by kind (a generated template goes to templateGenerated).
 */
typealias DelegatingListener = EditionPulloutQuery
