package app.ads.view;

import ads.selector.AdResultListener;

import android.view.ViewGroup;

import com.video.chat.sweeted.iouayt.ADSize;

import java.util.ArrayList;

/**
 * Both load methods report back through AdResultListener instead of a return value.
 */
public interface AdController {

    void loadAd(String unitId, String placement, AdResultListener listener);

    /**
     * Same as loadAd but also takes a size and the container the ad is placed in.
     */
    void loadAdInto(String unitId, String placement, ADSize adSize, ViewGroup container, AdResultListener listener);

    void setRetryCount(int retryCount);

    void setEnabled(boolean enabled);

    boolean isRetrying();

    int getPosition();

    void setPosition(int position);

    int getCount();
    int getStatus();

    void setStatus(int status);

    boolean isClosed();
    boolean isReady();
    
    String getAdUnitId();

    void removeAt(int index);

    ArrayList<String> getNames();
    ArrayList<String> getHistory();
    boolean containsKey(String name);
    void putInt(String key, int value);
}
