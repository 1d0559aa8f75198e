package selnevel.loading.skeleton.drawer

import selnevel.loading.skeleton.R
import selnevel.loading.skeleton.util.AnimationUtils
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt

/**
 * A base abstract renderer responsible for drawing the skeleton body and its animation.
 */
/** Creates a skeleton drawer and attaches an animator driving the moving highlight. */
@Suppress("MemberVisibilityCanBePrivate")
abstract class SkeletonDrawer(@JvmField val view: View) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Loading duration in `MILLISECONDS`
     */
    @JvmField
    var duration = 1300

    /**
     * Indicates if the skeleton will be shown in Android Studio preview or not
     */
    @JvmField
    var editPreview = true

    /**
     * Also required for the skeleton to be shown in Android Studio preview
     */
    @JvmField
    var editPreviewVisible = true

    /**
     * Skeleton base color
     */
    @ColorInt
    @JvmField
    var baseColor = Color.rgb(230, 230, 230)

    /**
     * Highlight line width
     */
    @JvmField
    var strokeWidth = 30f

    /**
     * Blur radius
     */
    @JvmField
    var blurRadius = 50f

    /**
     * Lightness added to the base color for the highlight
     */
    @JvmField
    var shimmerSpread = 0.2f

    /**
     * Show the loading highlight or not
     */
    @JvmField
    var showHighlight = true

    /**
     * Loading repeat or not
     */
    @JvmField
    var repeat = true
    @JvmField
    var resourceId = -1
    @JvmField
    var progress = 0f
    @JvmField
    var repeatCount = -1

    /**
     * The corner radius of skeleton body
     */
    @JvmField
    var cornerRadius = 10f

    /**
     * Indicates if the skeleton is reversed
     */
    @JvmField
    var reversed = false

    @JvmField
    val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    @JvmField
    val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // SRC_IN keeps the highlight only where pixels already exist, so it shows only over the
        // body and the body must be drawn first.
        @Suppress("DEPRECATION")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    @JvmField
    val SDKCacheMap = ArrayList<Any>()
    @JvmField
    val bodyPath = Path()
    @JvmField
    val highlightPath = Path()

    /**
     * The duration read here is the 1300 ms default; applyAttributes() replaces it through
     * setDuration().
     */
    @JvmField
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        repeatMode = ValueAnimator.RESTART
        duration = this@SkeletonDrawer.duration.toLong()
        addUpdateListener(this@SkeletonDrawer)
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        // Software rendering also lets the SRC_IN highlight combine with the body pixels drawn
        // just before it on the same canvas.
        view.setLayerType(
            View.LAYER_TYPE_SOFTWARE,
            null
        ) // Turn on support BlurMaskFilter

        // Prepare the body once the view has been laid out
        view.post { prepare() }
    }

    /**
     * Draw the skeleton.
     * First the body path is filled, then the shimmer highlight is stroked over it.
     *
     * @return true if something was drawn, otherwise false
     */
    fun draw(canvas: Canvas?): Boolean {
        if (canvas == null) return false

        // The animator is never started in edit mode, so only the body is drawn. prepare() runs on
        // every preview draw instead of relying on the posted call.
        if (view.isInEditMode) {
            if (editPreview && editPreviewVisible) {
                prepare()
                canvas.drawPath(bodyPath, bodyPaint)
                return true
            }
            return false
        } else if (animator.isRunning) {
            canvas.drawPath(bodyPath, bodyPaint)
            canvas.drawPath(highlightPath, highlightPaint)
            return true
        }
        return false
    }

    /**
     * Apply view-related attributes
     *
     * @param attrs Set of attributes
     */
    @SuppressLint("Recycle", "ResourceType")
    fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                view.context.obtainStyledAttributes(
                    it,
                    R.styleable.SkeletonDrawer,
                    0,
                    com.freerange360.mpp.NYDN.R.style.DefaultSkeletonView
                )

            editPreview = typedArray.getBoolean(
                0,
                editPreview
            )
            editPreviewVisible = typedArray.getBoolean(
                3,
                editPreviewVisible
            )
            showHighlight = typedArray.getBoolean(
                13,
                showHighlight
            )
            repeat = typedArray.getBoolean(
                1,
                repeat
            )

            // The enum attribute must hold an ordinal from 0 to 2; any other value throws
            // ArrayIndexOutOfBoundsException.
            duration = Duration.values()[typedArray.getInteger(
                7,
                Duration.MEDIUM.ordinal
            )].getDuration()

            // An explicit positive duration overrides the preset. The -1 default and any value of
            // 0 or less keep the preset.
            typedArray.getInteger(2, -1)
                .takeIf { it > 0 }?.let {
                    duration = it
                }

            baseColor = typedArray.getColor(
                8,
                baseColor
            )

            strokeWidth = typedArray.getDimensionPixelSize(
                6,
                strokeWidth.toInt()
            ).toFloat()
            blurRadius = typedArray.getDimensionPixelSize(
                4,
                blurRadius.toInt()
            ).toFloat()
            shimmerSpread = typedArray.getFloat(
                5,
                shimmerSpread
            )

            cornerRadius = typedArray.getDimensionPixelSize(
                9,
                cornerRadius.toInt()
            ).toFloat()

            resourceId = typedArray.getResourceId(
                11,
                resourceId
            )

            repeatCount = typedArray.getInteger(
                10,
                repeatCount
            )

            reversed = typedArray.getBoolean(
                12,
                reversed
            )

            typedArray.recycle()
        }

        animator.setDuration(duration.toLong())
        animator.repeatCount = if (repeat) repeatCount else 0
        bodyPaint.color = baseColor

        // Shimmer color: the base color converted to HSL, lightened by shimmerSpread and converted back
        val red = Color.red(baseColor) / 255f
        val green = Color.green(baseColor) / 255f
        val blue = Color.blue(baseColor) / 255f
        val max = Math.max(red, Math.max(green, blue))
        val min = Math.min(red, Math.min(green, blue))
        val sum = max + min
        var hue = 0f
        var saturation = 0f
        var lightness = sum / 2
        if (max != min) {
            val delta = max - min
            // Standard HSL saturation: delta is divided by (2 - max - min) on the light half and
            // by (max + min) on the dark half.
            saturation = delta / (if (lightness > 0.5f) 2f - max - min else sum)
            if (max == red) {
                // Adding 6 when green < blue wraps a negative hue into the 0..6 sector range
                // before it is divided by 6.
                hue = (green - blue) / delta + (if (green < blue) 6 else 0)
            } else if (max == green) {
                hue = (blue - red) / delta + 2
            } else if (max == blue) {
                hue = (red - green) / delta + 4
            }
            hue /= 6f
        }
        lightness += shimmerSpread
        if (lightness > 1f) {
            lightness = 1f
        }
        // This also catches NaN, because every comparison with NaN is false. A negative
        // shimmerSpread can push lightness below 0.
        if (!(0f < lightness)) {
            lightness = 0f
        }
        val shimmerRed: Float
        val shimmerGreen: Float
        val shimmerBlue: Float
        if (saturation == 0f) {
            shimmerRed = lightness
            shimmerGreen = lightness
            shimmerBlue = lightness
        } else {
            val q = if (lightness < 0.5f) {
                (1 + saturation) * lightness
            } else {
                lightness + saturation - saturation * lightness
            }
            // p and q are the two HSL-to-RGB interpolation bounds. Each channel samples the hue
            // shifted by a third of the circle.
            val p = 2 * lightness - q
            shimmerRed = AnimationUtils.hueToRgb(p, q, hue + 1f / 3f)
            shimmerGreen = AnimationUtils.hueToRgb(p, q, hue)
            shimmerBlue = AnimationUtils.hueToRgb(p, q, hue - 1f / 3f)
        }
        // toInt() truncates, so lightness 1 maps to 255 and 0.5 maps to 127.
        val shimmerColor = Color.rgb(
            (shimmerRed * 255).toInt(),
            (shimmerGreen * 255).toInt(),
            (shimmerBlue * 255).toInt()
        )

        highlightPaint.apply {
            strokeWidth = this@SkeletonDrawer.strokeWidth
            color = shimmerColor
            maskFilter = BlurMaskFilter(
                blurRadius,
                BlurMaskFilter.Blur.NORMAL
            )
        }
    }

    /**
     * Start the animation and displaying instantly
     */
    open fun start() {
        // The path is rebuilt even when the animator is already running, so size changes apply on
        // restart.
        prepare()
        if (animator.isRunning) return
        animator.start()
        // Invalidate because draw() only paints while the animator is running.
        view.invalidate()
    }

    /**
     * Stop the running animation and redraw instantly
     */
    open fun stop() {
        if (animator.isRunning) {
            animator.cancel()
            animator.end()
            // Redraw so that draw() now returns false and the skeleton disappears.
            view.invalidate()
        }
    }

    /**
     * Prepare the skeleton body.
     *
     * Define the body path here
     */
    abstract fun prepare()

    /**
     * Update dependent animation data
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // animatedValue is a Float because the animator was created with ofFloat(0, 1).
        progress = animator.animatedValue as Float

        val width = view.width.toFloat()
        val height = view.height.toFloat()

        // Example: width 400 with progress 0.25 puts the vertical highlight line at x = 100. It
        // sweeps from the left edge to the right edge once per cycle.
        val swoop = width * progress
        highlightPath.apply {
            reset()
            moveTo(
                swoop,
                0f
            )
            lineTo(
                swoop,
                height
            )
        }

        // Refresh
        view.invalidate()
    }

    /**
     * Predefined loading durations
     *
     * @see Duration.SHORT
     *
     * @see Duration.MEDIUM
     *
     * @see Duration.LONG
     */
    enum class Duration {
        SHORT {
            override fun getDuration(): Int {
                return 800
            }
        },
        MEDIUM {
            override fun getDuration(): Int {
                return 1300
            }
        },
        LONG {
            override fun getDuration(): Int {
                return 2000
            }
        };

        /**
         * @return duration in milliseconds
         */
        abstract fun getDuration(): Int
    }
}
