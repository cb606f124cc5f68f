/*
 * Loads the URL passed in the "path" extra by start into a WebView; VipActivity uses it to show
 * local asset pages.
 */
package com.almefen.change.sound.changer.free.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;

public class WebActivity extends BaseActivity {

  public static void start(Context context, String filePath) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("path", filePath);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_web;
  }

  @Override
  protected void initViews() {
    WebView webView = findViewById(R.id.webview);
    String url = getIntent().getStringExtra("path");
    // No WebView settings are changed, so the page loads with the WebView defaults.
    webView.loadUrl(url);
  }

}
