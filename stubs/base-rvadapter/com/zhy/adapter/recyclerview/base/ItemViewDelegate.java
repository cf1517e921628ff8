// Stand-in for base-rvadapter 3.x (com.zhy.adapter.recyclerview), not served by any registry here: only the members this app calls.
package com.zhy.adapter.recyclerview.base;

/** One kind of row: its layout, which items it shows, and how it binds them. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
