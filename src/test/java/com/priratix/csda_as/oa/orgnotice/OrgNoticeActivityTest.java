/*
 * Opens the org notice list and waits for three notices. It checks that the first is unread, with
 * its red dot shown. It taps that notice and checks the detail screen is started with its id.
 * Building the detail screen must turn that same list item read, after which the dot hides.
 */
package com.priratix.csda_as.oa.orgnotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.message.MessageDetailActivity;
import com.priratix.csda_as.oa.OaTest;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 机构公告: the notices of the user's org, unread marked; one opened is read, and its mark goes. */
@RunWith(RobolectricTestRunner.class)
public class OrgNoticeActivityTest extends OaTest {

    @Test
    public void listsTheOrgsNoticesAndReadsOne() throws Exception {
        login();
        OrgNoticeActivity a = Robolectric.setupActivity(OrgNoticeActivity.class);
        ListView list = a.findViewById(R.id.listview);
        waitLaid(() -> list.getCount() == 3);
        AdEntity first = (AdEntity) list.getItemAtPosition(0);
        assertEquals("考级报名开始", first.getmBack());
        // The visible dot marks the first notice as unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.dot_red).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("on2", open.getStringExtra("id"));
        // The detail screen is built from the started Intent so its load can mark the notice read.
        Robolectric.buildActivity(MessageDetailActivity.class, open).setup();
        // Waits on the very item object held by the list, so the change must reach it.
        waitLaid(() -> "1".equals(first.getIfRead()));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.dot_red).getVisibility());
    }
}
