/*
 * Receives an ad's callbacks and answers with a boolean, or receives an error code and message on
 * failure.
 */
package ads.selector;

import app.ads.callback.AdCallbacks;

public interface AdResultListener {
    boolean onAction(AdCallbacks callbacks);

    void onFailure(int errorCode, String error);

}
