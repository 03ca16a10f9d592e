package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A label on the left (the layout's contentDescription) and an editable value on the right.
 */
public class TextEditView extends TwoTextView {
    public TextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createRight(Context context) {
        EditText edit = new EditText(context);
        // An empty field shows its label as a hint.
        edit.setHint(getContentDescription());
        return edit;
    }
}
