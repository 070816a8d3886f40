/*
 * Drives the app from the host side without Dart. It starts MainActivity under Robolectric and
 * attaches a new HotoneDeveloperKitPlugin to that activity's engine messenger. It then sends a
 * fixed list of calls on the SonicLink and hotone_developer_kit channels and prints each answer,
 * taking file paths from the wav, kit and midi system properties.
 */
import com.example.hotone_developer_kit.HotoneDeveloperKitPlugin
import com.peltalin.soniclink.MainActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the hosts' and the Dart side's part. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        HotoneDeveloperKitPlugin().onAttachedToEngine(FlutterPluginBinding(activity.applicationContext, messenger))
        val wav = mapOf("pathfile" to System.getProperty("wav"), "outSampleRate" to 22050.0, "outNumChannels" to 1, "outBitsPerSample" to 16)
        // Each entry is a channel paired with (method, argument); the SonicLink calls carry bare
        // values, while the plugin's calls carry null or an argument map.
        val calls = listOf("initWithWaveDicPath" to System.getProperty("kit"), "openMidiFilePath" to System.getProperty("midi"),
            "setBpm" to 100, "getBpm" to null, "setVelocity" to 90, "getVelocity" to null, "play" to true, "pause" to null,
            "stop" to null).map { "SonicLink" to it } + listOf("init" to null, "getNormalWav" to wav).map { "hotone_developer_kit" to it }
        for ((channel, call) in calls) {
            // Stays as is when the channel has no handler, since send then never invokes the
            // callback.
            var answer: Any? = "(no answer)"
            messenger.send(channel, call.first, call.second) { answer = it }
            println("$channel ${call.first} ${call.second}: $answer")
        }
    }
}
