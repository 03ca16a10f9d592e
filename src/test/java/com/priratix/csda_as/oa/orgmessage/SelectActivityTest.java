/*
 * Opens the member's message list and waits for its two rows. It checks the first message, and
 * checks that the unread count fetched afterwards is zero. It then enters edit mode, selects all,
 * deletes, and expects an empty list.
 */
package com.priratix.csda_as.oa.orgmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.OaTest;
import com.priratix.csda_as.oa.orgmessage.view.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 消息列表: the member's OA messages, marked read as shown; 编辑, 全选 and 删除. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest extends OaTest {

    @Test
    public void listsMarksReadSelectsAllAndDeletes() throws Exception {
        login();
        SelectActivity a = Robolectric.setupActivity(SelectActivity.class);
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitLaid(() -> list.getChildCount() == 2);
        assertEquals("少儿街舞一班新增周六课程", text(a, R.id.message_content));
        // Showing the list must already have marked both messages read.
        assertEquals("0", unread());

        a.findViewById(R.id.jump).performClick();
        // The jump tap must reveal the bar holding select-all and delete.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearlayout).getVisibility());
        a.findViewById(R.id.select_all).performClick();
        // Waits until the second box is checked, then the first must be checked too.
        waitLaid(() -> ((CheckBox) all(list, R.id.select_box).get(1)).isChecked());
        assertTrue(((CheckBox) all(list, R.id.select_box).get(0)).isChecked());
        a.findViewById(R.id.delete).performClick();
        waitLaid(() -> list.getChildCount() == 0);
    }

    private String unread() throws Exception {
        // A one-element array lets the listener lambda store the response.
        final String[] count = new String[1];
        // The success listener records the raw response string, and waitFor then waits until it is
        // set.
        new com.priratix.csda_as.Tools.Get(org.robolectric.RuntimeEnvironment.getApplication(),
                com.priratix.csda_as.Tools.HttpUtil.HTTP_GET_OA_NOT_READ_MESSAGE, true).setOnSuccessLisener(r -> count[0] = r);
        waitFor(() -> count[0] != null);
        return count[0];
    }
}
