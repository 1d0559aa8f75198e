package com.evrerel.flagship.features.articles

/** Marks a host that may place ads between article items. */
interface AdInjectorProvider
