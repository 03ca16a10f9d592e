/*
 * Inflates a fixed layout into this RelativeLayout and fills the title, right image and right text
 * from XML attributes. It then sends taps on four of its six child views to one
 * TitleBarClickListener. The left image, title and right text can be changed later through the
 * setters. The second left text and second right image are reachable only through their getters
 * and get no click handling here.
 */
package basicinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.R;

/**
 * Title bar: back image (with a second, text button beside it), centred title, and on the right a
 * text or an image (plus a second image). Layouts may give app:ct_title, app:ct_rightImage and
 * app:ct_rightText; the right text and images show once they are set.
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {
    private final ImageView leftImage;
    private final TextView leftTwoText;
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;
    private final ImageView rightTwoImage;
    private TitleBarClickListener titleBarClickListener;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.base_common_title, this, true);
        leftImage = (ImageView) findViewById(R.id.base_title_left);
        leftTwoText = (TextView) findViewById(R.id.base_title_left_two);
        titleText = (TextView) findViewById(R.id.base_title_text);
        rightText = (TextView) findViewById(R.id.base_title_right_text);
        rightImage = (ImageView) findViewById(R.id.base_title_right_image);
        rightTwoImage = (ImageView) findViewById(R.id.base_title_right_two);

        // With attrs null, as from the one-argument constructor, every lookup below returns its
        // default: the title is set to null text, which shows as empty, and nothing on the right
        // is made visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        titleText.setText(a.getString(R.styleable.CommonTitle_ct_title));
        // A resource id of 0 means the attribute is absent, and the right image then keeps
        // whatever the layout gives it.
        int rightRes = a.getResourceId(R.styleable.CommonTitle_ct_rightImage, 0);
        if (rightRes != 0) {
            rightImage.setImageResource(rightRes);
            rightImage.setVisibility(VISIBLE);
        }
        if (a.getString(R.styleable.CommonTitle_ct_rightText) != null) {
            rightText.setText(a.getString(R.styleable.CommonTitle_ct_rightText));
            rightText.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled after its last read; nothing can be read from it
        // afterwards.
        a.recycle();

        // leftTwoText and rightTwoImage are not registered, so taps on them never reach the
        // TitleBarClickListener.
        leftImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored.
        if (titleBarClickListener == null) {
            return;
        }
        if (v == leftImage) {
            titleBarClickListener.leftClick();
        } else if (v == titleText) {
            titleBarClickListener.titleClick();
        } else {
            titleBarClickListener.rightClick();
        }
    }

    public void setTitleBarClickListener(TitleBarClickListener titleBarClickListener) {
        this.titleBarClickListener = titleBarClickListener;
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public ImageView getRightTwoImageView() {
        return rightTwoImage;
    }

    public TextView getLeftTwoText() {
        return leftTwoText;
    }

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();

        void titleClick();
    }
}
