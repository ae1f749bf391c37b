/*
 * Standing-still behavior with zero-speed frames chosen by stage and a facing picked at random
 * once per instance. It has no tick limit and no interrupt, it ignores collisions, and
 * shouldRepeat is false. So nextBehavior keeps returning the same instance until atEdge is set
 * from outside; that path, like startWalking, goes through turnAround to a WalkRightBehavior.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

import java.util.concurrent.ThreadLocalRandom

class IdleBehavior(stage: Int) : Behavior(stage) {

  override fun createFrames(): List<Frame> {
    var frames: MutableList<Frame>
    // Stage 1 loops eight 10-tick frames over sprites 2 to 9; unlisted stages get a single 10-tick
    // frame.
    when (stage) {
      5 -> {
        frames = ArrayList<Frame>(1)
        frames.add(Frame(0, 0f, 0, 50))
      }
      4 -> {
        frames = ArrayList<Frame>(6)
        frames.add(Frame(0, 0f, 0, 50))
        frames.add(Frame(1, 0f, 0, 50))
        frames.add(Frame(2, 0f, 0, 50))
        frames.add(Frame(3, 0f, 0, 50))
        frames.add(Frame(4, 0f, 0, 50))
      }
      3 -> {
        frames = ArrayList<Frame>(6)
        frames.add(Frame(0, 0f, 0, 50))
      }
      2 -> {
        frames = ArrayList<Frame>(6)
        frames.add(Frame(0, 0f, 0, 50))
        frames.add(Frame(1, 0f, 0, 50))
      }
      1 -> {
        frames = ArrayList<Frame>(6)
        frames.add(Frame(2, 0f, 0, 10))
        frames.add(Frame(3, 0f, 0, 10))
        frames.add(Frame(4, 0f, 0, 10))
        frames.add(Frame(5, 0f, 0, 10))
        frames.add(Frame(6, 0f, 0, 10))
        frames.add(Frame(7, 0f, 0, 10))
        frames.add(Frame(8, 0f, 0, 10))
        frames.add(Frame(9, 0f, 0, 10))
      }
      0 -> {
        frames = ArrayList<Frame>(6)
        frames.add(Frame(0, 0f, 0, 100))
      }
      else -> {
        frames = ArrayList<Frame>(1).also {
          it.add(Frame(0, 0f, 0, 10))
        }
      }
    }

    return frames
  }

  fun startWalking(): Behavior? {
    return turnAround()
  }

  /**
   * On wrap-around the loop restarts at the first frame.
   */
  override fun shouldRepeat(): Boolean {
    return false
  }

  /**
   * Drawn once at construction and only affects isFacingLeft; turnAround walks right either way.
   */
  override val direction: Direction =
    if (ThreadLocalRandom.current().nextBoolean()) {
      Direction.LEFT
    } else {
      Direction.RIGHT
    }

  override fun turnAround(): Behavior? {
    return WalkRightBehavior(this.stage)
  }

  override val interruptBehavior: Behavior?
    get() = null

  override fun updateCollisions(
    touchingCeiling: Boolean,
    touchingFloor: Boolean,
    touchingLeft: Boolean,
    touchingRight: Boolean
  ) {
    /* no op */
  }
}
