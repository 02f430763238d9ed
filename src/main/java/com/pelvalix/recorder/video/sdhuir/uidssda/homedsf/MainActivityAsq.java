/*
 * Shows a searchable list of people entries in a RecyclerView. Each row's call and detail actions,
 * the two icon actions and the back key run through ADAdapter.showThenDoSth before the next screen
 * opens. initData builds the layout, binds the views, fills list from AppUtils.initPeopleData and
 * passes that list to MainAdapter. searchData later reloads totalList, filters it into currentList
 * and copies the result back into list, so the adapter shows the filtered rows. The row and icon
 * actions first check pres with AppUtils.havePermissions; if that check fails they only request
 * permissions with code 10000 and do not navigate.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.pelvalix.recorder.video.sdhuir.adapterffq.MainAdapter;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.dialogdsh.ExitAppDialog;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class MainActivityAsq extends BaseActivity {
    public FrameLayout adRoot;
    public ImageView ivAddressBook;
    public ImageView ivLocalVideo;
    public RecyclerView rlvList;
    public TextView tvPrivacypolicy;
    public EditText et_search;

    public MainAdapter mainAdapter;
    /**
     * Passed to MainAdapter at construction; searchData only refills it in place and never
     * reassigns it, so the object handed to the adapter stays the same.
     */
    public List<MainBeanAdads> list = new ArrayList<>();

    /**
     * Scratch lists for searchData: totalList is refilled with the full data on each search and
     * currentList collects the matches, and both are cleared at the start of every call.
     */
    public List<MainBeanAdads> totalList = new ArrayList<>();
    public List<MainBeanAdads> currentList = new ArrayList<>();

    @Override
    public void initData() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Requests pres at start-up, but the list is still built and shown whether or not they are
        // granted; every request in this class uses the same code 10000.
        if (!AppUtils.havePermissions(this, pres)) {
            ActivityCompat.requestPermissions(this, pres, 10000);
        }
        // Initial fill with no filter; onResume then runs searchData with the current search text,
        // which rebuilds this list again.
        AppUtils.initPeopleData(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mainAdapter = new MainAdapter(this, list);
        rlvList.setLayoutManager(layoutManager);
        rlvList.setAdapter(mainAdapter);
        // Both row callbacks check permissions first: without them a tap only triggers a request,
        // and the user has to tap again after granting.
        mainAdapter.setOnMainClickListener(new MainAdapter.OnMainClickListener() {
            @Override
            public void call(MainBeanAdads item, int position) {
                if (!AppUtils.havePermissions(MainActivityAsq.this, pres)) {
                    ActivityCompat.requestPermissions(MainActivityAsq.this, pres, 10000);
                } else {
                    callA(item);
                }
            }

            @Override
            public void detail(MainBeanAdads item, int position) {
                if (!AppUtils.havePermissions(MainActivityAsq.this, pres)) {
                    ActivityCompat.requestPermissions(MainActivityAsq.this, pres, 10000);
                } else {
                    detailA(item);
                }
            }
        });

        ADAdapter.loadBanner("native_main",ADSize.BIG,findViewById(R.id.adRoot));

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, so each keystroke reloads the full data through
                // initPeopleData and scans it again.
                searchData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The start of CallActivitysh is wrapped in a callback, so it happens only when showThenDoSth
     * invokes it for the insert_main key; putExtra accepts the item only because MainBeanAdads is
     * Serializable or Parcelable.
     */
    public final void callA(MainBeanAdads item) {
        ADAdapter.showThenDoSth("insert_main", new Function0() {
            @Override
            public Object invoke() {
                Intent intent = new Intent(MainActivityAsq.this, CallActivitysh.class);
                intent.putExtra("MAIN_BEAN_KEY", item);
                startActivity(intent);
                return null;
            }
        });
    }
    /**
     * Same flow as callA, but the callback opens DetailActivityAD with the item under
     * MAIN_BEAN_KEY.
     */
    public final void detailA(MainBeanAdads item) {
        ADAdapter.showThenDoSth("insert_main", new Function0() {
            @Override
            public Object invoke() {
                Intent intent = new Intent(MainActivityAsq.this, DetailActivityAD.class);
                intent.putExtra("MAIN_BEAN_KEY", item);
                startActivity(intent);
                return null;
            }
        });
    }



    /**
     * Does not call super, so the back key never finishes the activity directly; the ad callback
     * runs first and then shows ExitAppDialog.
     */
    @Override
    public void onBackPressed() {
        ADAdapter.showThenDoSth("insert_main", new Function0() {
            @Override
            public Object invoke() {
                ExitAppDialog dialog = new ExitAppDialog(MainActivityAsq.this);
                dialog.show();
                dialog.mExitClickListener = new ExitAppDialog.ExitClickListener() {};
                return null;
            }
        });
    }

    /**
     * Single click target for the three views wired in MainActivityAsq_ViewBinding, told apart by
     * view id. The two icon branches check pres and go through an insert_main ad callback, while
     * the privacy text opens an ACTION_VIEW intent directly with neither check.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_addressBook) {
            if (!AppUtils.havePermissions(this, pres)) {
                ActivityCompat.requestPermissions(this, pres, 10000);

            } else {
                ADAdapter.showThenDoSth("insert_main", new Function0() {
                    @Override
                    public Object invoke() {
                        startActivity(new Intent(MainActivityAsq.this, AddPeopleActivitysga.class));
                        return null;
                    }
                });
            }
        } else if (id == R.id.iv_localVideo) {
            if (!AppUtils.havePermissions(this, pres)) {
                ActivityCompat.requestPermissions(this, pres, 10000);

            } else {
                ADAdapter.showThenDoSth("insert_main", new Function0() {
                    @Override
                    public Object invoke() {
                        startActivity(new Intent(MainActivityAsq.this, VideosListActivitysa.class));
                        return null;
                    }
                });
            }
        } else if (id == R.id.tv_privacypolicy) {
            Uri webpage = Uri.parse("https://policy.example/privacy");
            Intent share_privacy = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(share_privacy);
        }
    }

    /**
     * Re-runs the filter with the text already in et_search whenever the screen returns to the
     * foreground, so the list is rebuilt from initPeopleData. This needs initData to have set
     * et_search and mainAdapter first.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchData(et_search.getText().toString());
    }

    /**
     * The match uses case-sensitive String.contains on getName, and matches keep their original
     * order. An empty string keeps every row; for names Anna and Bob, the text "an" matches
     * neither, while "nn" keeps only Anna.
     */
    public final void searchData(String string) {
        currentList.clear();
        totalList.clear();

        // Reloaded on every call rather than cached, so the filter always runs against what
        // initPeopleData yields at that moment.
        AppUtils.initPeopleData(totalList);

        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).getName().contains(string)) {
                currentList.add(totalList.get(i));
            }
        }
        // Replaces the contents of the adapter's list in place instead of assigning currentList to
        // it.
        list.clear();
        list.addAll(currentList);
        // A full refresh is used because the whole list is replaced, not edited item by item.
        mainAdapter.notifyDataSetChanged();
    }
}
