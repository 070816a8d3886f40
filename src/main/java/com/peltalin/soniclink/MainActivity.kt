/*
 * Hosts the Flutter UI and serves a second method channel that drives its own DrumEngine directly,
 * apart from the plugin. The engine field is read inside the handler lambda, not when the handler
 * is registered, so it only needs to be assigned before the first call arrives. Unlike the plugin,
 * each call passes a single bare argument rather than a map.
 */
package com.peltalin.soniclink

import android.os.Bundle
import com.example.hotone_developer_kit.DrumEngine
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {
    /**
     * Channel name that the Dart side must use to reach this handler.
     */
    private val channel = "SonicLink"
    private lateinit var drumEngine:DrumEngine


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        drumEngine = DrumEngine()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channel).setMethodCallHandler {
                call, result ->
            when (call.method) {
                "initWithWaveDicPath" -> {
                    // Engine setup and the wave dictionary load share one call here, with init run
                    // first on every invocation.
                    drumEngine.init(applicationContext)
                    drumEngine.initWithWaveDicPathJson(call.arguments as String)
                    result.success(null)
                }
                "setBpm" -> {
                    drumEngine.setBpm(call.arguments as Int)
                    result.success(null)
                }
                "getBpm" -> {
                    result.success(drumEngine.getBpm())
                }
                "setVelocity" -> {
                    drumEngine.setVelocity(call.arguments as Int)
                    result.success(null)
                }
                "getVelocity" -> {
                    result.success(drumEngine.getVelocity())
                }
                "play" -> {
                    // The argument is the loop flag itself.
                    drumEngine.playDrum(call.arguments as Boolean)
                    result.success(null)
                }
                "stop" -> {
                    drumEngine.stopDrum()
                    result.success(null)
                }
                "pause" -> {
                    drumEngine.pause()
                    result.success(null)
                }
                "openMidiFilePath" -> {
                    drumEngine.openMidiFilePath(call.arguments as String)
                    result.success(null)
                }
            }
        }
    }
}
