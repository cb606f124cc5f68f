package com.owen.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.owen.base.R;

import java.util.LinkedList;

/**
 * A PagerAdapter that recycles its view holders per view type
 *
 */
public abstract class ReusePagerAdapter<VH extends ReusePagerAdapter.ViewHolder> extends PagerAdapter {
  public static final int NO_POSITION = -1;
  public static final int NO_ID = -1;

  /**
   * Released holders keyed by view type. Each list holds only holders whose views have already
   * been removed from the container.
   */
  private SparseArray<LinkedList<VH>> pools = new SparseArray<>(1);

  /**
   * Get total items count
   */
  public abstract int getItemCount();

  /**
   * Get item view type at position
   */
  public int getItemViewType(int position) {
    return 0;
  }

  /**
   * Create a new ViewHolder
   */
  public abstract VH createViewHolder(ViewGroup container, int viewType);

  /**
   * Bind the ViewHolder with data at position
   */
  public abstract void bindViewHolder(VH holder, int position);

  /**
   * Return whether the view instance is the given obj
   */
  @Override
  public boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    container.removeView(view);
    // Every view handed back here came from instantiateItem, which tags a new holder's view on
    // creation; an untagged view would fail at vh.viewType.
    ViewHolder vh = (ViewHolder) view.getTag(R.id.holder_id);
    int viewType = vh.viewType;
    //reset position & viewType
    vh.viewType = ReusePagerAdapter.NO_ID;
    vh.position = ReusePagerAdapter.NO_POSITION;
    //cache the released VH for reuse
    LinkedList<VH> list = pools.get(viewType);
    if (list == null) {
      list = new LinkedList<>();
      pools.append(viewType, list);
    }
    // push adds at the head and instantiateItem takes from the tail with pollLast, so the oldest
    // released holder of a type is reused first.
    list.push((VH) vh);
  }

  @Override
  public int getCount() {
    return getItemCount();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    int viewType = getItemViewType(position);
    LinkedList<VH> list = pools.get(viewType);
    VH vh = null;
    if (list != null && list.size() != 0) {
      vh = list.pollLast();
    } else {
      vh = createViewHolder(container, viewType);
      // The tag is set only when a holder is created; reused holders keep it, and destroyItem
      // depends on that.
      vh.itemView.setTag(R.id.holder_id, vh);
    }
    vh.position = position;
    vh.viewType = viewType;
    bindViewHolder(vh, position);
    container.addView(vh.itemView);
    // The page key is the item view itself, which matches the identity check in isViewFromObject.
    return vh.itemView;
  }

  public static abstract class ViewHolder {
    public View itemView;
    public int viewType = ReusePagerAdapter.NO_ID;
    public int position = ReusePagerAdapter.NO_POSITION;

    public ViewHolder(View itemView) {
      if (itemView == null) {
        throw new IllegalArgumentException("itemView may not be null");
      }
      this.itemView = itemView;
    }
  }
}
