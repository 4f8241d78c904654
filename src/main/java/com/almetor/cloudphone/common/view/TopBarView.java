/*
 * setTopBarContent fills the bar in one call. For each side it shows either an image button or a
 * text button and gives every visible slot, and the wrapper, the same click listener. It then sets
 * the title and the middle sub-text through applyTitleState. The other setters change single parts
 * afterwards: the title, the right image or text and its enabled state, and two indicator dots.
 * initViews, which both constructors call, looks up the child views once, so every setter relies
 * on the inflated layout containing those ids.
 */
package com.almetor.cloudphone.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almetor.cloudphone.R;

/**
 * Horizontal title bar inflated from common_view_top_bar. Each side has an icon or a text slot,
 * and the middle holds the title and a sub-text button.
 */
public class TopBarView extends LinearLayout {
    private ImageView leftButton;
    private TextView leftText;
    private TextView middleSubText;
    private TextView titleText;
    /**
     * Holds the last non-empty title; null or empty input keeps the earlier one.
     */
    private CharSequence title;
    private ImageView rightButton;
    private TextView rightText;
    /**
     * Saved by setTopBarContent and also set on the wrapper view.
     */
    private OnClickListener clickListener;
    /**
     * Set to true by both constructors and never changed here, so updateTitle always shows the
     * title view.
     */
    private boolean titleVisible;
    private Context context;

    public ImageView getLeftButton() {
        return leftButton;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TopBarView(Context context) {
        super(context);
        titleVisible = true;
        this.context = context;
        initViews();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleVisible = true;
        this.context = context;
        initViews();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        // The background is the normal green button color from resources, applied before the
        // children are inflated.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.green_btn_color_normal)));
        // attachToRoot is true, so the inflated views become direct children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.common_view_top_bar, this, true);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        middleSubText = (TextView) findViewById(R.id.btn_middle_sub);
        titleText = (TextView) findViewById(R.id.text_title);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        leftText = (TextView) findViewById(R.id.text_left);
        rightText = (TextView) findViewById(R.id.text_right);
    }

    /**
     * Type 1 also makes the whole bar clickable. Type 2 always hides the middle sub-text, even
     * when middleText is set.
     */
    private void applyTitleState(int type, String title, String middleText, OnClickListener clickListener) {
        // With type 1, the same listener as the slots also handles taps anywhere on the bar.
        if (type == 1)
            setOnClickListener(clickListener);
        // A null or empty title leaves the current title as it is.
        setTitle(title);

        // type为2时不显示中间的副按钮
        if (!TextUtils.isEmpty(middleText) && type != 2) {
            middleSubText.setText(middleText);
            middleSubText.setVisibility(VISIBLE);
            middleSubText.setOnClickListener(clickListener);
        } else {
            middleSubText.setVisibility(GONE);
        }
    }

    private void updateTitle() {
        titleText.setText(title);
        titleText.setVisibility(titleVisible ? VISIBLE : GONE);
    }

    /**
     * Icon-only form: both side texts are null, so each side shows its image when its resource id
     * is positive, and the empty middle text hides the sub-text.
     */
    public void setTopBarButtons(int type, int resLeft, int resRight, String title, OnClickListener clickListener) {
        setTopBarContent(type, resLeft, resRight, null, null, title, "", clickListener);
    }

    /**
     * On each side, a positive resource with null text shows the image button, and non-null text
     * shows the text button instead. For example, resRight 0 with textRight "Save" shows only the
     * right text, while 0 with null hides both right views. On the left, the image is always
     * icon_back, and resLeft only decides whether it shows.
     */
    public void setTopBarContent(int type, int resLeft, int resRight, String textLeft, String textRight, String title, String middleText, final OnClickListener clickListener) {
        this.clickListener = clickListener;
        // The wrapper gets the listener even when every slot is hidden.
        findViewById(R.id.common_top_wrapper).setOnClickListener(this.clickListener);

        Resources res = getContext().getResources();
        // Every button or text slot that is shown gets the same horizontal padding.
        final int paddingH = res.getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);

        final OnClickListener listener = clickListener;
        if (resLeft > 0 && textLeft == null) {
            leftButton.setImageResource(R.drawable.icon_back);
            leftButton.setPadding(paddingH, 0, paddingH, 0);
            leftButton.setVisibility(VISIBLE);
            leftButton.setOnClickListener(listener);
        } else {
            leftButton.setVisibility(GONE);
            if (textLeft != null) {
                leftButton.setVisibility(GONE);
                leftText.setText(textLeft);
                leftText.setVisibility(VISIBLE);
                leftText.setOnClickListener(listener);
            } else
                leftText.setVisibility(GONE);

            // Runs whether or not left text was given; with null text, the background goes onto a
            // view that is hidden.
            if (resLeft > 0) {
                leftText.setBackgroundResource(resLeft);
                leftText.setPadding(paddingH, 0, paddingH, 0);
            }
        }

        // Unlike the left side, the right image uses resRight itself.
        if (resRight > 0 && textRight == null) {
            rightButton.setImageResource(resRight);
            rightButton.setPadding(paddingH, 0, paddingH, 0);
            rightButton.setVisibility(VISIBLE);
            rightButton.setOnClickListener(listener);
        } else {
            rightButton.setVisibility(GONE);
            if (textRight != null) {
                rightButton.setVisibility(GONE);
                rightText.setText(textRight);
                rightText.setVisibility(VISIBLE);
                rightText.setOnClickListener(listener);
            } else
                rightText.setVisibility(GONE);

            if (resRight > 0) {
                rightText.setBackgroundResource(resRight);
                rightText.setPadding(paddingH, 0, paddingH, 0);
            }
        }

        // The title and sub-text are set last, after both sides.
        applyTitleState(type, title, middleText, clickListener);
    }

