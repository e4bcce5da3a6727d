// Stand-in for Flutter's FlutterRenderer: only its nested d_2, a render target the callers hold
// and cast to but never call.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
    public static class d_2 {}
}
