// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here (it loads its code
// from a packed dex at run time, which this host cannot): the AdChoices view, a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
