package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Intent;
import android.os.Bundle;
import com.priratix.csda_as.circle.GroupSelectActivity;
import com.priratix.csda_as.circle.util.GroupSelectDialog;

/**
 * The post chosen in the group row (pictures or a video): opens its publish screen with the bundle.
 */
public class GroupSelectCallback implements GroupSelectDialog.OnSelectListener {
    private final ThreeHolder holder;
    private final Bundle bundle;

    public GroupSelectCallback(ThreeHolder holder, Bundle bundle) {
        this.holder = holder;
        this.bundle = bundle;
    }

    @Override
    public void onSelect(int menu) {
        holder.context.startActivity(new Intent(holder.context, GroupSelectActivity.class).putExtras(bundle)
                .putExtra(GroupSelectActivity.EXTRA_MENU, menu));
    }
}
