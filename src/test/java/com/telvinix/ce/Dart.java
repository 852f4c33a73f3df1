/*
 * Test helper that plays both callers of the app. It sends method calls through the main
 * activity's messenger and records the answer as a channel result. It also calls the page's hgg
 * JavaScript interface by reflection.
 */
package com.telvinix.ce;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import c.a.a.a.k;
import c.a.a.a.m;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// The Dart side's part, and the page script's, as the tests and the start play them.
class Dart implements m.Result {
  static final String TOAST = "SampleAuthor/fluttertoast";
  static final String NATIVE = "com.telvinix.ce/channel_native_utils";

  /**
   * Set by either kind of answer, and false while a call still waits, as selectLocation does until
   * the page's result comes back.
   */
  boolean came;
  boolean notImplemented;
  Object reply;

  @Override
  public void a(Object result) {
    came = true;
    reply = result;
  }

  @Override
  public void a() {
    came = notImplemented = true;
  }

  static Dart send(MainActivity activity, String channel, String method, Map<String, Object> args) {
    Dart dart = new Dart();
    activity.a().send(channel, new k(method, args), dart);
    return dart;
  }

  static Dart send(MainActivity activity, String channel, String method, Object... keysAndValues) {
    Map<String, Object> args = new HashMap<>();
    // Arguments come in key, value order, so "msg", "hi" gives {msg=hi}; an odd count throws on
    // the last key.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      args.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return send(activity, channel, method, args);
  }

  // Calls a method of the page's hgg JavaScript interface, as the page's script does.
  static void page(WebViewActivity activity, String method, String... args) throws Exception {
    WebView webView = activity.findViewById(R.id.web_content);
    Object hgg = shadowOf(webView).getJavascriptInterface("hgg");
    // Every parameter is a String, because getMethod needs the exact parameter list and the page
    // passes strings.
    Class<?>[] types = new Class<?>[args.length];
    Arrays.fill(types, String.class);
    Method call = hgg.getClass().getMethod(method, types);
    call.setAccessible(true);
    call.invoke(hgg, (Object[]) args);
  }
}
