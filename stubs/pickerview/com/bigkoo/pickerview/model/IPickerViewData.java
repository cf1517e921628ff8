// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served by any registry here: only the members this app calls.
package com.bigkoo.pickerview.model;

/** An option item that supplies its own display text. */
public interface IPickerViewData {
    String getPickerViewText();
}
