// Stand-in for the Flutter engine's BinaryMessenger: carries method calls between the Dart side and
// the handlers registered on this side, by channel name, without the engine's byte encoding.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler for calls sent on this channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers the call to the handler of the channel; false when none is registered. */
    boolean send(String channel, MethodCall call, MethodChannel.Result reply);
}
