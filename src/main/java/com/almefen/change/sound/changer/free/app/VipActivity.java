/*
 * Shows a scrollable text with two links and two buttons. One button just closes the screen. The
 * other stores the privacy_policy flag that SplashActivity checks, opens MainActivity and closes.
 * The links open local asset pages in WebActivity.
 */
package com.almefen.change.sound.changer.free.app;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.owen.base.datetime.SpHelper;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;

public class VipActivity extends BaseActivity {

  @BindView(R.id.content)
  TextView mContentTv;

  private void openWebPage(String filePath) {
    WebActivity.start(this, filePath);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vip;
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    // Lets the TextView scroll its own text without an enclosing ScrollView.
    mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
  }

  @OnClick({R.id.text1, R.id.text2, R.id.btn1, R.id.btn2})
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.btn1:
        finish();
        break;

      case R.id.btn2:
        // Stored before leaving so that later launches of SplashActivity skip this screen.
        SpHelper.putBoolean("privacy_policy", true);
        MainActivity.start(this, 0);
        finish();
        break;

      case R.id.text1:
        openWebPage("file:///android_asset/html1.html");
        break;

      case R.id.text2:
        openWebPage("file:///android_asset/html2.html");
        break;
    }
  }
}
