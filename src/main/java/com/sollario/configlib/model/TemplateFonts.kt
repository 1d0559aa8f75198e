package com.sollario.configlib.model

/** The template pages' fonts: one pair for the light theme and one for the dark. */
class TemplateFonts(@JvmField val light: ThemeFonts? = null, @JvmField val dark: ThemeFonts? = null)

/** A theme's primary and secondary font (name, size and colour). */
class ThemeFonts(@JvmField val primary: Font? = null, @JvmField val secondary: Font? = null)

/** The texts at the left and right of the template pages' masthead. */
class Masthead(@JvmField val left: MastheadText? = null, @JvmField val right: MastheadText? = null)

/** One masthead text. */
class MastheadText(@JvmField val value: String? = null)
