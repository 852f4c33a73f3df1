/*
 * Exercises WebViewActivity and the native-utils channel under Robolectric. The tests cover
 * selectLocation opening the map page and returning its choice, and hideKeyboard. They also cover
 * what the page loads from its extras, cookie clearing, WebView pause and resume, nav_title
 * updates of the title bar, and the back button. Most pages open from hand-built intents; the
 * selectLocation test uses the intent the call started.
 */
package com.telvinix.ce;

import static com.telvinix.ce.Dart.NATIVE;
import static com.telvinix.ce.Dart.page;
import static com.telvinix.ce.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
  private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

  private static ActivityController<WebViewActivity> open(String key, String value) {
    // extra_data2 carries the title T that the page shows, and the key passed in chooses between a
    // URL, HTML or neither.
    Intent intent = new Intent().putExtra(key, value).putExtra("extra_data2", "T");
    return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
  }

  private static WebView webView(Activity page) {
    return page.findViewById(R.id.web_content);
  }

  private static TextView view(Activity page, int id) {
    return page.findViewById(id);
  }

  @Test
  public void selectLocationRepliesThePagesChoiceOrNothing() throws Exception {
    Dart dart = send(main, NATIVE, "selectLocation");
    ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
    // Robolectric only records started activities, so the page is built from the recorded intent
    // by hand.
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
    assertEquals("file:///android_asset/web/map.html", shadowOf(webView(page)).getLastLoadedUrl());
    assertEquals(main.getString(R.string.text_map_select_point), view(page, R.id.tv_title).getText().toString());

    // The script's choice is one string and comes back unchanged as the answer once the result
    // reaches main.
    page(page, "selectLocationDone", "1.5,2.5");
    assertTrue(page.isFinishing());
    shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    assertEquals("1.5,2.5", dart.reply);

    dart = send(main, NATIVE, "selectLocation");
    started = shadowOf(main).getNextStartedActivityForResult();
    // A cancelled page with no data answers an empty string, not null.
    shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    assertEquals("", dart.reply);
  }

  @Test
  public void hideKeyboardHidesTheFocusedViewsKeyboardOnly() {
    InputMethodManager manager = main.getSystemService(InputMethodManager.class);
    // The keyboard is shown for an unfocused view, so hideKeyboard with nothing focused still
    // answers but leaves it visible.
    manager.showSoftInput(new View(main), 0);
    assertTrue(send(main, NATIVE, "hideKeyboard").came);
    assertTrue(shadowOf(manager).isSoftInputVisible());

    EditText field = new EditText(main);
    main.setContentView(field);
    // Once a field holds focus, hideKeyboard does hide the keyboard.
    shadowOf(main).setCurrentFocus(field);
    assertTrue(send(main, NATIVE, "hideKeyboard").came);
    assertFalse(shadowOf(manager).isSoftInputVisible());
  }

  @Test
  public void loadsUrlElseHtmlElseDefaultWithTitleAndNoSubtitle() {
    WebViewActivity page = open("extra_data1", "file:///a.html").get();
    assertEquals("file:///a.html", shadowOf(webView(page)).getLastLoadedUrl());
    assertEquals("T", view(page, R.id.tv_title).getText().toString());
    assertEquals(View.GONE, view(page, R.id.tv_subtitle).getVisibility());

    page = open("extra_data3", "<p>hi</p>").get();
    // extra_data3 HTML is loaded as data, so no URL is recorded.
    assertNull(shadowOf(webView(page)).getLastLoadedUrl());
    assertEquals("<p>hi</p>", shadowOf(webView(page)).getLastLoadData().data);

    // With neither key, the default site loads.
    page = open("none", "").get();
    assertEquals("https://www.sample-site.example", shadowOf(webView(page)).getLastLoadedUrl());
  }

  @Test
  public void cookiesClearOnOpenAndCloseAndPauseResumeReachTheWebView() {
    CookieManager cookies = CookieManager.getInstance();
    // A cookie set before opening is gone once the page is set up, so opening clears cookies.
    cookies.setCookie("https://a.example", "k=v");
    ActivityController<WebViewActivity> controller = open("extra_data1", "file:///a.html");
    assertNull(cookies.getCookie("https://a.example"));
    WebView webView = webView(controller.get());
    // The WebView's resume and pause follow the activity's lifecycle.
    assertTrue(shadowOf(webView).wasOnResumeCalled());
    controller.pause();
    assertTrue(shadowOf(webView).wasOnPauseCalled());

    // The cookie is set again so that only closing the page can have cleared it.
    cookies.setCookie("https://a.example", "k=v");
    controller.stop().destroy();
    assertNull(cookies.getCookie("https://a.example"));
  }

  @Test
  public void navTitleUpdatesTheTitleBar() throws Exception {
    WebViewActivity page = open("extra_data1", "file:///a.html").get();
    TextView title = view(page, R.id.tv_title);
    TextView subtitle = view(page, R.id.tv_subtitle);
    // The interface posts its title change to the UI thread, so the looper must be idled before
    // reading the views.
    page(page, "nav_title", "Title", "Sub");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Title", title.getText().toString());
    assertEquals("Sub", subtitle.getText().toString());
    assertEquals(View.VISIBLE, subtitle.getVisibility());
    // The title is 16 with a subtitle shown and 18 without one.
    assertEquals(16f, title.getTextSize(), 0.01f);

    page(page, "nav_title", "Other");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Other", title.getText().toString());
    assertEquals(View.GONE, subtitle.getVisibility());
    assertEquals(18f, title.getTextSize(), 0.01f);
  }

  @Test
  public void backWordGoesBackInHistoryElseClosesAndIgnoresQuickClicks() throws Exception {
    WebViewActivity page = open("extra_data1", "file:///a.html").get();
    View back = page.findViewById(R.id.tv_left_action);
    // With history, back goes back in the WebView and the page stays open.
    shadowOf(webView(page)).setCanGoBack(true);
    back.performClick();
    assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());

    shadowOf(webView(page)).setCanGoBack(false);
    // This click comes too soon after the last one and is ignored; after 200 ms, a click with no
    // history finishes the page.
    back.performClick();
    assertFalse(page.isFinishing());
    Thread.sleep(200);
    back.performClick();
    assertTrue(page.isFinishing());
  }
}
