/*
 * In onCreate, registers one handler on an m for two native helpers. "selectLocation" opens
 * WebViewActivity on a bundled map page and answers later, from onActivityResult, with the string
 * that page returns. "hideKeyboard" answers at once, then hides the soft keyboard of the focused
 * view.
 */
package com.telvinix.ce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import c.a.a.a.k;
import c.a.a.a.m;

import io.flutter.app.a_2;

public class MainActivity extends a_2 {
  private m.Result pendingResult;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    c.a.b.a_2.a(this);

    m channel = new m(a(), "com.telvinix.ce/channel_native_utils");
    channel.a((k call, m.Result result) -> {
      // Every call, whatever its method, replaces pendingResult, and onActivityResult answers
      // through whichever one was stored last.
      pendingResult = result;

      switch (call.a) {
        case "selectLocation": {
          Intent intent = new Intent();
          intent.setClass(this, WebViewActivity.class);
          intent.putExtra("extra_data1", "file:///android_asset/web/map.html");
          intent.putExtra("extra_data2", getString(R.string.text_map_select_point));
          // Request code 1 ties this launch to onActivityResult. WebViewActivity reads extra_data1
          // as the URL to load and extra_data2 as the title.
          startActivityForResult(intent, 1);
          break;
        }

        case "hideKeyboard": {
          // Answered before the early returns, so the caller gets a reply even when no view has
          // focus or no input manager exists.
          result.a(null);
          View view = getCurrentFocus();
          if (view == null) return;
          InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (manager == null) return;
          manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          break;
        }

        default:
          result.a();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      // A cancelled pick answers with an empty string. On RESULT_OK the value is the extra_data
      // set by WebViewActivity's selectLocationDone.
      String result = resultCode == RESULT_OK ? data.getStringExtra("extra_data") : "";
      pendingResult.a(result);
    }
  }
}
