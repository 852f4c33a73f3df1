/*
 * Shows a page in a WebView under the title bar from BaseTitleActivity. initViews configures the
 * WebView and routes the left action through the debounced clickListener. initData then reads the
 * intent extras, clears cookies and loads a URL, raw HTML or a fallback address. Page script talks
 * back through the object registered as "hgg". nav_title stores a title and subtitle and sends a
 * message that handleMessage turns into updateTitleBar. selectLocationDone hands a string back to
 * the caller and closes the screen.
 */
package com.telvinix.ce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvinix.ce.handler.MessageHandler;

public class WebViewActivity extends BaseTitleActivity implements
    MessageHandler.HandleMessageDoneListener {
  /**
   * The only message what value that handleMessage acts on; nav_title sends it.
   */
  private final int updateTitleMessage = 1;
  private final int constantTwo = 2;
  private final int constantThree = 3;
  private WebView webView;
  private String title;
  private String subtitle;
  private String extraUrl;
  private String extraHtml;

  private MessageHandler messageHandler;

  public WebViewActivity() {
  }

  @Override
  public void onBackPressed() {
    // Back first walks the page history. The activity is left only when there is nothing to go
    // back to or the WebView is gone.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    clearCookies(getApplicationContext());
    // Nulling webView after destroy lets the null checks in onResume, onPause and onBackPressed
    // skip it.
    if (webView != null) {
      webView.destroy();
      webView = null;
    }
  }

  @Override
  protected void initViews() {
    super.initViews();

    setupWebView();
    // super attaches no finish listener because handlesBackAction returns true. Clicks on the left
    // action therefore go through the debounced clickListener to onViewClicked, which defers to
    // onBackPressed.
    this.leftActionView
        .setOnClickListener(this.clickListener);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The title must be parsed before setTitle, and cookies cleared before loadContent starts the
    // first request.
    parseIntent();
    resetSubtitle();
    setTitle(title);
    clearCookies(getApplicationContext());
    loadContent();
    messageHandler = new MessageHandler<>(this, this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_web_view;
  }

  @Override
  protected void onViewClicked(final View v) {
    switch (v.getId()) {
      case R.id.tv_left_action:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  protected boolean handlesBackAction() {
    return true;
  }

  private void resetSubtitle() {
    // The subtitle starts hidden and empty until a page supplies one through nav_title.
    this.subtitleView.setVisibility(View.GONE);
    this.subtitleView.setText("");
  }

  private void parseIntent() {
    final Intent intent = getIntent();

    // extra_data1 is a URL, extra_data2 the title and extra_data3 raw HTML; missing extras leave
    // the fields null.
    if (null != intent) {
      extraUrl = intent.getStringExtra("extra_data1");
      title = intent.getStringExtra("extra_data2");
      extraHtml = intent.getStringExtra("extra_data3");
      Log.e("", "url: " + extraUrl);
    }
  }

  @SuppressLint("JavascriptInterface")
  private void setupWebView() {
    webView = findViewById(R.id.web_content);
    webView.requestFocus();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Remote debugging is turned on only when the FLAG_DEBUGGABLE bit is set in the app's flags.
      WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
    WebSettings webSettings = webView.getSettings();

    webSettings.setAllowFileAccess(true);
    webSettings
        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    // 支持缩放
    webSettings.setSupportZoom(true);
    // 设置内置的缩放控件
    webSettings.setBuiltInZoomControls(false);
    // 增加可视区域
    webSettings.setUseWideViewPort(true);
    // 允许内容访问
    webSettings.setAllowContentAccess(true);
    // 禁止打开新窗口
    webSettings.setSupportMultipleWindows(false);
    // 允许缓存
    webSettings.setAppCacheEnabled(true);
    // 支持 localStorage
    webSettings.setDomStorageEnabled(true);
    // 支持 js
    webSettings.setJavaScriptEnabled(true);
    // 设置缓存模式
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings
          .setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    // Page script calls HggJavaScriptObject's methods through the global name hgg.
    webView.addJavascriptInterface(new HggJavaScriptObject(), "hgg");
  }

  private void loadContent() {
    // A URL wins over HTML, and with neither a fixed address is loaded. For example, MainActivity
    // passes only a URL, so the map asset is loaded.
    if (!StringUtils.isEmpty(extraUrl)) {
      webView.loadUrl(extraUrl);
    } else if (!StringUtils.isEmpty(extraHtml)) {
      webView.loadData(extraHtml, "text/html; charset=UTF-8", null);
    } else {
      String url = "https://www.sample-site.example";
      webView.loadUrl(url, null);
    }
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == updateTitleMessage) {
      updateTitleBar();
    }
  }

  private void updateTitleBar() {
    // With both strings the title drops to 16 dip and the subtitle shows. With only a title it is
    // 18 dip and the subtitle hides. With no title nothing changes. nav_title("Map") takes the
    // second branch because the subtitle is set to empty.
    if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(subtitle)) {
      this.titleView.setText(title);
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
      this.subtitleView.setText(subtitle);
      this.subtitleView.setVisibility(View.VISIBLE);
    } else if (!StringUtils.isEmpty(title)) {
      this.titleView.setText(title);
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
      this.subtitleView.setVisibility(View.GONE);
    }
  }

  private void clearCookies(final Context context) {
    // The sync manager instance is created before CookieManager is used. Accepting stays on while
    // every stored cookie is removed.
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.removeAllCookie();
  }

  /**
   * These methods only store values and send a message, leaving view changes to handleMessage.
   */
  private class HggJavaScriptObject {
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void nav_title(String title, String subtitle) {
      WebViewActivity.this.title = title;
      WebViewActivity.this.subtitle = subtitle;
      WebViewActivity.this.messageHandler.sendEmptyMessage(updateTitleMessage);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void nav_title(String title) {
      WebViewActivity.this.title = title;
      WebViewActivity.this.subtitle = "";
      WebViewActivity.this.messageHandler.sendEmptyMessage(updateTitleMessage);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void selectLocationDone(String result) {
      Intent intent = new Intent();
      intent.putExtra("extra_data", result);
      // RESULT_OK with extra_data is what MainActivity.onActivityResult reads for request code 1,
      // and finish hands control back to it.
      WebViewActivity.this.setResult(Activity.RESULT_OK, intent);
      WebViewActivity.this.finish();
      Log.e("WebViewActivity", result);
    }
  }
}
