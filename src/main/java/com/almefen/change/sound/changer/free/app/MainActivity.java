/*
 * Shows two swipeable pages, the voice changer and the saved sounds, in one ViewPager whose tab
 * titles come from string resources. start() passes the page to open first as the int extra
 * "index", which initViews applies only after the adapter is set.
 */
package com.almefen.change.sound.changer.free.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.frame.BaseActivity;
import com.almefen.change.sound.changer.free.app.fragment.ChangerFragment;
import com.almefen.change.sound.changer.free.app.fragment.SavedFragment;

/**
 * The home page and the saved sounds as two pages; the "index" extra names the one shown first.
 */
public class MainActivity extends BaseActivity {

  /**
   * Per getItem below, 0 selects the changer page and 1 the saved page.
   */
  public static void start(Context context, int index) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void initViews() {
    ViewPager viewPager = findViewById(R.id.viewPager);
    final int[] titles = {R.string.tab_home, R.string.tab_saved};
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // Every position but 0 yields the saved page, so adding a third title would give it a
        // SavedFragment unless a branch is added here.
        return position == 0 ? ChangerFragment.newInstance() : SavedFragment.newInstance();
      }

      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return getString(titles[position]);
      }
    });
    // A missing extra falls back to 0, the changer page.
    viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
  }
}
