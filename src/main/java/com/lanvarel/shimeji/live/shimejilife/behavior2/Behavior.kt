/*
 * Runs one frame-based behavior of an on-screen character and decides which behavior replaces it.
 * Each call to advance counts a tick and returns this while the behavior goes on, or a new object
 * that the caller should use from then on. A subclass supplies the frame list, an optional delay,
 * the turn and next behaviors, and whether wrapping past the last frame ends the motion. In some
 * subclasses setFlags sets pendingTurn, and the next advance then returns turnBehavior. The frame
 * getters read the frame at frameIndex, so they show the frame chosen by the latest advance.
 */
package com.lanvarel.shimeji.live.shimejilife.behavior2

abstract class Behavior(
    val pose: Int,
    val isMirrored: Boolean,
    val isLooping: Boolean
) {

    enum class Direction { LEFT, RIGHT }

    /**
     * Counts calls to advance since construction. Frame timing compares it with lastFrameCounter.
     */
    private var frameCounter = 0
    private var frameIndex = 0
    private var lastFrameCounter = 0

    /**
     * While this is true, advance returns turnBehavior before any delay or frame check.
     */
    @JvmField
    var pendingTurn = false

    /** Ticks after which the next behavior may take over; 0 disables it. */
    private val delay: Int = getDelay()

    /**
     * delay and frames come from overrides that run inside the base constructor, before any
     * subclass property is set. buildFrames and getDelay may rely only on constructor arguments
     * and static state.
     */
    private val frames: List<Frame>? = buildFrames()

    /**
     * When the last frame is showing, this wraps to index 0 and returns isEndOfMotion. Looping
     * behaviors return false and keep playing, while one-shot behaviors end. Every other step
     * returns false.
     */
    private fun advanceFrame(): Boolean {
        lastFrameCounter = frameCounter

        if (frames != null && (frameIndex + 1) >= frames.size) {
            val endOfMotion = isEndOfMotion

            frameIndex = 0
            return endOfMotion
        } else {
            frameIndex++
        }

        return false
    }

    open fun getDelay(): Int = 0

    abstract fun buildFrames(): List<Frame>?

    fun advance(): Behavior {
        frameCounter++

        if (pendingTurn) {
            return turnBehavior
        }

        if (delay > 0 && frameCounter >= delay && nextBehavior != null) {
            return nextBehavior!!
        }

        val localFrameCounter = frameCounter
        val localLastFrameCounter = lastFrameCounter

        // A null frame list hands over to turnBehavior on the first call.
        val frame = frames?.get(frameIndex) ?: return turnBehavior

        // Example: with lastFrameCounter 0 and ticks 15, the frame stays through counter 15. At 16
        // the frame changes and lastFrameCounter becomes 16.
        return if (localFrameCounter > localLastFrameCounter + frame.ticks && advanceFrame()) {
            turnBehavior
        } else {
            this
        }
    }


    abstract val nextBehavior: Behavior?

    abstract val turnBehavior: Behavior

    abstract fun setFlags(
        touchingCeiling: Boolean,
        touchingFloor: Boolean,
        touchingLeft: Boolean,
        touchingRight: Boolean
    )

    abstract val isEndOfMotion: Boolean

    val frameDx: Int?
        get() = frames?.get(frameIndex)?.dx

    val frameDy: Int?
        get() = frames?.get(frameIndex)?.dy

    val frameDuration: Int?
        get() = frames?.get(frameIndex)?.duration

    val spriteIndex: Int?
        get() = frames?.get(frameIndex)?.spriteIndex

    val posture: Int
        get() = pose

    abstract val direction: Direction

    val isFacingLeft: Boolean
        get() = direction == Direction.LEFT

    companion object {

        fun isDebugMode(): Boolean = debugMode

        fun isVerbose(): Boolean = verbose

        fun setDebugMode(debugMode: Boolean) {
            Behavior.debugMode = debugMode
        }

        fun setVerbose(verbose: Boolean) {
            Behavior.verbose = verbose
        }

        private var debugMode: Boolean = false

        private var verbose: Boolean = false
    }
}
