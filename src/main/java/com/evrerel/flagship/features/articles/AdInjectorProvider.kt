package com.evrerel.flagship.features.articles

/** Marks a host that may place ads between article items: the article pager takes its [adInjector]. */
interface AdInjectorProvider {
    val adInjector: AdInjector
}
