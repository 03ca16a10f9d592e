/*
 * A one-column picker over a list of TextValue entries that shows each entry's text; confirm
 * reports the picked entry's value and text.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.widget.NumberPicker;

import com.priratix.csda_as.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one organisation of a list; gives its value (id) and text (name).
 */
public class OrgSelectPopView extends PickerPopView {

    public interface OnOrgPickedListener {
        void onOrgPickCompleted(String orgIds, String orgName);
    }

    public static class Builder extends Options<Builder> {
        private final OnOrgPickedListener listener;
        private List<TextValue> data = new ArrayList<>();

        public Builder(Context context, OnOrgPickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setData(List<TextValue> data) {
            // null is taken as an empty list, so build never sees null.
            this.data = data == null ? new ArrayList<TextValue>() : data;
            return this;
        }

        public OrgSelectPopView build() {
            return new OrgSelectPopView(this);
        }
    }

    private final Builder builder;
    private final NumberPicker picker;

    private OrgSelectPopView(Builder builder) {
        super(builder);
        this.builder = builder;
        picker = addColumn();
        // Names follow the list order, so the picker's row index also indexes data.
        String[] names = new String[builder.data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = builder.data.get(i).getText();
        }
        setValues(picker, names);
    }

    @Override
    protected void onConfirm() {
        // An empty list still shows one blank row at index 0, so get(0) would throw without this
        // guard; with it, confirm reports nothing and just closes.
        if (!builder.data.isEmpty()) {
            TextValue org = builder.data.get(picker.getValue());
            // The value goes out as orgIds and the text as orgName.
            builder.listener.onOrgPickCompleted(org.getValue(), org.getText());
        }
    }
}
