package com.priratix.csda_as.skin;

/**
 * @类: ISkinUpdate
 * @描述: 换肤接口
 */
public interface ISkinUpdate {
    /**
     * Called when the skin changes, so the implementer can reapply its colours.
     */
    void updateTheme();  //换色
}
