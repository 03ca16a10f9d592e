/*
 * Collects feedback text and a contact detail, serialises them with Gson into a JSON body, and
 * builds a Post for HttpUtil.HTTP_POST_OPINION whose success listener shows a confirmation toast.
 * The title bar's action button is hidden, and its back button closes the screen.
 */
package com.priratix.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class OpinionActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_opinion);
        super.onCreate(savedInstanceState);
        initButton();
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("意见反馈");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Both fields are read only when the button is pressed, so the current text goes into the
        // body; empty fields are sent as empty strings.
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn:

                EditText edit_opinion = (EditText) findViewById(R.id.edit_opinion);
                EditText edit_connect = (EditText) findViewById(R.id.edit_connect);

                String opinion = edit_opinion.getText().toString();
                String connect = edit_connect.getText().toString();

                Gson gson = new Gson();
                info userInfo = new info(opinion,connect);
                // Gson names the JSON keys after the info fields, "contents" and "contactWay", so
                // renaming those fields changes the request body.
                String body = gson.toJson(userInfo);

                Post post = new Post(OpinionActivity.this, HttpUtil.HTTP_POST_OPINION, body, 3);
                // Only the success case is handled here, with a "feedback succeeded" toast; no
                // failure listener is registered in this class.
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String obj) {

                        ToolsUtil.Toast(OpinionActivity.this, "反馈成功");
                    }
                });

                break;

        }

    }

    /**
     * The request body shape: Gson serialises these two fields by reflection, which is why they
     * carry no getters.
     */
    class info{

        String contents;
        String contactWay;

        public info(String contents, String contactWay) {
            this.contents = contents;
            this.contactWay = contactWay;
        }
    }

}
