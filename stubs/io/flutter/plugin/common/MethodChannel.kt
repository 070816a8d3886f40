// A plain stand-in for the Flutter engine's method channels: the calls are handed over in-process.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setHandler(name, handler)

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun interface Result {
        fun success(result: Any?)
    }
}

/** Keeps each channel's handler under its name; send is the Dart side's call. */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Returns whether a handler took the call. */
    fun send(channel: String, method: String, arguments: Any?, result: MethodChannel.Result): Boolean =
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) != null
}
