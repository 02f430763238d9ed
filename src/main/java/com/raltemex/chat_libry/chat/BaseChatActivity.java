/*
 * Base activity for chat screens. onCreate inflates the layout id that a subclass returns from
 * bindLayout, sets it as the content view and keeps its root in view, then runs the initView,
 * initData and initListener hooks. It also handles the camera and storage permission flow.
 * requestCameraAndStoragePermissions either reports an immediate all-granted result or asks
 * through EasyPermissions' PermissionHelper, and both paths use request code 1111. System results
 * come back through onRequestPermissionsResult, which passes them to AppUtils with this activity
 * as the callback receiver. showAlertDialog builds a two-button dialog that can't be dismissed
 * without pressing a button.
 */
package com.raltemex.chat_libry.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import com.raltemex.chat_libry.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public abstract class BaseChatActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * Root of the inflated layout; null until onCreate has run.
     */
    public View view;

    /**
     * Permissions asked for by requestCameraAndStoragePermissions; that method works only on
     * clones, so the array itself is left unchanged there.
     */
    public String[] requestperms = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent; setContentView then attaches the result as the window's
        // content.
        view = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(view);
        // Order matters: initView runs first, so initData and initListener can use the views it
        // binds.
        initView();
        initData();
        initListener();
    }

    public abstract void initView();
    public abstract int bindLayout();
    /**
     * Optional hook, empty by default; it runs after initView and before initListener.
     */
    public void initData() {
    }

    /**
     * Optional hook, empty by default; it runs last in onCreate.
     */
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result, with this activity as the PermissionCallbacks receiver, to
        // AppUtils.
        AppUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default, so a granted request does nothing here unless a subclass overrides it.
     * onPermissionsDenied is not defined in this class, so a concrete subclass must supply it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Asks for every permission in requestperms under request code 1111. The rationale and button
     * texts come from this module's strings, with EasyPermissions or system strings used if a
     * lookup yields null; the dialog uses the AppCompat light alert theme.
     */
    public void requestCameraAndStoragePermissions() {
        PermissionHelper helper = PermissionHelper.newInstance(this);
        String rationale = getString(R.string.sd_camera);
        String positiveText = getString(R.string.ok);
        String negativeText = getString(R.string.cancel);
        int theme = R.style.Theme_AppCompat_Light_Dialog_Alert;
        if (rationale == null) {
            rationale = helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask);
        }
        if (positiveText == null) {
            positiveText = helper.getContext().getString(android.R.string.ok);
        }
        if (negativeText == null) {
            negativeText = helper.getContext().getString(android.R.string.cancel);
        }
        String[] perms = requestperms.clone();
        if (AppUtils.havePermissions(helper.getContext(), perms.clone())) {
            // Already granted: report every permission as PERMISSION_GRANTED straight away
            String[] grantedPerms = perms.clone();
            int[] grantResults = new int[grantedPerms.length];
            for (int index = 0; index < grantedPerms.length; index++) {
                grantResults[index] = PackageManager.PERMISSION_GRANTED;
            }
            // Uses the same code 1111 as a real request, so the receiver handles this result like
            // a system one; with the three default permissions, grantResults is {GRANTED, GRANTED,
            // GRANTED}.
            AppUtils.onRequestPermissionsResult(1111, grantedPerms, grantResults, helper.getHost());
        } else {
            // Not all permissions are held, so the helper makes the request, and the answer
            // arrives through onRequestPermissionsResult above with code 1111.
            helper.requestPermissions(rationale, positiveText, negativeText, theme, 1111, perms.clone());
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps don't close it and the user
     * must pick one of the two buttons; a button with a null listener just closes the dialog.
     */
    public void showAlertDialog(String title,String message,DialogInterface.OnClickListener positiveListener,String positiveButtonText,DialogInterface.OnClickListener negativeListener,String negativeButtonText){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButtonText,positiveListener);
        builder.setNegativeButton(negativeButtonText,negativeListener);
        AlertDialog dialog= builder.create();
        dialog.show();

    }
}
