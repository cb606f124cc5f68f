/*
 * Covers the launch flow. Once storage permissions are granted, the splash screen opens the
 * consent screen on first launch, and the main screen once consent is stored under the
 * privacy_policy preference. Denying the request routed through the permission library's
 * BridgeActivity finishes the splash with a toast. The consent screen's two buttons store or skip
 * consent, and its two text links open WebActivity on asset pages. The main screen's index extra
 * picks the ViewPager page. Each step takes the next started intent from the shadow application
 * and builds that activity with it.
 */
package com.almefen.change.sound.changer.free.app;

import static com.almefen.change.sound.changer.free.app.TestSupport.idleUntil;
import static com.almefen.change.sound.changer.free.app.TestSupport.nextStarted;
import static com.almefen.change.sound.changer.free.app.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.owen.base.datetime.SpHelper;
import com.owen.tv.movie.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, the consent screen, the bundled pages and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Granting both storage permissions up front lets the splash go straight on. The method returns
   * the intent the splash started and checks that the splash finished, so one call stands for one
   * cold start.
   */
  private Intent launchAllowed() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = nextStarted();
    assertTrue(splash.isFinishing());
    return next;
  }

  @Test
  public void firstLaunchShowsConsentAndAgreeOpensMainFromThenOn() {
    Intent consent = launchAllowed();
    assertEquals(VipActivity.class.getName(), consent.getComponent().getClassName());

    VipActivity vip = Robolectric.buildActivity(VipActivity.class, consent).setup().get();
    tap(vip.findViewById(R.id.btn2));
    // Agreeing stores privacy_policy as true. The second launchAllowed call at the end relies on
    // this flag to route to MainActivity instead of the consent screen.
    assertTrue(SpHelper.getBoolean("privacy_policy", false));
    Intent main = nextStarted();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    // Consent opens the main screen on page 0. The default of -1 makes a missing extra fail the
    // check.
    assertEquals(0, main.getIntExtra("index", -1));
    assertTrue(vip.isFinishing());

    assertEquals(MainActivity.class.getName(), launchAllowed().getComponent().getClassName());
  }

  @Test
  public void deniedStorageShowsToastAndCloses() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent ask = nextStarted();
    assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
    BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
    // The permissions are read back from what the bridge actually requested. The results array
    // below gives two denials for that list.
    String[] permissions = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
    bridge.onRequestPermissionsResult(1, permissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

    // The finish and the toast may both come only after queued main-thread work, so each is polled
    // with idleUntil rather than checked once.
    assertTrue(idleUntil(splash::isFinishing));
    assertTrue(idleUntil(() -> "permission denied!".equals(ShadowToast.getTextOfLatestToast())));
  }

  @Test
  public void disagreeClosesWithoutStoringConsent() {
    VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
    tap(vip.findViewById(R.id.btn1));
    assertTrue(vip.isFinishing());
    // contains, rather than getBoolean, tells an untouched preference apart from one stored as
    // false.
    assertTrue(!SpHelper.contains("privacy_policy"));
    // Nothing is started, so disagreeing leads to no other screen.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void linksOpenTheBundledPages() {
    VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
    int[] links = {R.id.text1, R.id.text2};
    // Links and pages are paired by index: text1 must load html1 and text2 must load html2 from
    // the assets folder.
    String[] pages = {"file:///android_asset/html1.html", "file:///android_asset/html2.html"};
    for (int i = 0; i < links.length; i++) {
      tap(vip.findViewById(links[i]));
      Intent page = nextStarted();
      assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
      WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
      WebView webView = web.findViewById(R.id.webview);
      // The URL is read from the WebView shadow right after setup, so the page must have been
      // loaded during setup.
      assertEquals(pages[i], shadowOf(webView).getLastLoadedUrl());
    }
  }

  @Test
  public void mainScreenOpensOnThePageItsIndexNames() {
    String[] titles = {"Home", "Saved"};
    // Indexes 0 and 1 each build a fresh MainActivity. titles[index] also checks that the adapter
    // names page 0 Home and page 1 Saved.
    for (int index = 0; index < 2; index++) {
      Intent intent = new Intent(app, MainActivity.class).putExtra("index", index);
      MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
      ViewPager pager = main.findViewById(R.id.viewPager);
      assertEquals(index, pager.getCurrentItem());
      assertEquals(titles[index], pager.getAdapter().getPageTitle(index));
    }
  }
}