    /**
     * The body is empty, so the padding argument has no effect.
     */
    public void setMiddleBtnPadding(int padding) {
    }

    /**
     * Both right slots are enabled or disabled together, whichever one is visible.
     */
    public void setRightBtnEnable(boolean enable) {
        rightButton.setEnabled(enable);
        rightText.setEnabled(enable);
    }

    /**
     * -1 hides the right image. Any other value sets the image and its padding but leaves
     * visibility unchanged, so a hidden button stays hidden.
     */
    public void setRightButtonRes(int res) {
        if (res == -1) {
            rightButton.setVisibility(GONE);
        } else {
            Resources resources = getContext().getResources();
            final int paddingH = resources.getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);
            rightButton.setImageResource(res);
            rightButton.setPadding(paddingH, 0, paddingH, 0);
        }
    }

    /**
     * null hides the right text. Otherwise only the text changes, so a hidden text view stays
     * hidden.
     */
    public void setRightButtonText(String text) {
        if (text == null)
            rightText.setVisibility(GONE);
        else
            rightText.setText(text);
    }

    /**
     * The title cannot be cleared here, because null or empty input is ignored.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            updateTitle();
        }
    }

    /**
     * String arguments resolve to this overload; it behaves like the CharSequence one.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            updateTitle();
        }
    }

    /**
     * The body is empty, so the resource id is ignored.
     */
    public void setTitleDrawable(int resId) {
    }

    /**
     * Shows or hides the right_point dot, looking the view up again on each call.
     */
    public void setTopbarRightPoint(boolean show) {
        View rightPoint = findViewById(R.id.right_point);
        if(show){
            rightPoint.setVisibility(View.VISIBLE);
        }else{
            rightPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the topbar_update_point dot, looking the view up again on each call.
     */
    public void setTopbarUpdatePoint(boolean show) {
        View updatePoint = findViewById(R.id.topbar_update_point);
        if(show){
            updatePoint.setVisibility(View.VISIBLE);
        }else{
            updatePoint.setVisibility(View.GONE);
        }
    }

}
