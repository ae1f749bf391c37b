package com.lanvarel.shimeji.live.shimejilife.cache2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

/**
 * The overlay view of one T1 mascot, the twin of screen.MascotView. It drives a ShimejiSprite,
 * draws its current frame, mirrored while the sprite faces right (the art faces left), and hands
 * touches to the sprite: held it is dragged, let go it falls. The mascot moves from the time the
 * view is attached.
 */
class MascotView(
    context: Context,
    spriteId: Int,
    allowFlip: Boolean,
    allowFall: Boolean,
    private val frames: BitmapCache,
    speedMultiplier: Double
) : View(context) {

    interface MascotEventsListener {
        fun onShowRequested()
        fun onRemoveRequested()
    }

    internal val sprite = ShimejiSprite(spriteId, allowFlip, allowFall)
    private val flipMatrix = Matrix()
    private var listener: MascotEventsListener? = null
    private var touchOffsetX = 0
    private var touchOffsetY = 0

    val uniqueId: Int = generateViewId()
    var isHidden: Boolean = false
    var isActive: Boolean = false
        private set

    var speedMultiplier: Double = speedMultiplier
        set(value) {
            field = value
            sprite.setScale(value)
        }

    val width1: Int
        get() = frames.firstBitmapWidth

    val height1: Int?
        get() = sprite.currentBitmap?.height

    init {
        reset()
    }

    fun setMascotEventsListener(listener: MascotEventsListener) {
        this.listener = listener
    }

    /** Puts the mascot back at its start: falling from the top at a random place. */
    fun reset() {
        sprite.initialize(frames, speedMultiplier, Margins(context, false))
    }

    fun resume() {
        if (!isActive) {
            isActive = true
            sprite.startThread()
            invalidate()
        }
    }

    fun pause() {
        if (isActive) {
            isActive = false
            sprite.interruptThread()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun getX(): Float = sprite.getPosX().toFloat()

    override fun getY(): Float = sprite.getPosY().toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(width1, height1 ?: 0)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = sprite.currentBitmap ?: return
        if (sprite.isStayOnGround) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        } else {
            flipMatrix.setScale(-1f, 1f)
            flipMatrix.postTranslate(bitmap.width.toFloat(), 0f)
            canvas.drawBitmap(bitmap, flipMatrix, null)
        }
        if (isActive) {
            postInvalidateOnAnimation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The window follows the mascot, so screen (raw) coordinates are used; the finger keeps
        // its place on the sprite.
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = rawX - sprite.getPosX()
                touchOffsetY = rawY - sprite.getPosY()
                sprite.startDragging(rawX - touchOffsetX, rawY - touchOffsetY)
            }
            MotionEvent.ACTION_MOVE -> sprite.startDragging(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_UP -> sprite.dropAt(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_CANCEL -> sprite.stopDragging()
        }
        return true
    }
}
