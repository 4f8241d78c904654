/*
 * Header of the call screen showing the remote name, number, photo, a status message and a call
 * timer, plus a twelve-key dial pad that takes the photo's place when toggled. Each pad press is
 * replayed as a key event into an EditText, and the character it produces goes to the
 * DtmfKeyListener set through setSendDTMFDelegate. setCalling starts or stops the chronometer and,
 * together with the calling and tipsShowing flags, decides whether the status message is visible.
 * getCallTime turns the chronometer text into a Chinese duration string.
 */
package com.almetor.cloudphone.ui.voip;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almetor.cloudphone.R;

public class ECCallHeadUILayout extends LinearLayout implements View.OnClickListener {

    private TextView messageView;
    public LinearLayout dialPanel;
    private EditText inputView;
    private TextView nameView;
    private TextView numberView;
    private ImageView photoView;
    private Chronometer timerView;

    /**
     * Read by setCallTextMsg: while true, the message stays visible even when the status text is
     * empty.
     */
    private boolean calling = false;
    /**
     * 呼叫提示显示
     */
    private boolean tipsShowing = false;
    
    private DtmfKeyListener sendDTMFDelegate;

    /**
     * Starts false, so the first toggleDialPanel call shows the pad and hides the photo.
     */
    private boolean dialPanelShowing = false;

    public ECCallHeadUILayout(Context context) {
        this(context, null);
    }

    public ECCallHeadUILayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECCallHeadUILayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.ec_call_head_layout, this);
        nameView = (TextView) findViewById(R.id.layout_call_name);
        numberView = (TextView) findViewById(R.id.layout_call_number);
        timerView = (Chronometer) findViewById(R.id.chronometer);
        messageView = (TextView) findViewById(R.id.layout_call_msg);
        photoView = (ImageView) findViewById(R.id.layout_call_photo);

        dialPanel = (LinearLayout) findViewById(R.id.layout_dial_panel);
        // 初始化拨号点击事件
        initDialPad();
        // inputView is bound after the pad listeners are attached; that order is harmless because
        // sendKeyCode only reads it when a key is clicked later.
        inputView = (EditText) findViewById(R.id.dial_input_numer_TXT);
    }

    private void initDialPad() {
        // All twelve keys share this layout's onClick, which maps each id to a KeyEvent key code.
        final int[] btnIds = {
                R.id.zero, R.id.one, R.id.two, R.id.three,
                R.id.four, R.id.five, R.id.six, R.id.seven,
                R.id.eight, R.id.nine, R.id.star, R.id.pound
        };

        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
        
    }
    
    /**
     * 切换拨号盘与头像的显示
     */
    public void toggleDialPanel(){
        if (!dialPanelShowing){
            photoView.setVisibility(GONE);
            dialPanel.setVisibility(VISIBLE);
            dialPanelShowing = true;
        }else {
            photoView.setVisibility(VISIBLE);
            dialPanel.setVisibility(GONE);
            dialPanelShowing = false;
        }
    }

    void sendKeyCode(int keyCode) {
        // Turns a key code into its character by letting the EditText handle a synthetic key-down,
        // e.g. KEYCODE_STAR inserts '*', which is then sent as the DTMF character.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        // Clearing first leaves only this key's character in the text, so index 0 below is the key
        // just pressed rather than an earlier one.
        inputView.getText().clear();
        inputView.onKeyDown(keyCode, event);
        // Without a listener the character is typed into the field but sent nowhere.
        if(sendDTMFDelegate != null){
            sendDTMFDelegate.onDtmfKeyPressed(inputView.getText().toString().toCharArray()[0]);
        }
    }
    
    public String getCallTime(){
        String time = timerView.getText().toString();
        if (time.equals("0")){
            return time.split(":")[1]+"秒";
        }else if (time.split(":").length == 3) {
            // Past an hour the chronometer shows "H:MM:SS"; e.g. "1:02:15" becomes "1小时02分15秒".
            return time.split(":")[0] + "小时" + time.split(":")[1] + "分" + time.split(":")[2] + "秒";
        }else {
            // Under an hour the text is "MM:SS", e.g. "02:15" becomes "02分15秒".
            return time.split(":")[0] + "分" + time.split(":")[1] + "秒";
        }
    }

    public DtmfKeyListener getSendDTMFDelegate() {
        return sendDTMFDelegate;
    }

    public void setSendDTMFDelegate(DtmfKeyListener delegate) {
        this.sendDTMFDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                sendKeyCode(KeyEvent.KEYCODE_1);
                break;
            case R.id.two:
                sendKeyCode(KeyEvent.KEYCODE_2);
                break;
            case R.id.three:
                sendKeyCode(KeyEvent.KEYCODE_3);
                break;
            case R.id.four:
                sendKeyCode(KeyEvent.KEYCODE_4);
                break;
            case R.id.five:
                sendKeyCode(KeyEvent.KEYCODE_5);
                break;
            case R.id.six:
                sendKeyCode(KeyEvent.KEYCODE_6);
                break;
            case R.id.seven:
                sendKeyCode(KeyEvent.KEYCODE_7);
                break;
            case R.id.eight:
                sendKeyCode(KeyEvent.KEYCODE_8);
                break;
            case R.id.nine:
                sendKeyCode(KeyEvent.KEYCODE_9);
                break;
            case R.id.star:
                sendKeyCode(KeyEvent.KEYCODE_STAR);
                break;
            case R.id.zero:
                sendKeyCode(KeyEvent.KEYCODE_0);
                break;
            case R.id.pound:
                sendKeyCode(KeyEvent.KEYCODE_POUND);
                break;
            default:
                break;
        }
    }

    /**
     * 设置呼叫显示的名称
     * @param text The text in the call head view.
     */
    public void setCallName(CharSequence text) {
        if (nameView != null) {
            nameView.setText(text);
        }
    }

    /**
     * 设置呼叫的号码
     * @param text The text in the call head view.
     */
    public void setCallNumber(CharSequence text) {
        if (numberView != null) {
            numberView.setText(text);
        }
    }

    /**
     * 设置呼叫显示头像
     * @param resId The resource identifier of the drawable to use as the photo.
     */
    public void setCallPhotoView(int resId) {
        if (photoView != null) {
            photoView.setImageResource(resId);
        }
    }

    /**
     * 设置呼叫过程提示
     * @param resid The resource identifier of the string to show.
     */
    public void setCallTextMsg(int resid) {
        // Resolves the string resource and goes through the String overload, so the same
        // visibility rule applies.
        setCallTextMsg(getResources().getString(resid));
    }

    /**
     * 设置呼叫过程提示
     * @param status The text to show.
     */
    public void setCallTextMsg(String status) {
        if (messageView != null) {
            // A null or empty status hides the message unless a call is in progress, in which case
            // the view is shown with that text.
            if ((status != null && status.length() > 0) || calling) {
                messageView.setText(status);
                messageView.setVisibility(VISIBLE);
            } else {
                messageView.setVisibility(GONE);
            }
        }
    }

    public void setCallTipsShowing(boolean show) {
        this.tipsShowing = show;
    }

    public void setCalling(boolean call) {
        this.calling = call;
        if (call) {
            // Setting the base to the current elapsed time makes the chronometer count from zero
            // for each new call.
            timerView.setBase(SystemClock.elapsedRealtime());
            timerView.setVisibility((View.VISIBLE));
            timerView.start();
        } else {
            timerView.stop();
            timerView.setVisibility((View.GONE));
        }
        // While not calling the message is always shown; during a call it shows only when
        // tipsShowing is true.
        messageView.setVisibility(!call || tipsShowing ? View.VISIBLE : View.GONE);
    }

}
