/*
 * Base fragment that stores the host activity in mActivity once its view has been created;
 * subclasses that read mActivity before onViewCreated get null.
 */
package com.raltemex.chat_libry.chat.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Activity mActivity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity=getActivity();
    }
}
