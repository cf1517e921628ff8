// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served by any registry here: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the options in a dialog list instead of the real library's wheel. Tapping a row closes
 * the dialog and calls onOptionsSelect(row, 0, 0, rowView). The cancel button and, unless
 * setOutSideCancelable(false), a tap outside close it without a call.
 */
public class OptionsPickerView {

    private final Builder builder;
    private final List<String> texts = new ArrayList<>();

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** Items show getPickerViewText() when they are IPickerViewData, otherwise toString(). */
    public void setPicker(List<?> items) {
        texts.clear();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
        }
    }

    public void show() {
        final Context context = builder.context;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (builder.contentTextSize > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                }
                return view;
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(listView)
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The tapped row view is passed as v here, unlike the library, which passes the
                // view given to show(View), so v is null after a plain show(); there is also no
                // null check on the listener, which the library makes before calling it.
                builder.listener.onOptionsSelect(position, 0, 0, view);
            }
        });
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消";
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** No submit button: a row tap submits. */
        public Builder setSubmitText(String text) {
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /** The wheel's button text size; not used by the list. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        /** The wheel's title text size; the list has no title. */
        public Builder setTitleSize(int size) {
            return this;
        }

        /** Row text size in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** Linkage only matters for the wheel's second and third columns, which the list lacks. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /** Labels are a wheel feature; the list has none. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** A list does not wrap around. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** The list is always a dialog. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
