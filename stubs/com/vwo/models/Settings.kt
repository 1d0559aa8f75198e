// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: the account's
// settings file (features, their metrics and rollout campaigns), as the settings service sends it.
package com.vwo.models

class Settings(val accountId: Long?, val sdkKey: String?, val features: List<Feature>)

class Feature(val key: String, val metrics: List<Metric>?, val campaigns: List<Campaign>?)

class Metric(val identifier: String)

/** [segments] is the audience's DSL (empty: everyone); [traffic] the percentage of users it takes. */
class Campaign(val id: Int, val type: String, val segments: Map<String, Any>?, val traffic: Int)
