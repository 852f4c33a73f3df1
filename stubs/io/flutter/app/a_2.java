// Stand-in for the Flutter engine's activity: it holds the messenger that the Dart side's calls come through
// and is the plugin registry; nothing is drawn.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;

import c.a.a.a.Messenger;
import c.a.a.a.o;

public class a_2 extends Activity implements o {
  private final Messenger messenger = new Messenger();

  public Messenger a() {
    return messenger;
  }

  /**
   * Repeated keys get new registrars here; Flutter's registrarFor throws IllegalStateException.
   */
  @Override
  public Registrar a(String pluginKey) {
    return new Registrar() {
      @Override
      public Context b() {
        return a_2.this;
      }

      @Override
      public Messenger e() {
        return messenger;
      }
    };
  }
}
