/*
 * Runs ShimejiSprite and MascotView frame by frame with blank 30 by 40 bitmaps for frame indices 0
 * to 31. spriteAtTheTop drops a sprite at x 1000, y 0 inside fixed margins; the tests tick it and
 * read its position while it falls, lands and walks. A MascotView test drags the mascot with touch
 * events and lets it fall to the screen's floor.
 */
package com.lanvarel.shimeji.live.shimejilife.cache2

import android.graphics.Bitmap
import android.view.MotionEvent
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShimejiSpriteTest {

    // Frames 30 px wide and 40 px high; the floor is at 400, so a landed sprite has posY 360.
    private fun frames() = BitmapCache((0..31).associateWith {
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)
    })

    // Premium (a process-wide flag that another test class may leave set) makes a landed mascot
    // jump sooner; these cases count on the free behaviours.
    @Before
    fun clearPremium() = Behavior.setVerbose(false)

    private fun spriteAtTheTop() = ShimejiSprite(1, false, false).apply {
        initialize(frames(), 0.0, Margins(0, 400, 0, 3000))
        dropAt(1000, 0)
    }

    @Test
    fun spritePlacedAtTheTopFallsAndLands() {
        val sprite = spriteAtTheTop()
        // 250 ticks cover the whole fall from y 0 to the landed 360.
        repeat(250) { sprite.tick() }
        assertEquals(360, sprite.getPosY())
    }

    @Test
    fun fallingStepsDownByTheFrameDyNotByItsTicks() {
        val sprite = spriteAtTheTop()
        sprite.tick()
        assertTrue(sprite.getPosY() in 2..4)
    }

    @Test
    fun landedSpriteWalksAlongTheFloor() {
        val sprite = spriteAtTheTop()
        repeat(250) { sprite.tick() }
        // On each of the 600 ticks y must stay on the floor while x changes; a total spread of at
        // least 9 pixels shows walking.
        val xs = (1..600).map { sprite.tick(); assertEquals(360, sprite.getPosY()); sprite.getPosX() }
        assertTrue(xs.maxOrNull()!! - xs.minOrNull()!! >= 9)
    }

    @Test
    fun draggedMascotFollowsTheFingerAndFallsWhenLetGo() {
        val context = RuntimeEnvironment.getApplication()
        val view = MascotView(context, 1, false, false, frames(), 0.0)
        fun touch(action: Int, x: Float, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, view.x + 5, view.y + 5)
        // The grab is 5 pixels inside the view's corner, so moving the finger to 105, 205 must put
        // the corner at 100, 200 and keep it there through 50 ticks while held.
        touch(MotionEvent.ACTION_MOVE, 105f, 205f)
        repeat(50) { view.sprite.tick() }
        assertEquals(100f, view.x)
        assertEquals(200f, view.y)

        touch(MotionEvent.ACTION_UP, 105f, 205f)
        repeat(250) { view.sprite.tick() }
        // After release the view falls until its top is Margins' maxY for this context minus the
        // 40-pixel frame height.
        assertEquals((Margins(context, false).maxY - 40).toFloat(), view.y)
    }
}
