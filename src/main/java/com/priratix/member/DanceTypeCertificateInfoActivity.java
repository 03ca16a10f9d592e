/*
 * Screen listing the logged-in member's certificates grouped by dance type, built from the
 * competency map in the shared login info. onCreate sets up the title bar first and then builds
 * the list once; nothing reloads it afterwards. The map is a JSON object whose keys are dance type
 * names and whose values are arrays of certificate objects. Each key becomes an inflated block,
 * and each array entry becomes a row inside that block showing type, level, number, issue time and
 * due time. The back control only closes the screen with a cancelled result.
 */
package com.priratix.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书编号&时间界面
 */
public class DanceTypeCertificateInfoActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dancetypecertificateinfo);
        initButton();
        FreshenInfo();
    }

    /**
     * Any JSONException ends the whole loop and shows one toast, whether it comes from the map, an
     * array or a single entry. Blocks already added stay on screen, and the block being built at
     * that moment is never added.
     */
    private void FreshenInfo() {
        LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.layout);
        LayoutInflater inflater3 = LayoutInflater.from(this);
        String str = ToolsUtil.logininfo.getUserCompetencysMap();
        try {
            JSONObject obj = new JSONObject(str);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString gives the value as text, whether it is stored as a nested array or as
                // a string holding one, and the JSONArray below parses that text.
                String value = obj.getString(key);

                // Inflated without a parent, so the root's layout attributes from the XML are not
                // applied; the parent's addView defaults are used instead.
                View view = inflater3.inflate(R.layout.layout_dancetypecertificateinfo, null);
                TextView dance_type = (TextView) view.findViewById(R.id.dance_type);
                dance_type.setText(key);
                LinearLayout layout_certificate = (LinearLayout) view.findViewById(R.id.layout_certificate);
                // 获细节
                JSONArray jsonArray = new JSONArray(value);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // optString returns null when a field is absent, so that field is left
                    // unset and the remaining rows and blocks are still shown.
                    String dancyLevelText = jsonObj.optString("dancyLevelText", null);
                    String cardNo = jsonObj.optString("cardNo", null);
                    String dueTime = jsonObj.optString("dueTime", null);
                    String cardTime = jsonObj.optString("cardTime", null);
                    String competencyTypeText = jsonObj.optString("competencyTypeText", null);

                    // One row per certificate, appended to this type's block in array order.
                    View view2 = inflater3.inflate(R.layout.layout_certificateinfo, null);
                    if (competencyTypeText != null) {
                        TextView type = (TextView) view2.findViewById(R.id.type);
                        type.setText(competencyTypeText);
                    }
                    if (dancyLevelText != null) {
                        TextView level = (TextView) view2.findViewById(R.id.level);
                        level.setText(dancyLevelText);
                    }
                    if (cardNo != null) {
                        TextView no = (TextView) view2.findViewById(R.id.no);
                        no.setText(cardNo);
                    }
                    if (cardTime != null) {
                        TextView time = (TextView) view2.findViewById(R.id.time);
                        time.setText(cardTime);
                    }
                    if (dueTime != null) {
                        TextView duetime = (TextView) view2.findViewById(R.id.duetime);
                        duetime.setText(dueTime);
                    }
                    layout_certificate.addView(view2);
                }
                // The block is attached only after all of its rows have been built, so a parse
                // failure partway leaves no half-filled block on screen.
                mLl_parent.addView(view);
            }
        } catch (JSONException e) {
            Toast.makeText(this, "JSON封装错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        // The shared title bar's jump control is hidden because this screen has no use for it.
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("证书编号&时间");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                // Returns RESULT_CANCELED with an empty intent to whichever screen started this
                // one for a result.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
