/*
 * Opens the banner news screen with a title and an id in its extras, and checks what it shows and
 * which page its WebView is asked to load.
 */
package com.priratix.csda_as.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.tools.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A banner opens its news page: the title from the extras, the page by its id.
 */
@RunWith(RobolectricTestRunner.class)
public class LunboNewsActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheNewsPageById() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunboNewsActivity.class)
                .putExtra("title", "街舞大赛").putExtra("id", "42");
        LunboNewsActivity activity = Robolectric.buildActivity(LunboNewsActivity.class, intent).setup().get();
        assertEquals("街舞大赛", ((TextView) activity.findViewById(R.id.register_title_txt)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.myWebView);
        // The URL is NEWS_PAGE_URL with the id appended as is, so id "42" adds just the characters
        // 42. The shadow only records the loadUrl call, and nothing is fetched.
        assertEquals(ApiUrls.NEWS_PAGE_URL + "42", shadowOf(web).getLastLoadedUrl());
    }
}
