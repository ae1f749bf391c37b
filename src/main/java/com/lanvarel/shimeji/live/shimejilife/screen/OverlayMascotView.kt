package com.lanvarel.shimeji.live.shimejilife.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

/**
 * What the two overlay mascot views share: screen.MascotView drives a T2 Shimeji, cache2.MascotView
 * a T1 ShimejiSprite. The overlay service puts each view in a window of its own and copies getX/getY,
 * frameWidth and frameHeight into the window's params on every frame. The view draws the current frame,
 * mirrored unless drawnAsIs (the art faces left), hands touches to the mascot, and the mascot moves
 * from the time the view is attached.
 */
abstract class OverlayMascotView(context: Context) : View(context) {

    private val flipMatrix = Matrix()
    private var listener: MascotView.MascotEventsListener? = null
    private var touchOffsetX = 0
    private var touchOffsetY = 0

    val uniqueId: Int = generateViewId()
    var isHidden: Boolean = false
    var isActive: Boolean = false
        private set

    abstract val frameWidth: Int

    val frameHeight: Int?
        get() = currentFrame?.height

    protected abstract val currentFrame: Bitmap?
    protected abstract val drawnAsIs: Boolean
    protected abstract val mascotX: Int
    protected abstract val mascotY: Int
    protected abstract fun startMoving()
    protected abstract fun stopMoving()
    /** Held at (x, y), and moved there while the finger moves. */
    protected abstract fun hold(x: Int, y: Int)
    protected abstract fun letGo(x: Int, y: Int)
    protected abstract fun cancelHold()

    fun setMascotEventsListener(listener: MascotView.MascotEventsListener) {
        this.listener = listener
    }

    fun resume() {
        if (!isActive) {
            isActive = true
            startMoving()
            invalidate()
        }
    }

    fun pause() {
        if (isActive) {
            isActive = false
            stopMoving()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    override fun getX(): Float = mascotX.toFloat()

    override fun getY(): Float = mascotY.toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(frameWidth, frameHeight ?: 0)
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = currentFrame ?: return
        if (drawnAsIs) {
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
                touchOffsetX = rawX - mascotX
                touchOffsetY = rawY - mascotY
                hold(rawX - touchOffsetX, rawY - touchOffsetY)
            }
            MotionEvent.ACTION_MOVE -> hold(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_UP -> letGo(rawX - touchOffsetX, rawY - touchOffsetY)
            MotionEvent.ACTION_CANCEL -> cancelHold()
        }
        return true
    }
}
