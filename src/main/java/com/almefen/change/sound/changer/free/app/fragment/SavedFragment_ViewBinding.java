/*
 * Fills SavedFragment's list and empty-hint fields from the inflated layout. If either id is
 * absent, it throws an exception that names the field. unbind nulls both fields once, and a second
 * call throws.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.owen.tv.movie.R;

public class SavedFragment_ViewBinding implements Unbinder {
    private SavedFragment target;

    @UiThread
    public SavedFragment_ViewBinding(SavedFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_hint_tv, "field 'emptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SavedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind hits the guard above.
        this.target = null;

        target.mRecyclerView = null;
        target.emptyTv = null;
    }
}
