// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here (it loads its code
// from a packed dex at run time, which this host cannot): the AdChoices view, a plain empty view
// the size of its icon, so that a wrap_content ad row stays one row high.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdChoicesView extends View {
    /**
     * Both the ad and the expandable arguments go unused here.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
