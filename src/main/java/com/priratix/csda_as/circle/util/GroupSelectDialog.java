package com.priratix.csda_as.circle.util;

import android.content.Context;

import com.priratix.csda_as.talentcircle.util.CHooseDialog;

/**
 * Asks what to post, pictures or a video, and hands the choice ({@link #MENU_PICTURE} or
 * {@link #MENU_VIDEO}) to its listener. Callers name the setter in several ways; all set the same
 * listener.
 */
public class GroupSelectDialog extends CHooseDialog {
    public static final int MENU_PICTURE = 0;
    public static final int MENU_VIDEO = 1;

    public GroupSelectDialog(Context context) {
        super(context);
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        setDialogCallback(new Dialogcallback() {
            @Override
            public void dia_upVideo() {
                listener.onSelect(MENU_VIDEO);
            }

            @Override
            public void dia_upPic() {
                listener.onSelect(MENU_PICTURE);
            }
        });
    }

    public void setCallback(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    public void setListener(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    public interface OnSelectListener {
        void onSelect(int menu);
    }
}
