/*
 * Shows the page at url in a WebView with JavaScript enabled, on a black background, after
 * clearing the cache, with a close button that finishes the activity. afterViews configures the
 * WebView, starts loading the page and installs the clients. Links the page follows are loaded
 * into the same WebView, and a page that closes its window also finishes the activity.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.cyrotor.centalineclub.common.R;

public class VirtualViewerActivity
    extends Activity {
  public static final String EXTRA_URL = "url";

  protected WebView webView;

  protected View closeBtn;
  public String url;

  private static final String TAG = "VirtualViewerActivity";

  /**
   * webView, closeBtn and url must already be set when this runs.
   */
  protected void afterViews() {
    WebSettings webSettings = webView.getSettings();

    // 设置与Js交互的权限
    webSettings.setJavaScriptEnabled(true);
    // 保存表单数据
    webSettings.setSaveFormData(true);
    // 改变背景
    webView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
    // 清除缓存
    webView.clearCache(true);
    Log.i(TAG, "afterViews: web load url:"+url);
    webView.loadUrl(url);
    WebChromeClient wvcc = new WebChromeClient();
    webView.setWebChromeClient(wvcc);

    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // onCloseWindow fires when the page's script closes its window. Finishing here leaves the
    // screen just as the close button does.
    WebChromeClient webChromeClient = new WebChromeClient() {
      @Override
      public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        VirtualViewerActivity.this.finish();
      }
    };
    // 链接在当前WebView中打开
    webView.setWebViewClient(new MyWebChromeClient());
    webView.setWebChromeClient(webChromeClient);
  }

  private class MyWebChromeClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Log.i(TAG, "shouldOverrideUrlLoading: web load url:"+request.getUrl().toString());
      webView.loadUrl(request.getUrl().toString());
      return true;
    }
  }
}
