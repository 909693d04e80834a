/*
 * Re-exports resource ids from the generated R class under nested classes named like R's (string,
 * id, layout, drawable), together with the activity class to launch, so other code can reference
 * Res fields in place of R. Each field holds the same int as the R field it copies.
 */
package com.ixnotia.android;

import com.ixnotia.android.unity.UnityPlayerActivity;
import com.huoyu.spidersolitaireclassic.vivo.R;

public final class Res {
	
	/**
	 * The activity to start, fixed here to UnityPlayerActivity.
	 */
	public static final Class<?> launchActivityCls = UnityPlayerActivity.class;


	/**
	 * Only these string ids are exposed here; other strings must be read from R directly.
	 */
	public static final class string {
        public static final int app_name                            = R.string.app_name;
        public static final int default_notification_channel_id      = R.string.default_notification_channel_id;
        public static final int default_notification_channel_name    = R.string.default_notification_channel_name;
        public static final int ic_color_notification_small         = R.string.ic_color_notification_small;

        public static final int dlg_iab_not_support                 = R.string.dlg_iab_not_support;
        public static final int dlg_iab_notice                      = R.string.dlg_iab_notice;
        public static final int dlg_iab_ok                          = R.string.dlg_iab_ok;
        public static final int tip_waiting                         = R.string.tip_waiting;
	}

    public static final class id {
        public static final int notification_contentView            = R.id.notification_contentView;
    }

    public static final class layout {
        public static final int notification                        = R.layout.notification;
    }

    public static final class drawable {
        public static final int app_icon                            = R.drawable.app_icon;
        public static final int ic_notification_small               = R.drawable.ic_notification_small;
	}


}
