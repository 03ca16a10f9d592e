/*
 * A one-column picker of the two values in GENDERS; confirm passes the chosen string to the
 * listener.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Picks 男 or 女.
 */
public class GenderSelectPopView extends PickerPopView {

    public interface OnGenderPickedListener {
        void onGenderPickCompleted(String genderStr);
    }

    public static class Builder extends Options<Builder> {
        private final OnGenderPickedListener listener;

        public Builder(Context context, OnGenderPickedListener listener) {
            super(context);
            this.listener = listener;
        }

        public GenderSelectPopView build() {
            return new GenderSelectPopView(this);
        }
    }

    /**
     * Array order is row order, so the first entry starts picked.
     */
    private static final String[] GENDERS = {"男", "女"};
    private final Builder builder;
    private final NumberPicker picker;

    private GenderSelectPopView(Builder builder) {
        super(builder);
        // The builder is kept so that onConfirm can reach its listener.
        this.builder = builder;
        picker = addColumn();
        setValues(picker, GENDERS);
    }

    @Override
    protected void onConfirm() {
        // The picker's value runs from 0 to 1 and indexes GENDERS directly.
        builder.listener.onGenderPickCompleted(GENDERS[picker.getValue()]);
    }
}
