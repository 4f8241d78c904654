/*
 * Call-control bar for the VoIP screen that inflates its own layout and switches between an
 * incoming-call panel and a calling panel according to a CallDirection. The direction comes first
 * from the call_direct XML attribute and can be changed later through setCallDirect. Accept,
 * release and cancel clicks are handled here and passed to a CallControlDelegate. The mute,
 * hands-free, dial-number and keyboard views share a separate CallControlClickListener and are
 * switched on or off as a group by setControlEnable.
 */
package com.almetor.cloudphone.ui.voip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.DensityUtils;
import com.almetor.cloudphone.common.util.ScreenUtils;

public class ECCallControlUILayout extends LinearLayout implements View.OnClickListener{
    /**
     * Set through setOnCallControlDelegate; while it is null, accept, release and cancel clicks do
     * nothing.
     */
    CallControlDelegate callControlDelegate;

    private ImageButton acceptButton;
    ImageButton cancelButton;
    private ImageButton releaseButton;
    ImageView muteButton;
    ImageView handfreeButton;
    private LinearLayout incomingBottomShow,muteContainer;
    private LinearLayout callingBottomShow;
    ImageView handfreeIcon;
    ImageView dialNumButton;
    ImageView keyboardButton;
    private RelativeLayout incomingCallShow;
    Boolean dialpadShown = false;
    
    public ECCallControlUILayout(Context context) {
        this(context,null);
    }

    public ECCallControlUILayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public ECCallControlUILayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Views must be inflated and bound before setCallDirect below touches them.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.call_control);
        
        // The integer attribute is used as an index into CallDirection.values(), so 0, the default
        // when the attribute is absent, selects the first constant.
        int direction = typedArray.getInt(R.styleable.call_control_call_direct, 0);
        typedArray.recycle();
        setCallDirect(CallDirection.values()[direction]);
    }

    private void initViews() {
        inflate(getContext(), R.layout.ec_call_control_layout,this);
        incomingBottomShow = (LinearLayout)findViewById(R.id.incoming_call_bottom_show);
        incomingCallShow = (RelativeLayout)findViewById(R.id.incoming_call_show);
        cancelButton = (ImageButton)findViewById(R.id.layout_call_cancel);
        acceptButton = (ImageButton)findViewById(R.id.layout_call_accept);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        callingBottomShow = (LinearLayout) findViewById(R.id.calling_bottom_show);
        muteContainer = (LinearLayout) findViewById(R.id.call_mute_container);
        muteButton = (ImageView) findViewById(R.id.layout_call_mute);
        handfreeButton = (ImageView)findViewById(R.id.layout_call_handfree);
        handfreeIcon = (ImageView)findViewById(R.id.handfreeBtn);
        handfreeButton.setClickable(true);
        cancelButton.setClickable(true);
        handfreeIcon.setClickable(true);
        muteButton.setClickable(true);
        // These secondary controls use clickListener, not this, so their ids never reach onClick
        // below.
        handfreeButton.setOnClickListener(clickListener);
        handfreeIcon.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        dialNumButton = (ImageView) findViewById(R.id.layout_call_dialnum);
        keyboardButton = (ImageView) findViewById(R.id.keyBoradBtn);
        releaseButton = (ImageButton) findViewById(R.id.layout_call_release);
        releaseButton.setOnClickListener(this);
        dialNumButton.setOnClickListener(clickListener);
        keyboardButton.setOnClickListener(clickListener);
    }
    
    /**
     * A field initializer runs right after the super constructor returns, so this listener exists
     * before the constructor calls initViews and attaches it.
     */
    private OnClickListener clickListener = new CallControlClickListener(this);

    public void animateCancelButton(){
        // Half of the width left beside the cancel button, e.g. a 1080 px screen and a 200 px
        // button give 440 px; before layout getWidth() is 0, giving half the screen width.
        int totalLength = (ScreenUtils.getScreenWidth(getContext()) - cancelButton.getWidth()) / 2;
        // Subtracting 20 dp leaves a margin: at density 3 that is 60 px, so the values run from 0
        // to 380 px over 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,totalLength - DensityUtils.dipToPx(getContext(),20f));
        valueAnimator.setTarget(cancelButton);
        valueAnimator.setDuration(500l).start();
        // Each animated value goes to a CallControlAnimatorListener built with this layout.
        valueAnimator.addUpdateListener(new CallControlAnimatorListener(this));
    }
    
    @Override
    public void onClick(View v) {
        if (callControlDelegate != null){
            // The ImageButton casts hold because only the three buttons registered with this
            // listener in initViews can reach this switch.
            switch (v.getId()){
                // Fixed mapping: accept calls acceptCall, release calls releaseCall
                // and cancel calls rejectCall; the delegate relies on this order.
                case R.id.layout_call_accept :
                    callControlDelegate.acceptCall(this, (ImageButton) v);
                    break;
                case R.id.layout_call_release :
                    callControlDelegate.releaseCall(this, (ImageButton) v);
                    break;
                case R.id.layout_call_cancel:
                    callControlDelegate.rejectCall(this, (ImageButton) v);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 设置呼叫方向，改变UI样式
     * @param direction 呼叫方向
     */
    public void setCallDirect(CallDirection direction) {
        // INCOMING shows the answer and reject panels; a direction matching none of the branches
        // leaves every view as it is.
        if (direction == CallDirection.INCOMING){
            incomingBottomShow.setVisibility(VISIBLE);
            incomingCallShow.setVisibility(VISIBLE);
            callingBottomShow.setVisibility(GONE);
        }else if (direction == CallDirection.OUTGOING || direction == CallDirection.ALERTING) {
            incomingBottomShow.setVisibility(GONE);
            incomingCallShow.setVisibility(GONE);
            callingBottomShow.setVisibility(VISIBLE);
            setControlEnable(direction == CallDirection.ALERTING);
        }else if (direction == CallDirection.INCALL){
            incomingBottomShow.setVisibility(VISIBLE);
            incomingCallShow.setVisibility(VISIBLE);
            callingBottomShow.setVisibility(GONE);
            animateCancelButton();
            acceptButton.setVisibility(GONE);
            cancelButton.setVisibility(VISIBLE);
           setControlEnable(true);
        }
    }
    
    /**
     * Covers only the secondary controls; accept, cancel and release keep their enabled state.
     */
    public void setControlEnable(boolean enable) {
        muteButton.setEnabled(enable);
        handfreeButton.setEnabled(enable);
        handfreeIcon.setEnabled(enable);
        dialNumButton.setEnabled(enable);
        keyboardButton.setEnabled(enable);
    }
    
    public void setOnCallControlDelegate(CallControlDelegate callControlDelegate){
        this.callControlDelegate = callControlDelegate;
    }
}
