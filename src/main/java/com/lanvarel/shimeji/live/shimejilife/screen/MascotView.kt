package com.lanvarel.shimeji.live.shimejilife.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

/**
 * The overlay view of one T2 mascot. It draws the Shimeji's current frame, mirrored while the
 * mascot faces right (the art faces left), and hands touches to the Shimeji's grab, drop and
 * release. AkimejiService puts each view in a window of its own and copies getX/getY, width1 and
 * height1 into the window's params on every frame. The mascot moves from the time the view is
 * attached.
 */
class MascotView(
    context: Context,
    spriteId: Int,
    private val frames: BitmapCache,
    speedMultiplier: Double
) : View(context) {

    interface MascotEventsListener {
        fun onShowRequested()
        fun onRemoveRequested()
    }

    internal val shimeji = Shimeji(spriteId)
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
            shimeji.setSpeed(value)
        }

    val width1: Int
        get() = frames.getBitmapWidth()

    val height1: Int?
        get() = shimeji.getCurrentFrame()?.height

    init {
        reset()
    }

    fun setMascotEventsListener(listener: MascotEventsListener) {
        this.listener = listener
    }

    /** Puts the mascot back at its start: a new place on the screen, walking right. */
    fun reset() {
        shimeji.spawn(frames, speedMultiplier, ScreenBounds(context, false))
    }

    fun resume() {
        if (!isActive) {
            isActive = true
            shimeji.startThread()
            invalidate()
        }
    }

    fun pause() {
        if (isActive) {
            isActive = false
            shimeji.interruptThread()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun getX(): Float = shimeji.getX().toFloat()

    override fun getY(): Float = shimeji.getY().toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(width1, height1 ?: 0)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = shimeji.getCurrentFrame() ?: return
        if (shimeji.isFlipped()) {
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
                touchOffsetX = rawX - shimeji.getX()
                touchOffsetY = rawY - shimeji.getY()
                shimeji.grab(rawX - touchOffsetX, rawY - touchOffsetY)
            }
            MotionEvent.ACTION_MOVE -> shimeji.grab(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_UP -> shimeji.drop(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_CANCEL -> shimeji.release()
        }
        return true
    }
}
