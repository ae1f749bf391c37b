/*
 * Leftward walker: every frame has a negative speed, direction is LEFT, and atEdge follows the
 * left-wall flag. When nextBehavior sees atEdge it calls turnAround, which returns a
 * WalkRightBehavior. The tick limit from MovingBehavior can replace it with either walker sooner.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

class WalkLeftBehavior(stage: Int) : MovingBehavior(stage) {

    override fun updateCollisions(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    ) {
        // Only the left-wall flag counts as an edge here; it is rewritten on every call, so atEdge
        // clears once contact ends.
        atEdge = touchingLeft
    }

    override val direction: Direction
        get() = Direction.LEFT

    /**
     * A new instance of the same stage, so the new walker starts from its first frame with a fresh
     * tick limit.
     */
    override fun turnAround(): Behavior? {
        return WalkRightBehavior(stage)
    }

    override fun createFrames(): List<Frame> {
        var frames: MutableList<Frame>
        when (stage) {
            // Sprite 0 throughout with offsets 0, -2, 2, 0; since each frame lasts duration + 1
            // ticks, the cycle takes 91+6+6+91 = 194 ticks. ArrayList(1) only sets the starting
            // capacity.
            5 -> {
                frames = ArrayList<Frame>(1)
                frames.add(Frame(0, -0.8f, 0, 90))
                frames.add(Frame(0, -0.8f, -2, 5))
                frames.add(Frame(0, -0.8f, 2, 5))
                frames.add(Frame(0, -0.8f, 0, 90))
            }
            3 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, -0.8f, 0, 15))
                frames.add(Frame(1, -0.8f, 0, 15))
            }
            4 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, -0.8f, 0, 20))
                frames.add(Frame(1, -0.8f, 0, 20))
                frames.add(Frame(2, -0.8f, 0, 20))
                frames.add(Frame(3, -0.8f, 0, 20))
                frames.add(Frame(4, -0.8f, 0, 20))
            }
            2 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, -0.5f, 0, 50))
                frames.add(Frame(1, -0.5f, 0, 50))
            }
            // Stages 1 and 0 are identical: full speed with 5-tick frames.
            1 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, -1f, 0, 5))
                frames.add(Frame(1, -1f, 0, 5))
            }
            0 -> {
                frames = ArrayList<Frame>(10)
                frames.add(Frame(0, -1f, 0, 5))
                frames.add(Frame(1, -1f, 0, 5))
            }
            else -> {
                // Unlisted stages reuse the stage 5 sequence.
                frames = ArrayList<Frame>(1).also {
                    it.add(Frame(0, -0.8f, 0, 90))
                    it.add(Frame(0, -0.8f, -2, 5))
                    it.add(Frame(0, -0.8f, 2, 5))
                    it.add(Frame(0, -0.8f, 0, 90))
                }
            }
        }

        return frames
    }
}
