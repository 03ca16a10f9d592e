/*
 * Shows the details of one organization, whose title and id arrive as Intent extras, as sent by
 * OrganizationQueryActivity's list. onCreate shows the title at once. PostMessage then builds a
 * Get for the abstract URL with the id appended and registers a success callback. That callback
 * parses the JSON body, fills the code, name, address, phone, rating and thumbnail views, and
 * appends the introduction to mLl_parent, as an image when it starts with "http" and as text
 * otherwise. The back control finishes with RESULT_CANCELED.
 */
package com.priratix.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationAbstractActivity extends AutoLayoutActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_organizationabstract);
        super.onCreate(savedInstanceState);
        initButton();

        // Extras are read without checks, so the starting Intent must carry a bundle with "title"
        // and "id".
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        String string=bundle.getString("title");
        String id=bundle.getString("id");
        TextView register_title_txt=(TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(string);

        PostMessage(id);
    }

    private void initButton()
    {
        // The jump control is hidden here; only back gets a click listener.
        TextView jump=(TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);

        FrameLayout back=(FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                Intent intent=new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;


        }
    }


    public void PostMessage(String id)
    {
        // The URL is HTTP_GET_ORGANIZATION_ABSTRACT with the raw id appended, e.g. an id of 12
        // gives that constant followed by 12.
        Get get=new Get(this, HttpUtil.HTTP_GET_ORGANIZATION_ABSTRACT + id, false);

        get.setOnSuccessLisener(new Get.OnSuccessLisener()
        {
            @Override
            public void GetSucess(String jsonStr)
            {
                try
                {
                    // Every key is read before any view is touched, so a missing key, foundedDate
                    // included, throws to the catch and leaves all views unchanged.
                    JSONObject json=new JSONObject(jsonStr);
                    String orgName=json.getString("orgName");
                    String orgNo=json.getString("orgNo");
                    String postalAddr=json.getString("postalAddr");
                    String orgIntro=json.getString("orgIntro");
                    String orgLevel=json.getString("orgLevel");
                    json.getString("foundedDate");
                    String thumbnail=json.getString("thumbnail");
                    String shopTel=json.getString("shopTel");


                    TextView orgcode=(TextView) findViewById(R.id.orgcode);
                    orgcode.setText("机构编码:   " + orgNo);


                    TextView name=(TextView) findViewById(R.id.orgName);
                    name.setText(orgName);
                    TextView addr=(TextView) findViewById(R.id.postalAddr);
                    addr.setText(postalAddr);

                    // getString gives the text "null" for a JSON null, so both that and the empty
                    // string mean no phone. The number is shown in the view whose id is
                    // competencyDueTime.
                    if(!shopTel.equals("")&&!shopTel.equals("null")){
                        TextView telphone=(TextView) findViewById(R.id.competencyDueTime);
                        telphone.setText("电话： "+shopTel);
                    }


                    // Same empty or "null" check; otherwise the text is parsed as a float, e.g.
                    // "3.5" fills three and a half stars. The bar is then disabled so the user
                    // cannot change it.
                    if (!orgLevel.equals("") && !orgLevel.equals("null"))
                    {
                        float rating=Float.valueOf(orgLevel);
                        RatingBar ratingBar=(RatingBar) findViewById(R.id.ratingBar);
                        ratingBar.setRating(rating);
                        ratingBar.setEnabled(false);
                    }


                    final ImageView image=(ImageView) findViewById(R.id.image);
                    HttpUtil.Picasso_loadimage(thumbnail, image, OrganizationAbstractActivity.this, true);

                    // index is 0 only when the text begins with "http"; a link later in the text,
                    // e.g. at index 4, still takes the text branch.
                    int index = orgIntro.indexOf("http");

                    LinearLayout mLl_parent=(LinearLayout) findViewById(R.id.mLl_parent);

                    // 简介以链接开头时按图片显示，否则按文字显示
                    if(index==0){

                        // Each successful callback adds a new child. The view is full width and
                        // 200 high, and FIT_XY stretches the image to fill it.
                        ImageView ivItem=new ImageView(OrganizationAbstractActivity.this);

                        // 设置布局 宽，高
                        LinearLayout.LayoutParams
                                params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                200);
                        ivItem.setLayoutParams(params);
                        ivItem.setScaleType(ImageView.ScaleType.FIT_XY);
                        mLl_parent.addView(ivItem);

                        HttpUtil.Picasso_loadimage(orgIntro, ivItem, OrganizationAbstractActivity.this, true);


                    }else{
                        // Wrap-content height lets the view grow to fit the whole introduction.
                        TextView txt=new TextView(OrganizationAbstractActivity.this);

                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        txt.setLayoutParams(params);
                        txt.setText(orgIntro);

                        mLl_parent.addView(txt);

                    }




                } catch (JSONException e)
                {
                    // Only JSON errors are caught here; a toast reports them and the views keep
                    // their layout defaults.
                    ToolsUtil.Toast(OrganizationAbstractActivity.this, "json解析错误");
                }
            }
        });

    }




}
