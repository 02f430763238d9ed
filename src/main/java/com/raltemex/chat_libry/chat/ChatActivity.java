/*
 * A one-to-one chat screen. initView finds the views, and initData loads the stored head, fills
 * receiverChats from the chat_replies array and attaches the adapter over datas. initListener
 * hands every input view to one EmotionInputDetector, which coordinates the keyboard, the panel
 * pager, typing and the send button through the listeners built around it. Picking an image goes
 * through the same request code twice: first the permission grant runs openAlbum, then the pick
 * result adds an image message through sendData.
 */
package com.raltemex.chat_libry.chat;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.chat.fragment.ChatEmotionFragment;
import com.raltemex.chat_libry.chat.fragment.ChatFunctionFragment;
import com.raltemex.chat_libry.utils.AddButtonClickListener;
import com.raltemex.chat_libry.utils.ChatItemDecoration;
import com.raltemex.chat_libry.utils.EmotionButtonClickListener;
import com.raltemex.chat_libry.utils.EmotionInputDetector;
import com.raltemex.chat_libry.utils.EmotionTextWatcher;
import com.raltemex.chat_libry.utils.EmotionTouchListener;
import com.raltemex.chat_libry.utils.SendButtonClickListener;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Chat with the person whose head DetailActivityAD stored under "SP_HEAD_KEY". Sent messages carry
 * that head; every text sent gets one of receiverChats as the reply. Below the input bar, the
 * panel pages are the function panel (0) and the emotions (1).
 */
public class ChatActivity extends BaseChatActivity {

    /** Set before the start: replies are picked from the first twelve and the samples show. */
    public static boolean isShowData;

    /**
     * The list the adapter shows. sendData appends to it and then notifies, so the list and the
     * adapter stay in step.
     */
    public List<ChatBean> datas = new ArrayList<>();
    /**
     * Filled in initData from chat_replies. Each entry is built with false, type 0, an empty head
     * and the reply text.
     */
    public List<ChatBean> receiverChats = new ArrayList<>();
    public String headurl;
    public ChatAdapter chatAdapter;
    public RecyclerView rv;
    public ImageView ivBack, ivEmotion, ivAdd;
    public EditText etContent;
    public Button btnSend;
    public LinearLayout llPanel;
    public ViewPager vpPanel;
    public EmotionInputDetector detector;

    @Override
    public int bindLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        ivBack = view.findViewById(R.id.iv_chat_back);
        rv = view.findViewById(R.id.rv_chat);
        ivEmotion = view.findViewById(R.id.iv_chat_emotion);
        etContent = view.findViewById(R.id.et_chat_content);
        ivAdd = view.findViewById(R.id.iv_chat_add);
        btnSend = view.findViewById(R.id.btn_chat_send);
        llPanel = view.findViewById(R.id.ll_chat_panel);
        vpPanel = view.findViewById(R.id.vp_chat_panel);
    }

    @Override
    public void initData() {
        // Because the default is a String, getParam returns a String here. It is empty when no
        // head has been stored.
        headurl = (String) AppUtils.getParam(this, "SP_HEAD_KEY", "");
        for (String reply : getResources().getStringArray(R.array.chat_replies)) {
            receiverChats.add(new ChatBean(false, 0, "", reply, "", ""));
        }
        // rv and vpPanel must already have been found by initView, or these calls fail on null.
        chatAdapter = new ChatAdapter(this, datas);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new ChatItemDecoration(this));
        rv.setAdapter(chatAdapter);

        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new ChatFunctionFragment());
        pages.add(new ChatEmotionFragment());
        // The order the pages are added fixes their positions: the function panel is page 0 and
        // the emotions are page 1.
        vpPanel.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        // The detector measures the keyboard from the resized window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every field is set before any listener is attached, because each listener below acts on
        // this same detector.
        detector = new EmotionInputDetector();
        detector.mActivity = this;
        detector.mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        detector.sp = getSharedPreferences("emotion_input_detector", MODE_PRIVATE);
        detector.mEmotionLayout = llPanel;
        detector.mContentView = rv;
        detector.mViewPager = vpPanel;
        detector.mEditText = etContent;
        detector.mAddButton = ivAdd;
        detector.mSendButton = btnSend;
        detector.onSendButtonClickListener = new EmotionInputDetector.OnSendButtonClickListener() {};
        etContent.setOnTouchListener(new EmotionTouchListener(detector));
        etContent.addTextChangedListener(new EmotionTextWatcher(detector));
        ivEmotion.setOnClickListener(new EmotionButtonClickListener(detector));
        ivAdd.setOnClickListener(new AddButtonClickListener(detector));
        btnSend.setOnClickListener(new SendButtonClickListener(detector));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_chat_back) finish();
    }

    /** Adds a ready message (a sample tile or a picked image) to the chat and scrolls to it. */
    public void sendData(ChatBean chatBean) {
        datas.add(chatBean);
        // The new row is always the last index. Scrolling to getItemCount() - 1 brings it into
        // view.
        chatAdapter.notifyItemInserted(datas.size() - 1);
        rv.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /** The album tile: asks for camera and storage; openAlbum runs once all are granted. */
    public void checkPermission() {
        requestCameraAndStoragePermissions();
    }

    @AfterPermissionGranted(1111)
    public void openAlbum() {
        // The same 1111 code is used for the permission request and for the pick, so
        // onActivityResult matches its result to this call.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1111);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The album stays closed; the next tap on its tile asks again.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled pick or empty data adds nothing. A picked image is sent
        // as type 1 with the stored head and the image Uri as a string.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendData(new ChatBean(true, 1, headurl, "", data.getData().toString(), ""));
        }
    }

    @Override
    public void onBackPressed() {
        // When interceptBackPress returns true the press goes no further. Otherwise the screen
        // closes as usual.
        if (!detector.interceptBackPress()) super.onBackPressed();
    }
}
