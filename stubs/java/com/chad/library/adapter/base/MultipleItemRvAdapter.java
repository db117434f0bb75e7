// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultipleItemRvAdapter, as the app uses it: the
// subclass's getViewType(item) is the view type and the MultiTypeDelegate holds the layout of each
// type (no item providers).
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    private MultiTypeDelegate<T> mMultiTypeDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T item);

    /**
     * Never called here; the library calls it from finishInitialize.
     */
    public abstract void registerItemProvider();

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mMultiTypeDelegate.getLayoutId(viewType);
    }
}
