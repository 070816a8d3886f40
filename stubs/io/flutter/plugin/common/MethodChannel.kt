// A plain stand-in for the Flutter engine's method channels.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.handlers.set(name, handler)

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun interface Result {
        fun success(result: Any?)
    }
}

class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()

    /** The Dart side's call; answers whether a handler took it. */
    fun send(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) =
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) != null
}
