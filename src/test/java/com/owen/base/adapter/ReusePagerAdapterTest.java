/*
 * Tests that ReusePagerAdapter recycles page views by view type. Pages reports four pages
 * alternating types 0 and 1, counts holder creations and records the last bound position. A
 * destroyed type 0 page is kept and handed back for the next type 0 position, where it is rebound.
 * A type 1 position still needs a new holder.
 */
package com.owen.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReusePagerAdapterTest {

  static class Holder extends ReusePagerAdapter.ViewHolder {
    Holder(View itemView) {
      super(itemView);
    }
  }

  /** Even pages are of type 0, odd pages of type 1. */
  static class Pages extends ReusePagerAdapter<Holder> {
    /**
     * Increases once per createViewHolder call, so it stays at 2 when a view is reused.
     */
    int created;
    int lastBound = -1;

    @Override
    public int getItemCount() {
      return 4;
    }

    @Override
    public int getItemViewType(int position) {
      return position % 2;
    }

    @Override
    public Holder createViewHolder(ViewGroup container, int viewType) {
      created++;
      return new Holder(new View(container.getContext()));
    }

    @Override
    public void bindViewHolder(Holder holder, int position) {
      lastBound = position;
    }
  }

  @Test
  public void destroyedPageIsReusedForTheNextPageOfItsType() {
    FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    Pages pages = new Pages();
    View first = (View) pages.instantiateItem(container, 0);
    pages.destroyItem(container, 0, first);
    // destroyItem takes the view out of the container.
    assertEquals(0, container.getChildCount());

    View odd = (View) pages.instantiateItem(container, 1);
    assertNotSame(first, odd);
    // Position 1 is type 1, so the kept type 0 view cannot serve it and a second holder is
    // created.
    assertEquals(2, pages.created);

    View even = (View) pages.instantiateItem(container, 2);
    // Position 2 is type 0, so the destroyed first view comes back without a third creation and is
    // bound to position 2.
    assertSame(first, even);
    assertEquals(2, pages.created);
    assertEquals(2, pages.lastBound);
    // The holder travels on the view as a tag under holder_id, with its position and type updated
    // on reuse.
    Holder holder = (Holder) even.getTag(com.owen.base.R.id.holder_id);
    assertEquals(2, holder.position);
    assertEquals(0, holder.viewType);
    // Two children remain: the odd page and the reused even page.
    assertEquals(2, container.getChildCount());
    assertEquals(4, pages.getCount());
  }
}
