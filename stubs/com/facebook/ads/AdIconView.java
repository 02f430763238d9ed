// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here (it loads its code
// from a packed dex at run time, which this host cannot): the AdIconView of a native layout, a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
