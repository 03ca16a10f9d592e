// Stand-in for the MSA device-id SDK (vendor library, not served): no device id here, answers with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
