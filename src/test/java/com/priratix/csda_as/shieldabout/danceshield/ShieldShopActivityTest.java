/*
 * Opens the shield mall and reads its list text to check the ranking, the prizes and the mall
 * banner. A ranked user's row, when clicked, must open MyCircleActivity with only that user's
 * posts. reply wraps a server handler so that a test can change the "result" array of the reply
 * before the app reads it. This is used to cut the ranking to two entries and to drop a winner's
 * userName field.
 */
package com.priratix.csda_as.shieldabout.danceshield;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.shieldabout.danceshield.activity.ShieldShopActivity;
import com.priratix.csda_as.talentcircle.activity.MyCircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

import stubs.server.StandInServer;

/** The shield mall opens on the members' ranking, the exchange and draw prizes and the mall banner; a ranked user opens their circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShieldShopActivityTest extends OldServerTest {

    @Test
    public void opensOnTheRankingAndThePrizes() throws Exception {
        login();
        ShieldShopActivity mall = Robolectric.buildActivity(ShieldShopActivity.class).setup().get();
        View list = mall.findViewById(R.id.recycle_view);
        // Both a prize and a ranked name have to show before the list is read.
        waitFor(() -> texts(list).contains("签名海报") && texts(list).contains("教练阿杰"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("运动护膝") && shown.contains("舞者小溪") && shown.contains("900舞盾"));
        // texts puts a newline after each TextView, so this shows the fourth entry's name, shields
        // and rank as consecutive views.
        assertTrue(shown, shown.contains("舞者小林\n480舞盾\nNo.4"));

        // Jobs.withText yields a view showing that name; the loop climbs parents until it reaches
        // one that has a click listener, which is the row.
        View row = Jobs.withText(list, "教练阿杰");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        View posts = Jobs.next(MyCircleActivity.class).findViewById(R.id.listview);
        waitFor(() -> texts(posts).contains("队伍合练视频"));
        // The other post must be absent, so the circle lists only that user's posts.
        assertFalse(texts(posts), texts(posts).contains("机构本周课表已更新"));
    }

    @Test
    public void aRankingOfTwoShowsBoth() throws Exception {
        login();
        // Entries from index 2 onward are removed, leaving the first two ranked members.
        reply("queryMemberPointsList.spv", rank -> { while (rank.size() > 2) rank.remove(2); });
        View list = Robolectric.buildActivity(ShieldShopActivity.class).setup().get().findViewById(R.id.recycle_view);
        waitFor(() -> texts(list).contains("签名海报") && texts(list).contains("舞盾"));
        // With two entries both are listed in order, and no No.4 rank appears.
        assertTrue(texts(list), texts(list).contains("教练小美\n640舞盾\n教练阿杰\n900舞盾") && !texts(list).contains("No.4"));
    }

    @Test
    public void aWinnerWithoutAMobileLeavesTheMallShowing() throws Exception {
        login();
        // The first prize-log entry loses its userName field before the mall reads it.
        reply("queryPointsPrizeLogList.spv", won -> won.get(0).getAsJsonObject().remove("userName"));
        View list = Robolectric.buildActivity(ShieldShopActivity.class).setup().get().findViewById(R.id.recycle_view);
        waitFor(() -> texts(list).contains("签名海报") && texts(list).contains("教练阿杰"));
    }

    /** Changes the "result" list of the server's reply at that path of the shield mall. */
    private void reply(String path, Consumer<JsonArray> change) {
        // The current handler is fetched first so that the replacement can still build the normal
        // reply and then change it in place.
        StandInServer.Handler handler = server.old.get("/csda-web/shop/points/prize/" + path);
        server.old.put("/csda-web/shop/points/prize/" + path, f -> {
            JsonObject r = (JsonObject) handler.handle(f);
            // The array is changed inside the reply object itself, so the returned reply carries
            // the change.
            change.accept(r.getAsJsonArray("result"));
            return r;
        });
    }
}
