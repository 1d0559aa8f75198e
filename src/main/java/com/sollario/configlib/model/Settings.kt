package com.sollario.configlib.model

/** The settings menu: its groups of items. */
class Settings(@JvmField val groups: List<ItemGroup>? = null)
