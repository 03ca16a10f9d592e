package com.priratix.csda_as.shieldabout.danceshield;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The shield mall opens on the members' ranking, the exchange and draw prizes and the mall banner; a ranked user opens their circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShieldShopActivityTest extends OldServerTest {

    @Test
    public void opensOnTheRankingAndThePrizes() throws Exception {
        login();
        ShieldShopActivity mall = Robolectric.buildActivity(ShieldShopActivity.class).setup().get();
        View list = mall.findViewById(R.id.recycle_view);
        waitFor(() -> texts(list).contains("签名海报") && texts(list).contains("教练阿杰"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("运动护膝") && shown.contains("舞者小溪") && shown.contains("900舞盾"));
        assertTrue(shown, shown.contains("舞者小林\n480舞盾\nNo.4"));

        View row = Jobs.withText(list, "教练阿杰");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        View posts = Jobs.next(MyCircleActivity.class).findViewById(R.id.listview);
        waitFor(() -> texts(posts).contains("队伍合练视频"));
        assertFalse(texts(posts), texts(posts).contains("机构本周课表已更新"));
    }
}
