/*
 * Kotlin front for a native library: constructing it loads the library, and every method is a JNI
 * external declaration with no Kotlin-side logic.
 */
package com.example.hotone_developer_kit

import android.content.Context

class DrumEngine {
    /**
     * Runs on every construction, but System.loadLibrary ignores a library that is already loaded,
     * so several instances share one loaded library.
     */
    init {
        System.loadLibrary("5868USB") // 加载Native库
    }

    external fun openMidiFilePath(path: String)
    external fun initWithWaveDicPathJson(path: String)
    external fun getBpm(): Int
    external fun setBpm(bpm: Int)
    external fun getVelocity(): Int
    external fun setVelocity(velocity: Int)
    external fun init(context: Context)
    external fun playDrum(isLoop: Boolean)
    external fun stopDrum()
    external fun pause()
    external fun getNormalWav(
        pathfile: String,
        outSampleRate: Double,
        outNumChannels: Int,
        outBitsPerSample: Int
    ): ByteArray
    external fun namConvertCloData(
        inputFile: String,
        outputFile: String,
        namfile: String,
        cloData: Long,
        sizePtr: Long
    )
    external fun cloConvertSampleRate(cloData: Long, sampleRate: Double): Long
}
