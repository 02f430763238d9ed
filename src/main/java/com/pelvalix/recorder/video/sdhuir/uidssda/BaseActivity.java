/*
 * Gives every screen one start-up path. onCreate lets AppCompatActivity restore any saved state
 * first, then calls the subclass's initData. Each screen therefore builds its views and data in
 * that one method, and can rely on the base having finished its own setup.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: each one builds itself in initData(), run from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The permissions the screens need before they open the call, detail and add screens. */
    public String[] pres = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Runs once per onCreate. On recreation, such as rotation, it runs again on a new instance, so
     * it must rebuild everything it needs.
     */
    public abstract void initData();
}
