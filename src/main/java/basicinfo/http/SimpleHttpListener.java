/*
 * Lets a caller implement only onSuccess and onFailure of the result listener, because onFinish,
 * onProgress and logout default to doing nothing.
 */
package basicinfo.http;

import basicinfo.model.ResultModel;

/**
 * logout()设置默认空实现
 */
public abstract class SimpleHttpListener implements OkHttpHelper.HttpResultListener {
    public abstract void onSuccess(ResultModel resultModel);

    public abstract void onFailure(Exception e, ResultModel resultModel);

    @Override
    public void onFinish(String response) {

    }

    @Override
    public void onProgress(long progress, long total) {

    }

    @Override
    public void logout() {

    }
}
