/*
 * Binds the notice row of the education list. It reads the adapter's shared notice list and
 * reverses a copy of it. Up to the first three entries of that reversed list are passed to the
 * scrolling text widget. Tapping any shown text opens the organisation notice screen; the tapped
 * entry's url and title are not used.
 */
package com.priratix.csda_as.oa.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.oa.adapter.EducationAdapter;
import com.priratix.csda_as.oa.ibiz.One;
import com.priratix.csda_as.oa.orgnotice.OrgNoticeActivity;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.widget.ADTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneHolder extends BaseViewHolder<One, EducationAdapter> {
	private Context mContext;
	public OneHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void setUpView(One model, int position, final EducationAdapter adapter) {
		// A reversed copy: reversing the adapter's own list would flip the order on every rebind.
		final List<AdEntity> models = new ArrayList<>(adapter.mResultBeen);
		Collections.reverse(models);
		mContext = adapter.mContext;
		// With an empty list the widget gets no texts and no click listener.
		if (models.size() > 0) {
			ADTextView adTextView = (ADTextView) getView(R.id.org_notice_tv);
			// The sublist is a view on the reversed copy, so only the last three adapter entries,
			// newest first if the adapter appends, reach the widget.
			if (models.size() > 3) {
				adTextView.setmTexts(models.subList(0, 3));
			} else {
				adTextView.setmTexts(models);
			}
			adTextView.setOnClickListener(new ADTextView.onClickListener() {
				@Override
				public void onClick(String mUrl, String title) {
					mContext.startActivity(new Intent(mContext, OrgNoticeActivity.class));
				}
			});
		}
	}

}
