/*
 * Samples 300 successors of a WalkLeft to show that with the verbose flag off and the second
 * constructor argument false, only Sitting and Crouch follow, while either switch adds more kinds.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalkTest {

    private fun nextKinds(mirrored: Boolean) =
        (1..300).map { WalkLeft(1, mirrored, false).nextBehavior::class }.toSet()

    /**
     * Behavior.setVerbose is process-wide, so it is reset after each test.
     */
    @After
    fun clearPremium() = Behavior.setVerbose(false)

    @Test
    fun onlyPremiumOrThePaidFlagWidensTheNextBehaviors() {
        assertEquals(setOf(Sitting::class, Crouch::class), nextKinds(false))
        assertTrue(nextKinds(true).size > 2)
        Behavior.setVerbose(true)
        assertTrue(nextKinds(false).size > 2)
    }
}
