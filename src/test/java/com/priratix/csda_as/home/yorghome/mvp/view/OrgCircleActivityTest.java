/*
 * Opens OrgCircleActivity, waits until its adapter holds the org circle's two posts, and checks
 * the view type of each row. OrgCircleTitleAction is then invoked directly instead of tapping the
 * title bar. As a guest, the action starts LoginActivity. After login() it shows a dialog, and
 * picking the picture item starts GroupSelectActivity with the group entry type and the chosen
 * menu.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.circle.GroupSelectActivity;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 机构圈: the org circle's posts (not the dance circle's); 发布 asks a guest to log in, a user what to post. */
@RunWith(RobolectricTestRunner.class)
public class OrgCircleActivityTest extends OldServerTest {

    @Test
    public void listsTheOrgCircleAndPublishesAfterLogin() throws Exception {
        OrgCircleActivity a = Robolectric.setupActivity(OrgCircleActivity.class);
        waitFor(() -> a.circleAdapter.getItemCount() == 2);
        // newest first: c4 with two pictures (a grid), c3 with one
        assertEquals(0, a.circleAdapter.getItemViewType(0));
        assertEquals(2, a.circleAdapter.getItemViewType(1));
        // The action is run with null in place of the clicked view; the test relies on it not
        // reading that view.
        new OrgCircleTitleAction(a).performAction(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        new OrgCircleTitleAction(a).performAction(null);
        // The dialog is reached as the latest AlertDialog. The item clicked is MENU_PICTURE, the
        // value the next screen must receive as EXTRA_MENU.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(GroupSelectDialog.MENU_PICTURE);
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupSelectActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("GROUP", post.getStringExtra("ENTRY_TYPE_FROM"));
        // getIntExtra returns -1 when the extra is absent.
        assertEquals(GroupSelectDialog.MENU_PICTURE, post.getIntExtra(GroupSelectActivity.EXTRA_MENU, -1));
    }
}
