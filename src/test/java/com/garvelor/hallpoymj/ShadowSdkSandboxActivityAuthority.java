/*
 * Robolectric shadow that replaces one static framework check from SDK 34 up; isInAndroidSdk is
 * false because that class is not in the public API.
 */
package com.garvelor.hallpoymj;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35's ActivityThread.performLaunchActivity (used by LocalActivityManager.startActivity, i.e. by
 * ActivityGroup / TabActivity) asks SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent).
 * Under Robolectric mSystemContext is null (NPE) and IPackageManager.getSdkSandboxPackageName is not
 * supported, so answer "not an SDK-sandbox activity". Registered in robolectric.properties (shadows=...).
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false whatever the context and intent, so every activity started by
        // LocalActivityManager takes the normal launch path.
        return false;
    }
}
