// Stand-in for the WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk.modelbase.BaseReq): a request
// handed to the WeChat app, written into the intent that opens it.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract void toBundle(Bundle bundle);
}
