/*
 * Registered for every Activity, so this getParent override applies to all activities in these
 * tests, including the hall's child pages.
 */
package com.garvelor.hallpoymj;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity.getParent() returns a field that only ShadowActivity.setParent() fills,
 * so a child started by LocalActivityManager (ActivityGroup/TabActivity) sees getParent() == null,
 * although Activity.attach() did set the real mParent. Fall back to mParent.
 * Registered in robolectric.properties (shadows=...); shadowOf(activity) still works (it is a ShadowActivity).
 */
@Implements(Activity.class)
public class ShadowActivityWithParent extends ShadowActivity {
    @RealObject private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity p = super.getParent();
        // Reads the private mParent by reflection; when neither value is set the result stays
        // null.
        return p != null ? p : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
    }
}
