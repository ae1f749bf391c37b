/*
 * Builds a minimal one-second MP4 in memory and writes it into the wallpaper service's files
 * directory, then drives the video engine through onCreate and onSurfaceCreated under Robolectric.
 * A listener counts repeat transitions while the main looper is advanced in real time. The test
 * then checks the chosen file, looping, autoplay and mute, and that the music broadcast switches
 * the volume between 0 and 1.
 */
package com.lanvarel.shimeji.live.shimejilife.livewallpaper

import android.content.Intent
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.videoLiveWallpaper.VideoLiveWallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoLiveWallpaperTest {

    /**
     * Packs each value as four big-endian bytes, ByteBuffer's default order, so ints(1, 2) gives
     * 00 00 00 01 00 00 00 02.
     */
    private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    /**
     * An MP4 box is a 4-byte size that counts its own 8-byte header, then the 4-character type,
     * then the parts back to back; box("mdat", ints(0)) is 12 bytes with size 12.
     */
    private fun box(type: String, vararg parts: ByteArray) =
        parts.fold(ints(8 + parts.sumOf { it.size }) + type.toByteArray()) { a, b -> a + b }

    // A 1 s mp4: one 16x16 H.263 video track of one 4-byte sample (timescale 1000), then its mdat.
    private fun mp4(): ByteArray {
        // The chunk offset in stco is mdatAt + 8, which skips the mdat header so it points at the
        // sample's 4 bytes.
        fun moov(mdatAt: Int) = box("moov", box("mvhd", ints(0, 0, 0, 1000, 1000), ByteArray(80)),
            box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 1000), ByteArray(60)),
                box("mdia", box("mdhd", ints(0, 0, 0, 1000, 1000, 0x55C40000)),
                    box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13)),
                    box("minf", box("stbl", box("stsd", ints(0, 1), box("H263", ByteArray(24), ints(0x100010), ByteArray(50))),
                        box("stts", ints(0, 1, 1, 1000)), box("stsc", ints(0, 1, 1, 1, 1)),
                        box("stsz", ints(0, 4, 1)), box("stco", ints(0, 1, mdatAt + 8)))))))
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0), "isom".toByteArray())
        // The length of moov does not depend on mdatAt, so a throwaway moov(0) gives its size; the
        // real one is built with ftyp.size plus that size, the byte where mdat starts.
        return ftyp + moov(0).let { moov(ftyp.size + it.size) } + box("mdat", ints(0))
    }

    @Test
    fun playsTheChosenVideoInALoopMutedAndTheMusicBroadcastSwitchesTheVolume() {
        val service = Robolectric.buildService(VideoLiveWallpaper::class.java).create().get()
        File(service.filesDir, "file.mp4").writeBytes(mp4())
        val engine = service.onCreateEngine() as VideoLiveWallpaper.VideoEngine
        engine.onCreate(engine.surfaceHolder)
        var loops = 0
        // The listener is added after onCreate, which must already have made the player, and
        // before onSurfaceCreated, so repeats are counted from the start.
        engine.player!!.addListener(object : Player.Listener {
            override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) loops++
            }
        })
        engine.onSurfaceCreated(engine.surfaceHolder)
        val player = engine.player!!
        // The player's own threads load in real time; its clock moves with the main looper's.
        for (i in 0 until 600) if (loops < 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        // Up to 600 rounds of 50 ms give 30 s of looper time, and two repeat transitions of the 1
        // s clip show that it loops.
        assertEquals(2, loops)
        assertEquals(File(service.filesDir, "file.mp4").path, player.currentMediaItem!!.localConfiguration!!.uri.path)
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(0f, player.volume)
        // The receiver runs on the main looper, so each broadcast needs idle() before the volume
        // is read; music=false unmutes and music=true mutes again.
        service.sendBroadcast(Intent("com.lanvarel.shimeji.livewallpaper").putExtra("music", false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1f, player.volume)
        service.sendBroadcast(Intent("com.lanvarel.shimeji.livewallpaper").putExtra("music", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, player.volume)
        engine.onDestroy()
    }
}
