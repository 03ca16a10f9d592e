package com.priratix.csda_as.utils.decoration;

import com.priratix.csda_as.Utils.ItemDecoration.CirclePictureDecoration;

/**
 * The newer screens' name for {@link CirclePictureDecoration}.
 */
public class GridSpacingDecoration extends CirclePictureDecoration {

    public GridSpacingDecoration(int spacing) {
        super(spacing);
    }
}
