// Stand-in for the MoPub SDK, whose ad services are not rebuilt here: the banner view, a plain empty view of the chosen height.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Imitates a MoPub banner as an empty FrameLayout whose minimum height follows the size in dp;
 * loadAd() posts loaded or, when StubLoads.fail is set, no-fill, and a tap reports a click.
 */
public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);

        private final int heightDp;

        MoPubAdSize(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onBannerClicked(this);
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public BannerAdListener getBannerAdListener() {
        return listener;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubLoads.complete(() -> {
            if (destroyed || listener == null) return;
            if (StubLoads.fail) {
                listener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
