/*
 * Callback pair for an ad request: onEvent hands over the ad's callbacks, and onFailed reports an
 * error code and message.
 */
package ads.selector;

import app.ads.callback.AdCallbacks;

public interface AdEventListener {

    void onEvent(AdCallbacks callbacks);
    
    void onFailed(int errorCode, String error);
}
