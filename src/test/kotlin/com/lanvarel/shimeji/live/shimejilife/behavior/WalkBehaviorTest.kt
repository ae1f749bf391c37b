/*
 * Drives one WalkLeftBehavior tick by tick and checks its frame timing, its speed and its switch
 * to a WalkRightBehavior after a collision.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalkBehaviorTest {

    @Test
    fun walkerAdvancesItsFramesAndTurnsAtAnEdge() {
        val walker = WalkLeftBehavior(1)
        assertTrue(walker.isFacingLeft)
        assertEquals(0, walker.spriteIndex)
        // a frame of duration 5 shows for 6 ticks, then the next sprite comes
        repeat(5) { assertSame(walker, walker.nextBehavior()) }
        assertEquals(0, walker.spriteIndex)
        assertSame(walker, walker.nextBehavior())
        assertEquals(1, walker.spriteIndex)
        assertEquals(-1f, walker.speed)

        // Only the third collision flag is set. The next call then no longer returns the same
        // walker but a WalkRightBehavior, which the test takes as the turn at an edge.
        walker.updateCollisions(false, false, true, false)
        val turned = walker.nextBehavior()
        assertTrue(turned is WalkRightBehavior)
    }
}
