package com.priratix.csda_as.Utils.ItemDecoration;

import com.priratix.csda_as.utils.decoration.GridSpacingDecoration;

/**
 * The older screens' name for {@link GridSpacingDecoration}.
 */
public class CirclePictureDecoration extends GridSpacingDecoration {

    public CirclePictureDecoration(int spacing) {
        super(spacing);
    }
}
