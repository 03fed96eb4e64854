// Stand-in for the Google Mobile Ads SDK's banner: an empty view that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0); // no ad, so no height
    }

    /**
     * Empty here; the real banner requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
