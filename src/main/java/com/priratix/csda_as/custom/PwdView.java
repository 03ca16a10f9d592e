/*
 * A password field with an optional show/hide toggle and an optional title, both read from the
 * view_pwd styleable attributes in XML. When the toggle is on, its button switches the field
 * between plain and masked text and swaps its icon; otherwise the button is hidden. getTextString
 * hands out the typed password only when RegexUtils.judgePwd accepts it.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.RegexUtils;

public class PwdView extends RelativeLayout {
    private EditText edit_pwd;
    private ImageButton ishow_btn;
    private LayoutInflater inflater;

    private Context mContext;
    private boolean ishasshow = false;
    /**
     * Records which transformation the last click set; true means the next click reveals the text.
     */
    private boolean isHidden = true;

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes are read before inflating, and the array is recycled once they are
        // copied out.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.view_pwd);
        // The toggle flag defaults to false.
        ishasshow = array.getBoolean(R.styleable.view_pwd_pwd_toggle, false);// 是否显示切换按钮
        String string = array.getString(R.styleable.view_pwd_pwd_title);// 标题文字
        array.recycle();// 回收这个对象
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_pwd, this);
        mContext = context;
        // Without a title attribute, the layout's own text stays in place.
        if (string != null) {
            TextView txt = (TextView) findViewById(R.id.txt);
            txt.setText(string);
        }
        findView();
    }

    private void findView() {
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        ishow_btn = (ImageButton) findViewById(R.id.isshowpwd);
        // ishasshow must already be read from the attributes, since this decides whether the
        // toggle is wired up or hidden.
        if (ishasshow) {
            ishow_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHidden) {
                        // Shows the password as plain text.
                        edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        ishow_btn.setBackgroundResource(R.mipmap.icons_eye_open);
                    } else {
                        edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        ishow_btn.setBackgroundResource(R.mipmap.icons_eye_closed);
                    }
                    isHidden = !isHidden;
                    // Moves the cursor back to the end, since swapping the transformation method
                    // can move it.
                    edit_pwd.setSelection(edit_pwd.getText().toString().length());
                }
            });
        } else {
            ishow_btn.setVisibility(GONE);
        }
    }

    //密码格式不合法时返回null
    public String getTextString() {
        String pwd = edit_pwd.getText().toString();
        // Returns null instead of the text when judgePwd rejects it, so callers must check for
        // null before using the result.
        if (!RegexUtils.judgePwd(mContext, pwd)) {
            pwd = null;
        }
        return pwd;
    }
}
