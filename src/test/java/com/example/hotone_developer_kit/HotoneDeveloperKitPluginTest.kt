/*
 * Tests HotoneDeveloperKitPlugin through the stub BinaryMessenger, with a fresh messenger, binding
 * and attached plugin for each test instance. The call helper sends one method on the
 * hotone_developer_kit channel and returns its one answer. One test walks the engine methods in
 * order and then checks that detaching leaves the channel without a handler. The other writes a
 * real stereo WAV with javax.sound and checks what getNormalWav converts it to, and what it
 * answers for a missing file.
 */
package com.example.hotone_developer_kit

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import java.io.File
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HotoneDeveloperKitPluginTest {
    private val messenger = BinaryMessenger()
    private val binding = FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger)
    private val plugin = HotoneDeveloperKitPlugin().apply { onAttachedToEngine(binding) }

    private fun call(method: String, arguments: Map<String, Any>? = null): Any? {
        val answers = mutableListOf<Any?>()
        messenger.send("hotone_developer_kit", method, arguments) { answers += it }
        // single() throws on zero or several answers, so every handled call must reply exactly
        // once, and a channel with no handler fails here too.
        return answers.single()
    }

    @Test
    fun attachedPluginPassesCallsToTheEngineUntilDetached() {
        call("init")
        call("initWithWaveDicPathJson", mapOf("path" to "kit.json"))
        call("openMidiFilePath", mapOf("path" to "beat.mid"))
        call("setBpm", mapOf("bpm" to 96))
        assertEquals(96, call("getBpm"))
        call("setVelocity", mapOf("velocity" to 64))
        assertEquals(64, call("getVelocity"))
        call("play", mapOf("isLoop" to true))
        call("pause")
        call("stop")
        call("namConvertCloData", mapOf("inputFile" to "a.wav", "outputFile" to "b.wav", "namfile" to "c.nam",
            "cloData" to 0L, "sizePtr" to 0L))
        // Expects the answer to be the same cloData handle that was passed in.
        assertEquals(7L, call("cloConvertSampleRate", mapOf("cloData" to 7L, "sampleRate" to 48000.0)))
        plugin.onDetachedFromEngine(binding)
        // The stub's send gives false only when the channel's handler is null, so this proves
        // detaching cleared it.
        assertFalse(messenger.send("hotone_developer_kit", "init", null) {})
    }

    @Test
    fun getNormalWavConvertsTheFileOrAnswersNothing() {
        val wav = File.createTempFile("drum", ".wav").apply { deleteOnExit() }
        // 17640 bytes / (2 channels × 2 bytes) = 4410 frames, which matches the length argument
        // and is 0.1 s at 44100 Hz.
        val stereo = AudioInputStream(ByteArray(17640) { it.toByte() }.inputStream(), AudioFormat(44100f, 16, 2, true, false), 4410)
        AudioSystem.write(stereo, AudioFileFormat.Type.WAVE, wav)
        val arguments = mapOf("pathfile" to wav.path, "outSampleRate" to 22050.0, "outNumChannels" to 1, "outBitsPerSample" to 8)
        call("init")
        // The answer is the path of the converted file, which is read back for its header.
        val converted = AudioSystem.getAudioFileFormat(File(call("getNormalWav", arguments) as String).apply { deleteOnExit() })
        // 0.1 s at 22050 Hz gives 2205 frames, now mono and 8-bit.
        assertEquals("22050.0 1 8 2205", converted.format.run { "$sampleRate $channels $sampleSizeInBits ${converted.frameLength}" })
        // A missing input answers an empty string rather than an error.
        assertEquals("", call("getNormalWav", arguments + ("pathfile" to "missing.wav")))
    }
}
