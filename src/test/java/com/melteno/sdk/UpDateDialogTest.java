/*
 * Checks UpDateDialog, a per-activity singleton that sits at the bottom of the screen, shows a
 * version and passes its commit button's label to a listener.
 */
package com.melteno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.huoyu.spidersolitaireclassic.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpDateDialogTest {

    @Test
    public void showsTheVersionHandsTheCommitLabelOnAndDismissesOnlyOnCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UpDateDialog dialog = UpDateDialog.getInstance(activity);
        // The same activity gets the same dialog, and the final assert shows that another activity
        // gets a different one.
        assertSame(dialog, UpDateDialog.getInstance(activity));
        List<String> clicked = new ArrayList<>();
        dialog.setOnItemClickListener(clicked::add);

        dialog.show();
        dialog.setVersion("1.2.0");
        // Advancing the main looper 200 ms lets any posted update to the version text run before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("版本   1.2.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);

        dialog.findViewById(R.id.tv_commit).performClick();
        // The commit click passes its label to the listener, and the dialog stays open, as the
        // next assert confirms.
        assertEquals(List.of("更新"), clicked);
        dialog.cancel();
        // cancel(), which a back press also calls, leaves the dialog open. Only the cancel button
        // dismisses it, and that click adds nothing to the list.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("更新"), clicked);
        assertFalse(dialog == UpDateDialog.getInstance(Robolectric.setupActivity(Activity.class)));
    }
}
