/*
 * Exposes DrumEngine to Dart as a Flutter plugin over the method channel created in
 * onAttachedToEngine. Attaching stores the binding and registers this object as the handler. Each
 * incoming call is matched by method name, its arguments are unpacked from a map, it is forwarded
 * to the engine, and it is answered through Result. The engine exists only after an "init" call,
 * so every other method depends on that call coming first. Detaching unregisters the handler.
 */
package com.example.hotone_developer_kit

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** HotoneDeveloperKitPlugin */
class HotoneDeveloperKitPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel: MethodChannel
  /**
   * Assigned only by the "init" branch; any engine method invoked before that throws
   * UninitializedPropertyAccessException because the lateinit field is unset.
   */
  private lateinit var drumEngine:DrumEngine
  /**
   * Kept so that "init" can reach the application context after attachment.
   */
  private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    this.flutterPluginBinding = flutterPluginBinding
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "hotone_developer_kit")
    channel.setMethodCallHandler(this)
  }

  /**
   * Every branch calls result once after the engine call returns, so Dart waits for the native
   * work to finish. A missing key or a value of the wrong type makes the as cast throw before the
   * engine is touched.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
        "init" -> {
          // Each "init" constructs a new engine and replaces the reference to any earlier one.
          drumEngine = DrumEngine()
          drumEngine.init(this.flutterPluginBinding.applicationContext)
          result.success(null)
        }
        "initWithWaveDicPathJson" -> {
          val arguments = call.arguments as Map<*, *>
          val path = arguments["path"] as String
          this.drumEngine.initWithWaveDicPathJson(path)
          result.success(null)
        }
        "setBpm" -> {
          val arguments = call.arguments as Map<*, *>
          val bpm = arguments["bpm"] as Int
          this.drumEngine.setBpm(bpm)
          result.success(null)
        }
        "getBpm" -> {
          val bpm = this.drumEngine.getBpm()
          result.success(bpm)
        }
        "setVelocity" -> {
          val arguments = call.arguments as Map<*, *>
          val velocity = arguments["velocity"] as Int
          this.drumEngine.setVelocity(velocity)
          result.success(null)
        }
        "getVelocity" -> {
          val velocity = this.drumEngine.getVelocity()
          result.success(velocity)
        }
        "play" -> {
          val arguments = call.arguments as Map<*, *>
          val isLoop = arguments["isLoop"] as Boolean
          this.drumEngine.playDrum(isLoop)
          result.success(null)
        }
        "stop" -> {
          this.drumEngine.stopDrum()
          result.success(null)
        }
        "pause" -> {
          this.drumEngine.pause()
          result.success(null)
        }
        "getNormalWav" -> {
          val arguments = call.arguments as Map<*, *>
          val pathfile = arguments["pathfile"] as String
          val outSampleRate = arguments["outSampleRate"] as Double
          val outNumChannels = arguments["outNumChannels"] as Int
          val outBitsPerSample = arguments["outBitsPerSample"] as Int
          val normalWav = this.drumEngine.getNormalWav(pathfile, outSampleRate,
            outNumChannels, outBitsPerSample)
          result.success(normalWav.toString(Charsets.UTF_8))
        }
        "openMidiFilePath" -> {
          val arguments = call.arguments as Map<*, *>
          val path = arguments["path"] as String
          this.drumEngine.openMidiFilePath(path)
          result.success(null)
        }
        "namConvertCloData" -> {
          val arguments = call.arguments as Map<*, *>
          val inputFile = arguments["inputFile"] as String
          val outputFile = arguments["outputFile"] as String
          val namfile = arguments["namfile"] as String
          // cloData and sizePtr travel as 64-bit numbers and are passed to native code unchanged.
          val cloData = arguments["cloData"] as Long
          val sizePtr = arguments["sizePtr"] as Long
          this.drumEngine.namConvertCloData(inputFile, outputFile, namfile, cloData, sizePtr)
          result.success(null)
        }
        "cloConvertSampleRate" -> {
          val arguments = call.arguments as Map<*, *>
          val cloData = arguments["cloData"] as Long
          val sampleRate = arguments["sampleRate"] as Double
          val converted = this.drumEngine.cloConvertSampleRate(cloData, sampleRate)
          // The Long returned by the native conversion is sent back to Dart as is.
          result.success(converted)
        }
    }


  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handler is removed; the engine reference stays on this object.
    channel.setMethodCallHandler(null)
  }
}
