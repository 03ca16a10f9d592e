package com.priratix.csda_as.discover;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.common.LunboNewsActivity;

/**
 * A talent interview of the talent carousel (extras title, id): the carousel news page, showing
 * and sharing the interview's page instead.
 */
public class LunboTalentActivity extends LunboNewsActivity {

    @Override
    protected String pageUrl() {
        return HttpUtil.HTTP_GETVISITTALENT;
    }
}
