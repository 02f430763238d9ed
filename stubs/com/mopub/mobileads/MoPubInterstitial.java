// Stand-in for the MoPub SDK, whose ad services are not rebuilt here: an interstitial.
// show() reports shown, then dismissed.
package com.mopub.mobileads;

import android.app.Activity;

/**
 * Imitates a MoPub interstitial without network: load() posts no-fill when StubLoads.fail is set,
 * else readiness and a loaded callback; show() spends readiness and posts shown, then dismissed.
 */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubLoads.complete(() -> {
            if (destroyed || listener == null) return;
            if (StubLoads.fail) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            } else {
                ready = true;
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean show() {
        if (!ready || destroyed) return false;
        ready = false;
        StubLoads.complete(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
