// Stand-in for the Flutter engine's messenger: the Dart side (tests, the start) sends a call to a channel by
// name, and the handler put on that name answers it; a channel with no handler answers not implemented.
package c.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class Messenger {
  final Map<String, m.MethodCallHandler> handlers = new HashMap<>();

  public void send(String channel, k call, m.Result result) {
    m.MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      result.a();
    } else {
      handler.a(call, result);
    }
  }
}
