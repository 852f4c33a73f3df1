// Stand-in for the Flutter engine's method call: the method's name and its arguments.
package c.a.a.a;

import java.util.Map;

public class k {
  public final String a;
  private final Map<String, Object> arguments;

  public k(String method, Map<String, Object> arguments) {
    this.a = method;
    this.arguments = arguments;
  }

  /**
   * Null arguments throw here; Flutter's MethodCall.argument returns null.
   */
  @SuppressWarnings("unchecked")
  public <T> T a(String key) {
    return (T) arguments.get(key);
  }
}
