/*
 * Drives the toast channel through the activity's messenger and checks the Toast that Robolectric
 * records. Plain toasts are checked for length and gravity. A view toast must appear only when
 * background colour, text colour and font size are all given. Cancel must hit the last toast, and
 * unknown methods on both channels must answer not implemented.
 */
package com.telvinix.ce;

import static com.telvinix.ce.Dart.NATIVE;
import static com.telvinix.ce.Dart.TOAST;
import static com.telvinix.ce.Dart.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastPluginTest {
  /**
   * Each test gets a fresh activity; its setup registers the handlers, without which every call
   * would answer not implemented.
   */
  private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

  @Test
  public void startRegistersToastPluginAndNativeUtils() {
    // cancel answering true shows the toast channel has a handler; selectLocation starting an
    // activity shows the native channel has one.
    assertEquals(true, send(main, TOAST, "cancel").reply);
    send(main, NATIVE, "selectLocation");
    assertNotNull(shadowOf(main).getNextStartedActivityForResult());
  }

  @Test
  public void plainToastTakesLengthAndGravity() {
    assertEquals(true, send(main, TOAST, "showToast", "msg", "hi", "length", "long", "gravity", "top").reply);
    Toast toast = ShadowToast.getLatestToast();
    assertEquals("hi", ShadowToast.getTextOfLatestToast());
    assertNull(toast.getView());
    assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    assertEquals(Gravity.TOP, toast.getGravity());
    // The Y offset follows gravity: 100 for top and bottom, 0 for center.
    assertEquals(100, toast.getYOffset());

    send(main, TOAST, "showToast", "msg", "hi", "length", "short", "gravity", "center");
    toast = ShadowToast.getLatestToast();
    assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    assertEquals(Gravity.CENTER, toast.getGravity());
    assertEquals(0, toast.getYOffset());

    // An unknown gravity falls back to bottom, with offset 100.
    send(main, TOAST, "showToast", "msg", "hi", "length", "short", "gravity", "other");
    toast = ShadowToast.getLatestToast();
    assertEquals(Gravity.BOTTOM, toast.getGravity());
    assertEquals(100, toast.getYOffset());
  }

  @Test
  public void styledToastNeedsAllThreeStyles() {
    // Colours go as long ARGB values and the size as a double; with all three present, the toast
    // gets a custom view.
    assertEquals(true, send(main, TOAST, "showToast", "msg", "hi", "length", "short", "gravity", "top",
        "bgcolor", 0xFF336699L, "textcolor", 0xFFFFFFFFL, "fontSize", 20.0).reply);
    TextView text = ShadowToast.getLatestToast().getView().findViewById(app.toast.id.text);
    assertEquals("hi", text.getText().toString());
    assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
    // Font size is in sp, so 20 times scaledDensity is the pixel size that getTextSize reports.
    assertEquals(20f * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    assertEquals(0xFF336699, ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());

    // With only bgcolor given, the plain toast is used again, so it has no view.
    send(main, TOAST, "showToast", "msg", "hi", "length", "short", "gravity", "top", "bgcolor", 0xFF336699L);
    assertNull(ShadowToast.getLatestToast().getView());
  }

  @Test
  public void cancelCancelsTheLastToastOrNone() {
    assertEquals(true, send(main, TOAST, "cancel").reply);
    send(main, TOAST, "showToast", "msg", "hi", "length", "short", "gravity", "top");
    // The toast just shown is not yet cancelled; the next cancel must reach this same toast.
    assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    assertEquals(true, send(main, TOAST, "cancel").reply);
    assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
  }

  @Test
  public void otherMethodsAreNotImplementedOnBothChannels() {
    // Unknown method names reach the registered handlers and answer not implemented on both
    // channels.
    assertTrue(send(main, TOAST, "other").notImplemented);
    assertTrue(send(main, NATIVE, "other").notImplemented);
  }
}
