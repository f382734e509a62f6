/*
 * Stand-in for the WeChat SDK (a sign-in and share service, not served by any registry): only the
 * members the app calls. No message is sent; openWXApp() only opens the WeChat app if it is there.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Opens the WeChat app; false when it is not installed. */
    boolean openWXApp();
}
