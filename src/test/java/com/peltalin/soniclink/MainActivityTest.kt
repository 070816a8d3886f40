/*
 * Starts MainActivity under Robolectric and sends nine SonicLink calls with bare, non-map
 * arguments on its engine's messenger. Only getBpm and getVelocity answer with values, the 90 and
 * 70 set just before them.
 */
package com.peltalin.soniclink

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startedActivityAnswersSonicLinkWithBareArguments() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answers = mutableListOf<Any?>()
        for ((method, argument) in listOf("initWithWaveDicPath" to "kit.json", "openMidiFilePath" to "beat.mid",
                "setBpm" to 90, "getBpm" to null, "setVelocity" to 70, "getVelocity" to null,
                "play" to false, "pause" to null, "stop" to null))
            activity.flutterEngine.dartExecutor.binaryMessenger.send("SonicLink", method, argument) { answers += it }
        // One entry per call, so a call that never answered would also fail this.
        assertEquals(listOf(null, null, null, 90, null, 70, null, null, null), answers)
    }
}
