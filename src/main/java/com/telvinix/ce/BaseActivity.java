/*
 * Fixes the creation order for screens: the final onCreate sets the content view from getLayoutId,
 * then calls initViews, then initData, so views exist before data is bound. Clicks routed through
 * clickListener are debounced and end in onViewClicked.
 */
package com.telvinix.ce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {

  protected DebouncedClickListener clickListener = new ForwardingClickListener(this);

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A zero id is rejected. getLayoutId is called twice, so it must return the same value both
    // times.
    if (getLayoutId() == 0) {
      throw new IllegalArgumentException("you must return a right resource id");
    }
    setContentView(getLayoutId());
    initViews();
    initData(savedInstanceState);
  }

  protected abstract int getLayoutId();

  protected abstract void initViews();

  protected abstract void initData(Bundle savedInstanceState);

  protected abstract void onViewClicked(final View v);
}
