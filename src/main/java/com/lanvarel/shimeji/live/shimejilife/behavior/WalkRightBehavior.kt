/*
 * Rightward walker mirroring WalkLeftBehavior: its frames carry positive speeds, direction is
 * RIGHT, atEdge follows the right-wall flag, and turnAround at an edge returns a WalkLeftBehavior.
 * The random tick limit from MovingBehavior can swap it for either walker earlier.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

class WalkRightBehavior(stage: Int) : MovingBehavior(stage) {

    override fun updateCollisions(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        // Only the right-wall flag counts as an edge here; it is rewritten on every call, so atEdge
        // clears once contact ends.
        atEdge = touchingRight
    }

    override val direction: Direction
        get() = Direction.RIGHT

    /**
     * A fresh instance of the same stage, so frames and tick limit start over.
     */
    override fun turnAround(): Behavior? {
        return WalkLeftBehavior(stage)
    }

    override fun createFrames(): List<Frame> {
        var frames: MutableList<Frame>
        when (stage) {
            // Here the two offset frames last 10 ticks, not 5, so the cycle is 91+11+11+91 = 204
            // ticks.
            5 -> {
                frames = ArrayList<Frame>(1)
                frames.add(Frame(0, 0.8f, 0, 90))
                frames.add(Frame(0, 0.8f, -2, 10))
                frames.add(Frame(0, 0.8f, 2, 10))
                frames.add(Frame(0, 0.8f, 0, 90))
            }
            // Stages 3 and 4 use 40-tick frames, slower cycles than the left walker's 15 and 20.
            3 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, 0.8f, 0, 40))
                frames.add(Frame(1, 0.8f, 0, 40))
            }
            4 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, 0.8f, 0, 40))
                frames.add(Frame(1, 0.8f, 0, 40))
                frames.add(Frame(2, 0.8f, 0, 40))
                frames.add(Frame(3, 0.8f, 0, 40))
                frames.add(Frame(4, 0.8f, 0, 40))
            }
            // Stage 2 moves at 0.5 with 50-tick frames.
            2 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, 0.5f, 0, 50))
                frames.add(Frame(1, 0.5f, 0, 50))
            }
            1 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, 1.0f, 0, 5))
                frames.add(Frame(1, 1.0f, 0, 5))
            }
            0 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, 1f, 0, 5))
                frames.add(Frame(1, 1f, 0, 5))
            }
            else -> {
                // Unlisted stages get the stage 5 sequence but with 5-tick offset frames, the same
                // as the left walker.
                frames = ArrayList<Frame>(1).also {
                    it.add(Frame(0, 0.8f, 0, 90))
                    it.add(Frame(0, 0.8f, -2, 5))
                    it.add(Frame(0, 0.8f, 2, 5))
                    it.add(Frame(0, 0.8f, 0, 90))
                }
            }
        }

        return frames
    }
}
