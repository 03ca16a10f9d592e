/*
 * Adds a click handler to the talent row adapter that starts the personal zone screen for the
 * clicked row.
 */
package com.priratix.csda_as.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.discover.adapters.TalentAdapter;
import com.priratix.csda_as.discover.models.TalentModel;
import com.priratix.csda_as.zone.PersonzoneActivity;

/**
 * The popularity list's rows: {@link TalentAdapter} (avatar, nickname, fans), whose avatar opens
 * the talent's home page.
 */
public class MoreTalentAdapter extends TalentAdapter {

    public MoreTalentAdapter(final Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // pos selects the model through getItem, and its user id and icon go along under
                // the extras talentId and talentIcon.
                TalentModel talent = getItem(pos);
                Intent intent = new Intent(context, PersonzoneActivity.class);
                intent.putExtra("talentId", talent.getUserId());
                intent.putExtra("talentIcon", talent.getIcon());
                context.startActivity(intent);
            }
        });
    }
}
