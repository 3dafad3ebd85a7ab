package com.cyrotor.reservation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.base.BaseConfig;

/**
 * Shows the document at BaseConfig.menuUrl (restaurant menu, price list or a privileges file).
 * The title is the "title" extra, or BaseConfig.menuName without it.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title != null ? title : BaseConfig.menuName);
        WebView webView = findViewById(R.id.wv_menu);
        webView.setWebViewClient(new WebViewClient());
        // A file the page can't show (such as a PDF) is handed to a viewer app.
        webView.setDownloadListener((url, userAgent, disposition, mimeType, length) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimeType));
            } catch (ActivityNotFoundException ignored) {
                // No app on the device can view this type; the menu stays open.
            }
        });
        webView.loadUrl(BaseConfig.menuUrl);
    }

    @Override
    protected void initInjector() {
    }
}
