// Stand-in for the Flutter engine's method channel: a name on the messenger and the handler of its calls.
package c.a.a.a;

public class m {
  private final Messenger messenger;
  private final String name;

  public m(Messenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void a(MethodCallHandler handler) {
    messenger.handlers.put(name, handler);
  }

  public interface MethodCallHandler {
    void a(k call, Result result);
  }

  public interface Result {
    // The reply.
    void a(Object result);

    // Not implemented.
    void a();
  }
}
