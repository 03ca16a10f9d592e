/*
 * Tests JsonUtil's parsers under Robolectric with the application context. The video list parser
 * reads the "result" array into TvInfo items, and it returns null instead of a list when the array
 * is empty or an item has a bad field. The area and organization parsers group their entries under
 * the JSON object keys.
 */
package com.priratix.csda_as.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.member.personhome.bean.CityModel;
import com.priratix.csda_as.register.Bean.TextValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoListIsNullWhenEmptyOrWhenAnItemIsBroken() {
        // playCount is a numeric string and praiseCount a bare number; playCount is read back
        // below as the int 12.
        String item = "{\"id\":\"7\",\"vedioName\":\"决赛\",\"vedioAddrdss\":\"http://v/7.mp4\",\"thumbnail1\":\"http://i/7.png\","
                + "\"playCount\":\"12\",\"praiseCount\":3,\"shareCount\":0,\"totalScoreDis\":\"9.5\"}";
        ArrayList<TvInfo> list = JsonUtil.Json2TvInfo(context, "{\"result\":[" + item + "]}");
        assertEquals("决赛", list.get(0).getTitle());
        assertEquals(12, list.get(0).getPlayCount());
        assertEquals("http://v/7.mp4", list.get(0).getVideoaddress());
        assertNull(JsonUtil.Json2TvInfo(context, "{\"result\":[]}"));
        // Replacing "12" with "many" spoils only the play count, yet the whole result becomes null
        // rather than a list without that item.
        assertNull(JsonUtil.Json2TvInfo(context, "{\"result\":[" + item.replace("\"12\"", "\"many\"") + "]}"));
    }

    @Test
    public void areasAndOrganizationsAreGroupedByTheirKeys() {
        // Two key levels, province then city, lead to a list of CityModel.
        Map<String, Map<String, List<CityModel>>> areas = JsonUtil.Json2AreaInfo(context,
                "{\"广东\":{\"深圳\":[{\"id\":\"440305\",\"cityName\":\"南山区\"}]}}");
        assertEquals("南山区", areas.get("广东").get("深圳").get(0).getCityName());
        // orgName becomes the entry's text and id its value, grouped under the city key.
        Map<String, List<TextValue>> orgs = JsonUtil.Json2OrgList(context, "{\"深圳\":[{\"orgName\":\"舞蹈中心\",\"id\":\"3\"}]}");
        assertEquals("舞蹈中心", orgs.get("深圳").get(0).getText());
        assertEquals("3", orgs.get("深圳").get(0).getValue());
    }
}
