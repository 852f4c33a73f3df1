/*
 * Registers the toast plugin on the given registry, keyed by the plugin's class name.
 */
package c.a.b;

import app.toast.ToastPlugin;

import c.a.a.a.o;

public final class a_2 {
  public static void a(o registry) {
    ToastPlugin.registerWith(registry.a("app.toast.ToastPlugin"));
  }
}
