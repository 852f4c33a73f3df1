/*
 * Forwards each click that passes the debounce to its owner's onViewClicked.
 */
package com.telvinix.ce;

import android.view.View;

class ForwardingClickListener extends DebouncedClickListener {
  final BaseActivity owner;

  ForwardingClickListener(BaseActivity context) {
    owner = context;
  }

  @Override
  protected void onDebouncedClick(View v) {
    owner.onViewClicked(v);
  }
}
