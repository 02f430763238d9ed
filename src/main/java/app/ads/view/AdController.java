/*
 * Contract for an ad unit controller. It loads an ad by placement and unit id, or into a container
 * at a given ADSize, and reports the outcome through an AdResultListener. It also exposes state
 * the implementer keeps, such as load and enable flags, counters, a position, a status code and
 * string lists.
 */
package app.ads.view;

import ads.selector.AdResultListener;

import android.view.ViewGroup;

import com.video.chat.sweeted.iouayt.ADSize;

import java.util.ArrayList;

public interface AdController {

    void loadAd(String placement, String unitId, AdResultListener listener);

    void loadAdInto(String placement, String unitId, ADSize adSize, ViewGroup container, AdResultListener listener);

    void setRetryCount(int retryCount);

    void setEnabled(boolean enabled);

    boolean isLoaded();

    int getPosition();

    void setPosition(int position);

    int getCount();
    int getStatus();

    void setStatus(int status);

    boolean isEnabled();
    boolean isLoading();
    
    String getAdUnitId();

    void setMaxCount(int count);

    ArrayList<String> getNames();
    ArrayList<String> getHistory();
    boolean isAllowed(String placement);
    void preload(String unitId, int attempt);
}
