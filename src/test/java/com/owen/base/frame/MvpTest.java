/*
 * Checks that MvpBaseActivity and MvpBaseFragment create a presenter, give it the view, forward
 * lifecycle callbacks to it and release it on teardown. The test presenters record callback names
 * in arrival order, so the asserted lists fix both which callbacks run and their order. Messages
 * go from presenter to view through sendMessage and onMessage. post and postDelayed return true
 * while the presenter is bound, and post returns false after teardown, when sendMessage also stops
 * reaching the view.
 */
package com.owen.base.frame;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.owen.tv.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvpTest {

  public static class ActivityPresenter extends MvpBasePresenter<PresenterActivity> {
    /**
     * Callback names in arrival order.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onCreate() {
      events.add("create");
    }

    @Override
    public void onResume() {
      events.add("resume");
    }
  }

  public static class PresenterActivity extends MvpBaseActivity<ActivityPresenter, PresenterActivity> {
    final List<Integer> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // Applied before super.onCreate, the order Android needs for setTheme to affect the content
      // view.
      setTheme(R.style.AppTheme);
      super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onMessage(int code, Bundle bundle) {
      // Records only the code; the bundle is ignored.
      messages.add(code);
    }
  }

  public static class FragmentPresenter extends MvpBaseFragmentPresenter<PresenterFragment> {
    final List<String> events = new ArrayList<>();

    @Override
    public void onCreate() {
      events.add("create");
    }

    @Override
    public void onAttach(Context context) {
      events.add("attach");
    }

    @Override
    public void onViewCreated() {
      events.add("viewCreated");
    }

    @Override
    public void onActivityCreated() {
      events.add("activityCreated");
    }

    @Override
    public void onLazyLoad() {
      events.add("lazyLoad");
    }

    @Override
    public void onDestroyView() {
      events.add("destroyView");
    }
  }

  public static class PresenterFragment extends MvpBaseFragment<FragmentPresenter, PresenterFragment> {
    /**
     * Counts initView calls; a single attach is expected to give exactly one.
     */
    int initialized;

    @Override
    protected int getLayoutId() {
      return R.layout.activity_splash;
    }

    @Override
    protected void initView(View rootView) {
      initialized++;
    }
  }

  @Test
  public void activityPresenterFollowsTheLifecycleAndReachesTheView() {
    ActivityController<PresenterActivity> controller = Robolectric.buildActivity(PresenterActivity.class).setup();
    PresenterActivity activity = controller.get();
    ActivityPresenter presenter = activity.presenter;
    assertSame(activity, presenter.view);
    // setup() runs create, start and resume; only create and resume show because this presenter
    // overrides just those.
    assertEquals(asList("create", "resume"), presenter.events);
    presenter.sendMessage(7);
    assertEquals(asList(7), activity.messages);
    assertTrue(presenter.post(() -> { }));
    assertTrue(presenter.postDelayed(() -> { }, 10));

    controller.pause().stop().destroy();
    // Destroy clears the activity's presenter field.
    assertNull(activity.presenter);
    presenter.sendMessage(8);
    // After destroy, message 8 never reaches the activity.
    assertEquals(asList(7), activity.messages);
    assertFalse(presenter.post(() -> { }));
  }

  @Test
  public void fragmentPresenterGetsTheFragmentCallbacksAndLazyLoadsOnceVisible() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    PresenterFragment fragment = new PresenterFragment();
    // Starting hidden holds back onLazyLoad until the hint becomes true.
    fragment.setUserVisibleHint(false);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    FragmentPresenter presenter = fragment.presenter;
    assertSame(fragment, presenter.view);
    // Attach comes before create, and there is no lazyLoad yet because the fragment is not
    // user-visible.
    assertEquals(asList("attach", "create", "viewCreated", "activityCreated"), presenter.events);
    assertEquals(1, fragment.initialized);
    assertTrue(presenter.post(() -> { }));

    fragment.setUserVisibleHint(true);
    // Becoming visible after activityCreated triggers lazyLoad once, as the fifth event.
    assertEquals("lazyLoad", presenter.events.get(4));
    assertEquals(5, presenter.events.size());

    host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    // Removal calls onDestroyView, after which the fragment drops its presenter and posting fails.
    assertEquals("destroyView", presenter.events.get(5));
    assertNull(fragment.presenter);
    assertFalse(presenter.post(() -> { }));
  }
}
