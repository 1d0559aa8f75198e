package com.dorrotro.mobile_sdk.ui.consent_variant

import com.sollario.reader_sdk.component.listener.TemplateGenerationListener

/**
 * The template renderers' listener (TemplatePageFragment, TemplateLoadRunnable): told the HTML
 * generated for a template page. EditionPulloutQuery is the listener that hands it on to its
 * target by kind (a generated template goes to the page fragment's showWebViewFragment).
 */
interface DelegatingListener : TemplateGenerationListener
