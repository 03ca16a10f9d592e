/*
 * Shows an app-update prompt filled from a VersionModel and, when the user accepts, starts an
 * UpdateManager download while showing its progress in place of the accept button. The close
 * button and a tap on the progress area both report the model's force flag to the OnUpdateListener
 * and dismiss. UpdateManager delivers its callbacks on the thread that created it, here the UI
 * thread that runs onClick. Dismissing detaches the dialog from the manager, so no further
 * callbacks reach it.
 */
package basicinfo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.R;
import basicinfo.model.VersionModel;

/**
 * 更新Dialog
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    ImageView closeUpdate, updateIcon;
    TextView updateTitle, updateInfo, updateNow;
    RelativeLayout rlProgress;
    ProgressBar progressBar;

    /**
     * Set only when the dialog is built from an Activity; stays null for other contexts, and then
     * progress updates are never drawn.
     */
    private Activity welcomeActivity;

    private Context mContext;
    private VersionModel versionModel;

    private OnUpdateListener updateListener;

    private UpdateManager updateManager;

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Builds the whole view in the constructor, so every widget field is non-null once
     * construction returns and setFourceUpdate can be called right away.
     */
    public UpdateDialog(@NonNull Context context, VersionModel versionModel) {
        super(context, R.style.CustomDialog);
        mContext = context;
        if (context instanceof Activity)
            welcomeActivity = (Activity) context;
        setContentView(R.layout.dialog_update);

        closeUpdate = (ImageView) findViewById(R.id.closeUpdate);
        updateIcon = (ImageView) findViewById(R.id.updateIcon);

        updateTitle = (TextView) findViewById(R.id.updateTitle);
        updateInfo = (TextView) findViewById(R.id.updateInfo);
        updateNow = (TextView) findViewById(R.id.updateNow);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);

        closeUpdate.setOnClickListener(this);
        rlProgress.setOnClickListener(this);
        updateNow.setOnClickListener(this);

        updateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.versionModel = versionModel;

        // The title is shown only when there is change text to show; a null model or empty content
        // leaves the layout's default visibility.
        if (versionModel != null && !TextUtils.isEmpty(versionModel.getContent())) {
            updateInfo.setText(versionModel.getContent());
            updateTitle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.closeUpdate) {
            if (updateListener != null) {
                updateListener.onCancel(versionModel.getForce());
            }
            dismiss();
        } else if (view.getId() == R.id.rl_progress) {
            updateManager.cancelDownload();
            if (updateListener != null) {
                updateListener.onCancel(versionModel.getForce());
            }
            dismiss();
        } else if (view.getId() == R.id.updateNow) {
            updateNow.setVisibility(View.GONE);
            rlProgress.setVisibility(View.VISIBLE);
            // The UpdateManager constructor starts the download thread immediately. Its handler
            // posts to this UI thread's queue, and those messages run only after this onClick
            // returns. So the listener set just below still receives the first progress message.
            updateManager = new UpdateManager(mContext, versionModel);
            updateManager.setDownloadListener(new UpdateManager.DownloadListener() {
                @Override
                public void onFinish() {
                    // 关闭弹窗
                    UpdateDialog.this.dismiss();
                }

                // The dialog stays open on failure, with the progress area still showing.
                @Override
                public void onError() {
                    BaseUtils.showToast(UpdateDialog.this.getContext(), "更新失败");
                }

                @Override
                public void onDownloading(int progress) {
                    // The maximum is reset on each callback because the download thread writes it
                    // from the response length before the first progress message is sent.
                    if (welcomeActivity != null && !welcomeActivity.isFinishing() && !welcomeActivity.isDestroyed()) {
                        progressBar.setMax(updateManager.getMaxLength());
                        progressBar.setProgress(progress);
                    }
                }
            });
        }
    }

    public interface OnUpdateListener {
        void onCancel(int force);
    }

    /**
     * A forced update hides the close button and blocks back-key cancel, so only the update path
     * remains.
     */
    public void setFourceUpdate(boolean isForce) {
        closeUpdate.setVisibility(!isForce ? View.VISIBLE : View.GONE);
        setCancelable(!isForce);
    }

    /**
     * Consumes every touch, including taps outside the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Drops pending progress messages and the listener so later download messages do not reach
     * this dismissed dialog; a finished download can still trigger install.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (updateManager != null) {
            updateManager.cancelUpdateProcessListener();
        }
    }
}
