package selnevel.loading.skeleton.util

/**
 * Colour maths for the skeleton highlight.
 */
object AnimationUtils {
    /**
     * One RGB channel (0..1) of an HSL colour: p and q are the HSL interpolation bounds, t the hue
     * shifted for the channel (wrapped into 0..1).
     */
    @JvmStatic
    fun hueToRgb(p: Float, q: Float, t: Float): Float {
        var hue = t
        if (hue < 0f) hue += 1f
        if (hue > 1f) hue -= 1f
        return when {
            hue < 1f / 6f -> p + (q - p) * 6f * hue
            hue < 1f / 2f -> q
            hue < 2f / 3f -> p + (q - p) * (2f / 3f - hue) * 6f
            else -> p
        }
    }
}
