/*
 * A bottom popup dial pad. Twelve key rows append digits, star or pound to a number field, a
 * delete control removes characters, and three call buttons start a call through CkHelper's call
 * engine. initPopupContent looks up every view and sends all clicks to one shared listener,
 * mclicklistner, which turns each key press into a setText call. setText edits the field, then
 * shows or hides the delete button to match. A call button acts only on a non-blank number that
 * differs from the logged-in user's getPhorex value; after placing the call it clears the field
 * and dismisses the popup.
 */
package com.ck.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.sdk.enty.VideoStatusDto;
import com.velvolio.szsports.R;
import com.lxj.xpopup.core.BottomPopupView;

import org.gartarel.enty.UserInfo;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.ToastUtils;

public class CallKeyboardDialog extends BottomPopupView {

    /**
     * Keeps the context so the call buttons can pass it to makeCall. The view fields below stay
     * unset until initPopupContent runs.
     */
    public CallKeyboardDialog(Context context) {
        super(context);
        mcontext = context;
    }
    /**
     * Holds the dialed string; setText, the long-press handler and the call buttons all read or
     * clear it.
     */
    TextView phonenumber;

    LinearLayout main0;
    LinearLayout main1;
    LinearLayout main2;
    LinearLayout main3;
    LinearLayout main4;
    LinearLayout main5;
    LinearLayout main6;
    LinearLayout main7;
    LinearLayout main8;
    LinearLayout main9;
    LinearLayout mainStar;
    LinearLayout mainPound;
    TextView btnDelete;
    TextView btnVideoCall;
    TextView btnVideoLook;
    ImageButton btn_close;
    TextView btnVoiceCall;
    /**
     * Logged-in user's info, read on each initPopupContent; the call buttons compare its getPhorex
     * value with the dialed number.
     */
    private UserInfo mUserInfo;
    Context mcontext;
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_calldialog;
    }
    @Override
    protected void initPopupContent() {
        // Read before the views are bound, so it is in place before any click can reach a call
        // button.
        mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
        super.initPopupContent();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getImplLayoutId(), null);
        main0 =  findViewById(R.id.main_0);
        main1 =  findViewById(R.id.main_1);
        main2 =  findViewById(R.id.main_2);
        main3 =  findViewById(R.id.main_3);
        main4 =  findViewById(R.id.main_4);
        main5 =  findViewById(R.id.main_5);
        main6 =  findViewById(R.id.main_6);
        main7 =  findViewById(R.id.main_7);
        main8 =  findViewById(R.id.main_8);
        main9 =  findViewById(R.id.main_9);
        mainStar =  findViewById(R.id.main_star);
        mainPound =  findViewById(R.id.main_pound);

        btnDelete =  findViewById(R.id.btn_delete);
        btnVideoCall =  findViewById(R.id.btn_video_call);
        btnVideoLook =  findViewById(R.id.btn_video_look);
        btn_close =  findViewById(R.id.btn_close);
        btnVoiceCall =  findViewById(R.id.btn_voice_call);
        phonenumber =  findViewById(R.id.phonenumber);

        //设置监听事件
        main0.setOnClickListener(mclicklistner);
        main1.setOnClickListener(mclicklistner);
        main2.setOnClickListener(mclicklistner);
        main3.setOnClickListener(mclicklistner);
        main4.setOnClickListener(mclicklistner);
        main5.setOnClickListener(mclicklistner);
        main6.setOnClickListener(mclicklistner);
        main7.setOnClickListener(mclicklistner);
        main8.setOnClickListener(mclicklistner);
        main9.setOnClickListener(mclicklistner);
        mainStar.setOnClickListener(mclicklistner);
        mainPound.setOnClickListener(mclicklistner);
        btnDelete.setOnClickListener(mclicklistner);
        btnVideoCall.setOnClickListener(mclicklistner);
        btnVideoLook.setOnClickListener(mclicklistner);
        btn_close.setOnClickListener(mclicklistner);
        btnVoiceCall.setOnClickListener(mclicklistner);
        // A long press on delete clears the whole number and hides the delete button. Returning
        // true consumes the event, so the ordinary one-character delete click does not also fire.
        btnDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                phonenumber.setText("");
                updatedelstatiu(false);
                return true;
            }
        });
    }
    /**
     * One listener serves every key and button, dispatching on the view id; it is only reached
     * after initPopupContent has bound the views it touches.
     */
    public View.OnClickListener mclicklistner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;//关闭按钮，关闭自己
                case R.id.btn_delete:
                    //删除按钮，先判断字符串长度，
                    setText("-1");
                    break;
                case R.id.btn_voice_call:
                    // Input that is empty or only spaces does nothing and leaves the popup open.
                    if (phonenumber.getText().toString().trim().length() > 0) {
                        // When the number equals the user's own getPhorex value, a toast is shown
                        // and both the popup and the number stay as they are.
                        if (!mUserInfo.getPhorex().equals(phonenumber.getText().toString())){
                            // The last makeCall argument is a string flag: "2" here, "1" and "3"
                            // in the two video branches below; the call engine decides what it
                            // means.
                            CkHelper.getInstance().getCallEngine().makeCall(mcontext, NgnMediaType.Audio, phonenumber.getText().toString().trim(), "2");
                            phonenumber.setText("");
                            dismiss();
                        }else {
                            ToastUtils.showToast(getContext(), R.string.ngnmediatypeaudiovideo);
                        }

                    }
                    break;
                case R.id.btn_video_call:
                    if (phonenumber.getText().toString().trim().length() > 0) {
                        if (!mUserInfo.getPhorex().equals(phonenumber.getText().toString())){
                            // Sets the video status to "0" and turns stealth off on the group
                            // engine before placing the AudioVideo call, so both are set when the
                            // call starts.
                            VideoStatusDto.setVideoZt("0");
                            CkHelper.getInstance().getGroupEngine().setStealth(false);
                            CkHelper.getInstance().getCallEngine().makeCall(mcontext, NgnMediaType.AudioVideo, phonenumber.getText().toString().trim(), "1");
                            phonenumber.setText("");
                            dismiss();
                        }else {
                            ToastUtils.showToast(getContext(), R.string.ngnmediatypeaudiovideo);
                        }

                    }
                    break;
                case R.id.btn_video_look:
                    if (phonenumber.getText().toString().trim().length() > 0) {
                        if (!mUserInfo.getPhorex().equals(phonenumber.getText().toString())){
                            // Same steps as the video call, except the status is "1", stealth is
                            // turned on and the flag is "3".
                            VideoStatusDto.setVideoZt("1");
                            CkHelper.getInstance().getGroupEngine().setStealth(true);
                            CkHelper.getInstance().getCallEngine().makeCall(mcontext, NgnMediaType.AudioVideo, phonenumber.getText().toString().trim(), "3");
                            phonenumber.setText("");
                            dismiss();
                        }else {
                            ToastUtils.showToast(getContext(), R.string.ngnmediatypeaudiovideo);
                        }

                    }
                    break;
                case R.id.main_0:
                    setText("0");
                    break;
                case R.id.main_1:
                    setText("1");
                    break;
                case R.id.main_2:
                    setText("2");
                    break;
                case R.id.main_3:
                    setText("3");
                    break;
                case R.id.main_4:
                    setText("4");
                    break;
                case R.id.main_5:
                    setText("5");
                    break;
                case R.id.main_6:
                    setText("6");
                    break;
                case R.id.main_7:
                    setText("7");
                    break;
                case R.id.main_8:
                    setText("8");
                    break;
                case R.id.main_9:
                    setText("9");
                    break;
                case R.id.main_pound:
                    setText("#");
                    break;
                case R.id.main_star:
                    setText("*");
                    break;
            }
        }
    };


    /**
     * Appends a key's text or, for the marker "-1", removes the last character. Example: with
     * "123", setText("4") gives "1234" and setText("-1") gives "12". The marker has no letters, so
     * the case-insensitive check still matches only "-1".
     */
    public void setText(String text) {
        if (text.equalsIgnoreCase("-1") && phonenumber.getText().length() > 0) {
            //删除一个字符
            phonenumber.setText(phonenumber.getText().subSequence(0, phonenumber.getText().length() - 1));
        } else if (!text.equalsIgnoreCase("-1")) { // "-1" on an empty number does nothing
            phonenumber.setText(phonenumber.getText() + text);
        }
        // Runs after every edit, so the delete button is visible exactly while the field holds at
        // least one character; deleting the last one hides it.
        if (phonenumber.getText().length() > 0) {
            updatedelstatiu(true);
        } else {
            updatedelstatiu(false);
        }

    }


    /**
     * GONE rather than INVISIBLE, so the hidden delete button takes no space in the layout.
     */
    private void updatedelstatiu(boolean shouldelstatiu) {
        if (shouldelstatiu) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
        }
    }


}
