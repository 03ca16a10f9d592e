/*
 * Drives CItyActivity with a located province set through ToolsUtil. The test waits for the
 * province list to load from the server and taps its third row. It then checks that a
 * "chooselocation" broadcast carries that province's id and that the activity finishes.
 */
package com.priratix.csda_as.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CItyActivityTest extends OldServerTest {

    @Test
    public void listsTheProvincesAndAPickIsBroadcast() throws Exception {
        // Gson builds the location from JSON that holds only a province, so every other BDLocation
        // field keeps Gson's default value.
        ToolsUtil.setLocation(new Gson().fromJson("{\"province\":\"上海市\"}", BDLocation.class));
        CItyActivity activity = Robolectric.buildActivity(CItyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The adapter fills after the activity has started, so the test waits for three rows
        // before it clicks position 2.
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(2);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any broadcast sent earlier in the run does not
        // affect the result.
        Intent pick = sent.get(sent.size() - 1);
        assertEquals("chooselocation", pick.getAction());
        assertEquals("310000", pick.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }
}
