/*
 * Lets an adapter choose a layout resource for each item, given the item and its position.
 */
package com.velriria.bishang.adapter;

public interface MultiTypeSupport<T> {
    int getLayoutId(T item, int position);
}
