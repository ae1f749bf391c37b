/*
 * Base for the walkers: it draws a random tick limit per instance, and once that limit is reached
 * nextBehavior hands over to a freshly drawn WalkRight or WalkLeft behavior.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior

import java.util.concurrent.ThreadLocalRandom

abstract class MovingBehavior(stage: Int) : Behavior(stage) {

  abstract override fun turnAround(): Behavior?

  override fun computeMaxTicks(): Int {
    return if (slowMotion) {
      // The upper bound is exclusive: 10 to 59 ticks here, 10 to 159 otherwise.
      ThreadLocalRandom.current().nextInt(10, 60)
    } else {
      ThreadLocalRandom.current().nextInt(10, 160)
    }
  }

  override val interruptBehavior: Behavior
    get() {
      // Both modes pick from the same two walkers
      return when (ThreadLocalRandom.current().nextInt(
        0,
        if (slowMotion) 2 else 2
      )) {
        0 -> WalkRightBehavior(stage)
        else -> {
          WalkLeftBehavior(
            stage
          )
        }
      }
    }

  override fun shouldRepeat(): Boolean {
    return false
  }
}
