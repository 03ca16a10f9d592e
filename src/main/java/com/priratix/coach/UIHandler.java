/*
 * Forwards each message it handles, on the given Looper's thread, to an optional IHandler
 * delegate. Both setters ignore null, so once a delegate is set it can be replaced but not
 * cleared.
 */
package com.priratix.coach;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler extends Handler {
    private IHandler mIHandler;

    public UIHandler(Looper looper) {
        super(looper);
    }

    public UIHandler(IHandler iHandler,Looper looper){
        super(looper);
        if (iHandler != null){
            mIHandler = iHandler;
        }

    }

    public void setIHandler(IHandler iHandler) {
        if (iHandler != null){

            mIHandler = iHandler;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        handlerMessage(msg);
    }

    /**
     * Called from handleMessage. Messages also reach the delegate when this method is
     * called directly.
     */
    public void handlerMessage(Message message){
        // Handler's default handleMessage does nothing, so all behaviour comes from the delegate.
        super.handleMessage(message);
        if (mIHandler != null)
            mIHandler.handlerMessage(message);
    }

    public interface IHandler {
        void handlerMessage(Message msg);
    }


}
