/*
 * Checks under Robolectric that every alias in Res points to a real resource of the app. Each
 * string is non-empty, the notification layout holds its content view, both drawables load, and
 * launchActivityCls is declared in the manifest.
 */
package com.ixnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResTest {

    @Test
    public void everyAliasResolvesToAResourceOfTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reflection picks up every public field, so a newly added string alias is checked
        // automatically.
        for (Field field : Res.string.class.getFields()) {
            assertFalse(field.getName(), context.getString(field.getInt(null)).isEmpty());
        }
        assertNotNull(LayoutInflater.from(context).inflate(Res.layout.notification, null)
                .findViewById(Res.id.notification_contentView));
        assertNotNull(context.getDrawable(Res.drawable.app_icon));
        assertNotNull(context.getDrawable(Res.drawable.ic_notification_small));
        // getActivityInfo throws when the class is not in the manifest, which fails the test.
        assertEquals(Res.launchActivityCls.getName(), context.getPackageManager()
                .getActivityInfo(new ComponentName(context, Res.launchActivityCls), 0).name);
    }
}
