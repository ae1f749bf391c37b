/*
 * Base for animation behaviors: each instance builds its frame list for its stage through
 * createFrames and its tick limit through computeMaxTicks once, during construction, so those
 * overrides run before any subclass field is set. nextBehavior returns either this or a successor.
 * An edge turns around first, then a reached tick limit yields interruptBehavior. Subclasses set
 * atEdge from updateCollisions.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

abstract class Behavior(val stage: Int) {
  var atEdge: Boolean = false
  private var tickCount = 0
  private var lastTick = 0
  private var frameIndex = 0
  private val maxTicks = computeMaxTicks()
  private val frames = createFrames()

  enum class Direction {
    LEFT, RIGHT
  }

  val spriteIndex: Int
    get() = frames[frameIndex].spriteIndex

  val speed: Float
    get() = frames[frameIndex].speed

  val offset: Int
    get() = frames[frameIndex].offset

  val isFacingLeft: Boolean
    get() = direction == Direction.LEFT

  abstract val direction: Direction
  abstract fun createFrames(): List<Frame>

  // 0 means the behavior is never interrupted
  open fun computeMaxTicks(): Int = 0

  // Counts one tick and returns the behavior that should run next
  fun nextBehavior(): Behavior? {
    tickCount++
    return if (this.atEdge) {
      turnAround()
    } else if (maxTicks > 0 && tickCount >= maxTicks && interruptBehavior != null) {
      interruptBehavior
    } else if (tickCount > lastTick + this.frames[frameIndex].duration && advanceFrame()) {
      turnAround()
    } else {
      this
    }
  }

  // Moves to the next frame; on wrap-around shouldRepeat() decides whether to turn around
  private fun advanceFrame(): Boolean {
    lastTick = tickCount
    return if (frameIndex + 1 >= this.frames.size) {
      val repeat = shouldRepeat()
      frameIndex = 0
      repeat
    } else {
      frameIndex++
      false
    }
  }

  abstract fun updateCollisions(
    touchingCeiling: Boolean,
    touchingFloor: Boolean,
    touchingLeft: Boolean,
    touchingRight: Boolean
  )

  abstract fun turnAround(): Behavior?
  abstract val interruptBehavior: Behavior?
  abstract fun shouldRepeat(): Boolean

  companion object {
      var showDebug: Boolean = false
          private set
      var slowMotion: Boolean = false
          private set
  }
}
