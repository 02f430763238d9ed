/*
 * Shows a vertical list of people under a header whose left arrow closes the screen and whose
 * right icon opens the add-person screen. initData sets the layout, binds the views through
 * ButterKnife, loads a small banner into adRoot, fills list through AppUtils.initPeopleData and
 * hands it to a MainAdapter whose row callbacks lead to callA and detailA. Each navigation step,
 * closing the screen included, is wrapped in a callback passed to ADAdapter.showThenDoSth with the
 * key "insert_add_list_people", so it runs only if and when that helper invokes it. onResume
 * refills the same list and depends on initData having run first.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.pelvalix.recorder.video.sdhuir.adapterffq.MainAdapter;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class AddListPeopleActivitysAa extends BaseActivity {

    /**
     * The view fields are filled by AddListPeopleActivitysAa_ViewBinding from the ids of the same
     * names and stay null until initData calls ButterKnife.bind.
     */
    public FrameLayout adRoot;
    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivRight;
    public RecyclerView rlvList;

    /**
     * This one list object is given to MainAdapter in initData and refilled in place by onResume,
     * so the reference must not be replaced.
     */
    public List<MainBeanAdads> list = new ArrayList<>();
    public MainAdapter mainAdapter;

    @Override
    public void initData() {
        // setContentView must come before ButterKnife.bind, because the binding finds its views in
        // the content view and fails on any required one that is missing.
        setContentView(R.layout.activity_add_lsit_people);
        ButterKnife.bind(this);
        ADAdapter.loadBanner("native_add_list_people", ADSize.SMALL, findViewById(R.id.adRoot));
        // The right header icon is switched to the add drawable here, since the shared header
        // layout serves several screens.
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.add_red));
        AppUtils.initPeopleData(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mainAdapter = new MainAdapter(this, list);
        mainAdapter.setAddListPeople(true);
        rlvList.setLayoutManager(layoutManager);
        rlvList.setAdapter(mainAdapter);

        // Both row actions ignore position and pass only the bean on, so they behave the same
        // whatever row the item sits in.
        mainAdapter.setOnMainClickListener(new MainAdapter.OnMainClickListener() {
            @Override
            public void call(MainBeanAdads mainBean, int position) {
                callA(mainBean);
            }

            @Override
            public void detail(MainBeanAdads mainBean, int position) {
                detailA(mainBean);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the shared list on every resume so a person saved on the add screen shows on
        // return. This relies on initData having already created mainAdapter. The whole data set
        // is redrawn because any row may have changed.
        AppUtils.initPeopleData(list);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Only iv_left and iv_right are wired to this method by the binding class, so any other id
     * falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                ADAdapter.showThenDoSth("insert_add_list_people", new Function0() {
                    @Override
                    public Object invoke() {
                        finish();
                        return null;
                    }
                });

                break;
            case R.id.iv_right:
                ADAdapter.showThenDoSth("insert_add_list_people", new Function0() {
                    @Override
                    public Object invoke() {
                        startActivity(new Intent(AddListPeopleActivitysAa.this, AddPeopleActivitysga.class));
                        return null;
                    }
                });

                break;
        }
    }

    /**
     * The bean goes to CallActivitysh under "MAIN_BEAN_KEY", the same key detailA uses for
     * DetailActivityAD.
     */
    public final void callA(final MainBeanAdads mainBean) {
        ADAdapter.showThenDoSth("insert_add_list_people", new Function0() {
            @Override
            public Object invoke() {
                Intent intent = new Intent(AddListPeopleActivitysAa.this, CallActivitysh.class);
                intent.putExtra("MAIN_BEAN_KEY", mainBean);
                startActivity(intent);
                return null;
            }
        });
    }

    public final void detailA(final MainBeanAdads mainBean) {
        ADAdapter.showThenDoSth("insert_add_list_people", new Function0() {
            @Override
            public Object invoke() {
                Intent intent = new Intent(AddListPeopleActivitysAa.this, DetailActivityAD.class);
                intent.putExtra("MAIN_BEAN_KEY", mainBean);
                startActivity(intent);
                return null;
            }
        });
    }

}
