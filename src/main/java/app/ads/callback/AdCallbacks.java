/*
 * Exposes an ad's show, close and dismiss hooks as Kotlin Function0 callbacks, plus show() to
 * display it. The close and show hooks can be read back, the dismiss hook can only be set.
 */
package app.ads.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdCallbacks {
    void setOnClose(Function0<Unit> callback);

    Function0<Unit> getOnClose();

    Function0<Unit> getOnShow();

    void setOnShow(Function0<Unit> callback);

    void show();

    void setOnDismiss(Function0<Unit> callback);
}
