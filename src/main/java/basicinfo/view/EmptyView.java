/*
 * Shows a centred empty or error state whose text and optional button come from an ExtendModel.
 * The no-data and page-missing states pass a null model, so they have no button. The network and
 * request errors build a model through refresh(), whose button shows the refresh string. A tap on
 * the button passes the model stored by the last setExtendModel call to the OnTipsClickListener.
 */
package basicinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.R;
import basicinfo.model.ExtendModel;
import basicinfo.model.Target;

/**
 * Empty or error state: an optional image, a text, and a button that hands the current
 * ExtendModel to the OnTipsClickListener (e.g. to reload).
 */
public class EmptyView extends LinearLayout {
    private final ImageView image;
    private final TextView text;
    private final TextView tips;
    private String defText;
    private ExtendModel extendModel;
    private OnTipsClickListener onTipsClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.base_empty_view, this, true);
        image = (ImageView) findViewById(R.id.base_empty_image);
        text = (TextView) findViewById(R.id.base_empty_text);
        tips = (TextView) findViewById(R.id.base_empty_tips);
        tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTipsClickListener != null) {
                    onTipsClickListener.onTipsClick(extendModel);
                }
            }
        });
    }

    public void setImageRes(int resId) {
        image.setImageResource(resId);
        image.setVisibility(VISIBLE);
    }

    public void setDefText(String defText) {
        this.defText = defText;
    }

    public void setErrorNoData() {
        // A non-empty defText replaces the standard no-data string; after setDefText("") the
        // standard string is still used.
        setExtendModel(null, TextUtils.isEmpty(defText) ? getContext().getString(R.string.base_no_data) : defText);
    }

    public void setErrorPageNoExists() {
        setExtendModel(null, getContext().getString(R.string.base_page_not_exists));
    }

    public void setErrorNetWork() {
        setExtendModel(refresh(R.string.base_no_network));
    }

    public void setErrorRequest() {
        setExtendModel(refresh(R.string.error_msg));
    }

    /**
     * The model must be non-null, since its description is read here; its button text decides
     * whether the button shows.
     */
    public void setExtendModel(ExtendModel extendModel) {
        setExtendModel(extendModel, extendModel.getDesc());
    }

    private void setExtendModel(ExtendModel extendModel, String desc) {
        this.extendModel = extendModel;
        text.setText(desc);
        // The button shows only when a model is given and its button text is non-empty. Otherwise
        // its text is cleared and it is set to GONE, so it takes no space.
        boolean hasButton = extendModel != null && !TextUtils.isEmpty(extendModel.getBtn());
        tips.setText(hasButton ? extendModel.getBtn() : "");
        tips.setVisibility(hasButton ? VISIBLE : GONE);
    }

    private ExtendModel refresh(int descRes) {
        ExtendModel model = new ExtendModel();
        model.setDesc(getContext().getString(descRes));
        model.setBtn(getContext().getString(R.string.base_refresh));
        Target target = new Target();
        // The model carries a target whose m is "refresh", and this model is what a later tap on
        // the button hands to the listener.
        target.setM("refresh");
        model.setTarget(target);
        return model;
    }

    public void setOnTipsClickListener(OnTipsClickListener onTipsClickListener) {
        this.onTipsClickListener = onTipsClickListener;
    }

    public interface OnTipsClickListener {
        void onTipsClick(ExtendModel extendModel);
    }
}
