/*
 * Drops clicks that come less than 200 ms after the last accepted one and passes the rest to
 * onDebouncedClick.
 */
package com.telvinix.ce;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener{
  // 200 milliseconds
  private static final long delay = 200L;
  /**
   * Static, so every instance shares one window. A click at 1000 ms is accepted, one at 1150 ms on
   * any listener is dropped, and one at 1200 ms is accepted.
   */
  private static long lastClickTime = 0L;

  /**
   * a callback method when view be clicked.
   */
  protected abstract void onDebouncedClick(View v);

  @Override
  public final void onClick(View v) {
    final long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime >= delay) {
      //update time.
      lastClickTime = currentTime;
      onDebouncedClick(v);
    }
  }
}
