package com.belsavel.ratedialog;

/**
 * Told when the user taps a star of the rate dialog.
 */
public interface RateListener {
    void onClickStar();
}
