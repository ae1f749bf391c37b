/*
 * Draws a MascotView whose only frame is half red and half blue into a bitmap, which tells
 * mirrored drawing from unmirrored. It also feeds the view touch events to check that dragging
 * moves both the view and its shimeji.
 */
package com.lanvarel.shimeji.live.shimejilife.screen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE mode really rasterizes, so getPixel returns the drawn colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MascotViewTest {

    // One 20x10 frame, red on its left half and blue on its right half.
    private fun mascotView(): MascotView {
        val frame = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        Canvas(frame).apply { drawColor(Color.RED); clipRect(10, 0, 20, 10); drawColor(Color.BLUE) }
        return MascotView(RuntimeEnvironment.getApplication(), 7, BitmapCache(mapOf(0 to frame)), 1.0)
    }

    private fun leftPixel(view: MascotView): Int {
        val screen = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        // Pixel (2, 5) lies in the left half: it is red when the frame is drawn as is and blue
        // when it is mirrored.
        return screen.getPixel(2, 5)
    }

    @Test
    fun drawsItsFrameMirroredWhileWalkingRightAndAsItIsAfterTurningAtTheRightWall() {
        val view = mascotView()
        assertEquals(Color.BLUE, leftPixel(view))

        // The shimeji is dropped at x 10 000, at the right wall; two ticks turn it, so the frame
        // is drawn unmirrored again.
        view.shimeji.drop(10_000, 0)
        repeat(2) { view.shimeji.tick() }
        assertEquals(Color.RED, leftPixel(view))
    }

    @Test
    fun touchDragMovesItsShimeji() {
        val view = mascotView()
        fun touch(action: Int, x: Float, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

        // The press is 5 px inside the view. The move to (105, 205) puts the view at (100, 200),
        // keeping that offset, and the release at (125, 215) leaves the shimeji at (120, 210).
        touch(MotionEvent.ACTION_DOWN, view.x + 5, view.y + 5)
        touch(MotionEvent.ACTION_MOVE, 105f, 205f)
        assertEquals(100f, view.x)
        assertEquals(200f, view.y)
        touch(MotionEvent.ACTION_UP, 125f, 215f)
        assertEquals(120, view.shimeji.getX())
        assertEquals(210, view.shimeji.getY())
    }
}
