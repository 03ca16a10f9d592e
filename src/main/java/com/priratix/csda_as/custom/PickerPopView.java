/*
 * Builds a bottom pop-up in code: a bar with a cancel button at the start and a confirm button at
 * the end, above a row where subclasses add NumberPicker columns with addColumn and fill them with
 * setValues. Options carries the texts, sizes and colours for the subclass builders. Both buttons
 * dismiss the pop-up, and only confirm first calls the subclass's onConfirm.
 */
package com.priratix.csda_as.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom pop-up with cancel and confirm buttons over one or more wheel columns; the base of the
 * area, organisation and gender pickers.
 */
public abstract class PickerPopView extends PopupWindow {

    /**
     * B is the subclass builder, so each setter can return it with an unchecked cast and chained
     * calls keep the subclass's own methods.
     */
    @SuppressWarnings("unchecked")
    public static abstract class Options<B extends Options<B>> {
        final Context context;
        String confirm = "确定";
        String cancel = "取消";
        int btnTextSize = 16;
        int viewTextSize = 16;
        /**
         * Colours are ARGB ints, fully opaque here.
         */
        int colorCancel = 0xFF999999;
        int colorConfirm = 0xFF009900;

        protected Options(Context context) {
            this.context = context;
        }

        public B textConfirm(String text) {
            confirm = text;
            return (B) this;
        }

        public B textCancel(String text) {
            cancel = text;
            return (B) this;
        }

        public B btnTextSize(int size) {
            btnTextSize = size;
            return (B) this;
        }

        public B viewTextSize(int size) {
            viewTextSize = size;
            return (B) this;
        }

        public B colorCancel(int color) {
            colorCancel = color;
            return (B) this;
        }

        public B colorConfirm(int color) {
            colorConfirm = color;
            return (B) this;
        }
    }

    private final Options<?> options;
    private final LinearLayout columns;

    protected PickerPopView(Options<?> options) {
        super(options.context);
        this.options = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        FrameLayout bar = new FrameLayout(context);
        // Button texts, colours and size are read here, so changing Options after building has no
        // effect on the buttons.
        bar.addView(button(options.cancel, options.colorCancel, false),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        bar.addView(button(options.confirm, options.colorConfirm, true),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(bar);
        columns = new LinearLayout(context);
        root.addView(columns);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Because it is focusable with outside touch on, a tap outside the pop-up closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private TextView button(String text, int color, final boolean confirm) {
        TextView button = new TextView(options.context);
        // This converts 12 dp to pixels: at density 2.0 each side gets 24 px of padding.
        int padding = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.btnTextSize);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; confirm reports first and then dismisses.
                if (confirm) {
                    onConfirm();
                }
                dismiss();
            }
        });
        return button;
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(options.context);
        // Blocks focus to the picker's inner text field, so rows can't be typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the default
        // size.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.viewTextSize,
                    options.context.getResources().getDisplayMetrics()));
        }
        // A width of 0 with weight 1 shares the row equally among the columns; -2 is a
        // WRAP_CONTENT height.
        columns.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        return picker;
    }

    /**
     * Shows the values in the column, the first one picked; an empty list shows one blank row.
     */
    protected static void setValues(NumberPicker picker, String[] values) {
        // The labels are cleared first so the new range is never paired with the old, shorter
        // label array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        // Three values give a range of 0 to 2; none gives 0 to 0, labelled with one empty string.
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
    }

    protected abstract void onConfirm();

    public void showPopWin(Activity activity) {
        // Anchored to the activity's decor view at the bottom edge, with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
