// Stand-in for the Flutter engine's plugin registry: it hands a plugin the context and the messenger.
package c.a.a.a;

import android.content.Context;

public interface o {
  Registrar a(String pluginKey);

  interface Registrar {
    Context b();

    Messenger e();
  }
}
