/*
 * Shows the logged-in user's certificates, grouped under the keys of the competency map held in
 * ToolsUtil.logininfo. The map is read as a JSON object. Each key heads one block, and each value
 * is JSON array text whose elements become the certificate rows inside that block. onCreate sets
 * up the title bar, then builds every block once in FreshenInfo. The back button closes the screen
 * with RESULT_CANCELED.
 */
package com.priratix.csda_as.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//证书信息
public class DanceTypeCertificateInfoActivity extends AutoLayoutActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dancetypecertificateinfo);
        initButton();
        FreshenInfo();
    }



    /**
     * Nothing is cleared first, so a second call would add every block again. Any JSONException,
     * such as a value that is not an array, ends the whole pass with a toast. Blocks already added
     * stay on screen.
     */
    private void FreshenInfo() {
        LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        String competencyMap = ToolsUtil.logininfo.getUserCompetencysMap();
        try {
            // If the map string is not a JSON object, this throws and no block is shown.
            JSONObject obj = new JSONObject(competencyMap);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {// 遍历JSONObject
                String key = it.next().toString();
                // getString gives a stored array back as its JSON text, which is why it is parsed
                // again with new JSONArray below. Example: key "Latin" holding two elements gives
                // one block titled Latin with two rows.
                String value = obj.getString(key);
                // Inflated without a parent; the block is attached by addView only after all its
                // rows are in place.
                View view = inflater.inflate(R.layout.layout_dancetypecertificateinfo, null);
                TextView dance_type = (TextView)view.findViewById(R.id.dance_type);
                dance_type.setText(key);
                LinearLayout layout_certificate = (LinearLayout) view.findViewById(R.id.layout_certificate);
                JSONArray jsonArray = new JSONArray(value);
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // optString returns null when a field is absent, so that field is left
                    // unset and the remaining rows and blocks are still shown.
                    String dancyLevelText = jsonObj.optString("dancyLevelText", null);
                    String cardNo = jsonObj.optString("cardNo", null);
                    String dueTime = jsonObj.optString("dueTime", null);
                    String cardTime = jsonObj.optString("cardTime", null);
                    String competencyTypeText = jsonObj.optString("competencyTypeText", null);
                    // A fresh row view is inflated for each element, so every certificate gets its
                    // own TextViews. A field that is absent keeps whatever text the layout
                    // defines.
                    View certificateView = inflater.inflate(R.layout.layout_certificateinfo, null);
                    if(competencyTypeText !=null ){
                        TextView type = (TextView) certificateView.findViewById(R.id.type);
                        type.setText(competencyTypeText);
                    }
                    if(dancyLevelText != null){
                        TextView level = (TextView) certificateView.findViewById(R.id.level);
                        level.setText(dancyLevelText);
                    }
                    if(cardNo != null){
                        TextView no = (TextView) certificateView.findViewById(R.id.no);
                        no.setText(cardNo);
                    }
                    if(cardTime != null){
                        TextView time = (TextView) certificateView.findViewById(R.id.time);
                        time.setText(cardTime);
                    }
                    if(dueTime != null){
                        TextView duetime = (TextView) certificateView.findViewById(R.id.duetime);
                        duetime.setText(dueTime);
                    }
                    layout_certificate.addView(certificateView);
                }
                mLl_parent.addView(view);
            }
        } catch (JSONException e) {
            Toast.makeText(this, "JSON封装错误", Toast.LENGTH_SHORT).show();
        }
    }
    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        // The title bar's jump action is hidden; this screen uses only back.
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
                // An empty Intent goes back with RESULT_CANCELED, so a caller waiting for a result
                // receives no data.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
