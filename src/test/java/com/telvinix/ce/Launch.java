/*
 * Reads a calls file line by line. A line starting with page calls the open WebViewActivity's
 * script interface. Any other line is a channel, a method and key=value arguments, sent as a Dart
 * call. After each call it prints the answer, the latest toast and any page started for a result.
 * That page and the waiting call are kept, so later page lines can close the page and hand its
 * result back.
 */
package com.telvinix.ce;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The start: brings MainActivity up under Robolectric and plays the Dart side and the page from a calls file.
// mvn -q test -Dtest=Launch -Dcalls=<file>
@RunWith(RobolectricTestRunner.class)
public class Launch {
  private MainActivity main;
  private ShadowActivity.IntentForResult opened;
  private Dart waiting;
  private WebViewActivity page;

  @Test
  public void run() throws Exception {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The path comes from the calls system property; if it is not set, Paths.get throws before any
    // line runs.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      String[] words = line.trim().split("\\s+");
      // Splitting runs first, but a blank line only yields one empty word; any line whose first
      // word starts with # is a comment.
      if (line.isBlank() || words[0].startsWith("#")) continue;
      System.out.println("> " + line);
      if (words[0].equals("page")) {
        onPage(words);
      } else {
        call(words);
      }
    }
  }

  private void call(String[] words) {
    Map<String, Object> args = new HashMap<>();
    // Arguments start at the third word and are split at the first = only, so a=b=c gives key a
    // and value b=c; a word without = throws.
    for (String pair : Arrays.copyOfRange(words, 2, words.length)) {
      String[] keyValue = pair.split("=", 2);
      args.put(keyValue[0], value(keyValue[1]));
    }
    Dart dart = Dart.send(main, words[0], words[1], args);
    System.out.println(reply(dart));
    // Robolectric keeps the latest toast for the whole test, so a toast from an earlier line is
    // printed again after a call that shows none.
    Toast toast = ShadowToast.getLatestToast();
    if (toast != null) {
      // A toast with a view is the styled one, and its text lives in the plugin layout's text view
      // rather than in ShadowToast's text.
      String text = toast.getView() == null ? ShadowToast.getTextOfLatestToast()
          : ((TextView) toast.getView().findViewById(app.toast.id.text)).getText().toString();
      // Any gravity other than TOP or CENTER is printed as bottom.
      int gravity = toast.getGravity();
      System.out.println("toast: \"" + text + "\" " + (toast.getDuration() == Toast.LENGTH_LONG ? "long " : "short ")
          + (gravity == Gravity.TOP ? "top" : gravity == Gravity.CENTER ? "center" : "bottom")
          + (shadowOf(toast).isCancelled() ? ", cancelled" : ""));
    }
    // Reading the started intent consumes it, so each opened page is picked up once and later
    // calls don't rebuild it.
    ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
    if (started != null) {
      opened = started;
      waiting = dart;
      // Built from the started intent, so the page gets exactly the extras the call put there.
      page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
      printTitleBar();
      System.out.println("page: " + shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl());
    }
  }

  private void onPage(String[] words) throws Exception {
    Dart.page(page, words[1], Arrays.copyOfRange(words, 2, words.length));
    // Idling the main looper runs what the interface posted to the UI thread, so the title bar
    // printed next shows the update.
    shadowOf(Looper.getMainLooper()).idle();
    printTitleBar();
    if (page.isFinishing()) {
      // Passes the page's code and data to the main activity as the framework would, which is what
      // lets the waiting call get its answer.
      shadowOf(main).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
      System.out.println("page closed; Dart side " + reply(waiting));
    }
  }

  private void printTitleBar() {
    TextView subtitle = page.findViewById(R.id.tv_subtitle);
    System.out.println("title: " + ((TextView) page.findViewById(R.id.tv_title)).getText()
        + (subtitle.getVisibility() == TextView.VISIBLE ? " / " + subtitle.getText() : ""));
  }

  private static String reply(Dart dart) {
    // Checks not-implemented before the answer, because both kinds of answer set came.
    return !dart.came ? "no reply yet" : dart.notImplemented ? "reply: not implemented" : "reply: " + dart.reply;
  }

  // A number where the value reads as one (decimal, 0x hex, or with a dot), else a string.
  private static Object value(String text) {
    try {
      // "0x1F" gives 31, "010" gives 8 as Long.decode reads octal, "20.0" gives a Double, and
      // "1e3" without a dot fails decode and stays a string.
      return text.contains(".") ? (Object) Double.valueOf(text) : Long.decode(text);
    } catch (NumberFormatException e) {
      return text;
    }
  }
}
