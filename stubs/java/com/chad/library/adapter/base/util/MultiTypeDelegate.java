// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate: maps view types to layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T item);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        // An unregistered view type gives 0 in this stub, while the library's MultiTypeDelegate
        // returns its not-found value of -404.
        return layouts.get(viewType);
    }
}
