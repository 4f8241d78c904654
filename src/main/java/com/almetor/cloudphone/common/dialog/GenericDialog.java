/*
 * Full-screen dialog frame with a title bar, a content area and up to three buttons, built from
 * one fixed layout. The constructor installs that layout through the superclass and then caches
 * its parts; after that, every setContentView call puts views into the content area instead of
 * replacing the frame. Each button keeps its listener in its view tag. The shared click handler
 * looks the listener up, passes the button's list index as the which argument, then dismisses
 * unless auto-dismiss was turned off. show() restyles the buttons according to how many are
 * visible.
 */
package com.almetor.cloudphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.CloudLog;

import java.util.ArrayList;
import java.util.List;

public class GenericDialog extends Dialog implements View.OnClickListener{
	/**
	 * The three button views in layout order; their indexes 0 to 2 are the ones setButton takes
	 * and listeners receive.
	 */
	private List buttons;
	private ViewGroup contentLayout;
	private View titleLayout;
	private View buttonLayout;

	/**
	 * 点击按钮后是否自动关闭对话框
	 */
	private boolean autoDismiss = true;
	
	private boolean cancelable = true;//是否可以返回键消失
	/**
	 * Mirror the superclass cancel settings so onTouchEvent can read them; initViews sets both to
	 * true during construction.
	 */
	private boolean cancelOnTouchOutside = false;//是否可以从外面消失

	public GenericDialog(Context context) {
		super(context,R.style.Theme_Light_FullScreenDialogAct);
		// Must go to the superclass: the overridden setContentView writes into contentLayout,
		// which is still null here, and initViews needs this layout to find its views.
		super.setContentView(R.layout.common_dialog_generic);
		initViews();

	}

	
	/**
	 * Compares by identity; returns -1 for a view that is not one of the three buttons.
	 */
	private int indexOfButton(View view) {
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i) == view)
				return i;
		}
		return -1;
	}

	/*
	* 用字符串资源创建一个双按钮对话框
	* @param context
	* @param msg  信息的字符串资源
	* @param leftListener 左边按钮的点击监听器
	* @param rightListener 右边按钮的点击监听器
	* @return the dialog
	 */

	public static GenericDialog createFromResources(Context context,
			int msg,
			OnClickListener leftListener,
			OnClickListener rightListener) {
		// Message and both labels come from string resources; the left listener goes to button 0
		// and the right listener to button 2.
		return GenericDialog.createTwoButtons(context, context.getString(msg), context.getString(R.string.dialog_btn_cancel), context.getString(R.string.dialog_btn_confim), leftListener, rightListener);
	}

	/**
	 * 创建一个单按钮对话框
	 * @param context
	 * @param msg 对话信息
	 * @param btn 按钮名
	 * @param listener 监听器
	 * @return
	 */
	public static GenericDialog createSingleButton(Context context,
			CharSequence msg, 
			CharSequence btn,
			OnClickListener listener) {
		GenericDialog dialog = new GenericDialog(context);
		dialog.setMessage(msg);
		dialog.setButton(0, btn, listener);
		return dialog;
	}

	/**
	 * 创建一个双按钮对话框
	 * @param context
	 * @param msg 信息
	 * @param leftButton 左按钮
	 * @param rightButton 右按钮
	 * @param leftListener 左按钮监听器
	 * @param rightListener 右按钮监听器
	 * @return
	 */
	public static GenericDialog createTwoButtons(Context context,
			CharSequence msg, 
			CharSequence leftButton,
            CharSequence rightButton, 
			OnClickListener leftListener, 
			OnClickListener rightListener) {
		
		GenericDialog dialog = new GenericDialog(context);
		dialog.setMessage(msg);
		dialog.setButton(0,leftButton, leftListener);
		// Uses the first and third button slots; the middle slot is left as the layout has it.
		dialog.setButton(2,rightButton, rightListener);
		return dialog;
	}

	
	private void initViews() {
		// Stretches the window to match its parent in both directions so the frame layout fills
		// it.
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置window宽度为全屏
		attrs.height = WindowManager.LayoutParams.MATCH_PARENT;//设置window高度为全屏
		getWindow().setAttributes(attrs);
		
		buttons = new ArrayList();
		Button btn = (Button)findViewById(R.id.dilaog_button1);
		btn.setOnClickListener(this);
		buttons.add(btn);
		
		btn = (Button)findViewById(R.id.dilaog_button2);
		btn.setOnClickListener(this);
		buttons.add(btn);
		
		btn = (Button)findViewById(R.id.dilaog_button3);
		btn.setOnClickListener(this);
		buttons.add(btn);	
		
		titleLayout = findViewById(R.id.dialog_layout_title);	
		// Assigned before setTitle below, which changes its visibility.
		contentLayout = (ViewGroup)findViewById(R.id.dialog_layout_content);			
		buttonLayout = findViewById(R.id.dialog_layout_button);
		setCancelable(true);// 设置返回键重置能引发dialog消失
		setCanceledOnTouchOutside(true);// 点击对话框之外会引发dialog消失
		setTitle(R.string.dialog_title_alert);
	}
	
	/**
	 * 设置按钮的文本和监听器并显示该按钮
	 * 索引是按钮在列表中的位置（0、1、2），不能使用BUTTON_POSITIVE等常量
	 * @param index按钮索引
	 * @param text 按钮文本
	 * @param listener  监听
	 * @return
	 */
	public final Button setButton(int index, CharSequence text,
			DialogInterface.OnClickListener listener) {
		// Index must be 0, 1 or 2; any other value makes the list lookup throw.
		Button button = (Button) buttons.get(index);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		setButtonListener(index, listener);
		// Showing any one button also shows the whole button row.
		buttonLayout.setVisibility(View.VISIBLE);
		return button;
	}
	
	/**
	 * 设置按钮的监听器
	 * @param index 按钮序号
	 * @param listener 监听器
	 * @return 
	 */
	public final GenericDialog setButtonListener(int index, 
		final DialogInterface.OnClickListener listener) {
		Button button = (Button) buttons.get(index);
		// The tag is where onClick finds the listener; a button with a null listener only
		// dismisses, and only when auto-dismiss is on.
		button.setTag(listener);
		return this;
	}
	/**
	 * 不自动关闭本对话框
	 */
	public void disableAutoDismiss(){
		this.autoDismiss = false;
	}
	
	public final void setTitleVisibility(int visibility){
		titleLayout.setVisibility(visibility);
	}
	/**
	 * 设置内容区的内边距，为负数的参数则使用contentLayout原本的
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 */
	public final void setContentPadding(int left, int right, int top, int bottom){
		// Negative arguments keep the current value; ListDialog passes (0, 0, -1, -1) to drop only
		// the side padding.
		if(left < 0){
			left = contentLayout.getPaddingLeft();
		}
		if(right< 0){
			right = contentLayout.getPaddingRight();
		}
		if(top < 0){
			top = contentLayout.getPaddingTop();
		}
		if(bottom < 0){
			bottom = contentLayout.getPaddingBottom();
		}
		Drawable background =contentLayout.getBackground();
		// setPadding takes left, top, right, bottom, so the arguments are reordered from this
		// method's left, right, top, bottom.
		contentLayout.setPadding(left, top, right, bottom);
		contentLayout.setBackgroundDrawable(background);
	}
	
	/**
	 * 居中显示的对话信息
	 * @param msg
	 */
	public final void setMessage(CharSequence msg){
		((TextView)findViewById(R.id.dialog_tv_message)).setText(msg);
	}

	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener)v.getTag();
		if(listener != null){
			// The listener runs before any dismiss and receives the button's list index, not a
			// DialogInterface BUTTON constant.
			listener.onClick(this, indexOfButton(v));
		}
		if(autoDismiss){
			dismiss();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CloudLog.logDebug("AlertDialog", "onTouchEvent");
		// Dialog calls this only for touches that no view consumed; with both flags set, as the
		// constructor leaves them, any such press cancels the dialog.
		if(cancelable && cancelOnTouchOutside && event.getAction()==MotionEvent.ACTION_DOWN){
			cancel();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		// Kept in step so onTouchEvent sees the same setting the superclass uses.
		cancelable = flag;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		cancelOnTouchOutside = cancel;
	}
	
	


	@Override
	public final void setContentView(int layoutResID) {
		// Inflates without a parent and hands the view to the overload below, so resource layouts
		// also land in the content area.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Replaces whatever the content area held, so only the latest content view is shown.
		if(contentLayout.getChildCount() >0){
			contentLayout.removeAllViews();
		}
		contentLayout.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if(contentLayout.getChildCount() >0){
			contentLayout.removeAllViews();
		}
		contentLayout.addView(view,params);
	}
	
	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null or empty title hides the title bar; the content area is made visible either way.
		if(title == null || TextUtils.isEmpty(title.toString())){
			contentLayout.setVisibility(View.VISIBLE);
			setTitleVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.dialog_tv_title)).setText(title);
			contentLayout.setVisibility(View.VISIBLE);
			setTitleVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void show() {
		super.show();
		// After the loop this holds the last visible button in list order; with no visible button
		// nothing below is restyled.
		Button btn = null;//最后一个显示的按钮
		int visibleCount = 0;//显示的按钮数
		for (Object obj : buttons) {
			Button button = (Button)obj;
			if(button.getVisibility() == View.VISIBLE){
				visibleCount++;
				btn = button;
			}
		}
		// A lone button gets the single-button background.
		if(visibleCount == 1){
			btn.setBackgroundResource(R.drawable.btn_dialog_single);
		}
		// With two buttons the later one is marked selected and button 0 gets a 1-pixel right
		// margin; after createTwoButtons, with the middle button hidden, button 2 is the selected
		// one.
		if(visibleCount == 2 ){
			
			btn.setSelected(true);
			((ViewGroup.MarginLayoutParams)((Button)buttons.get(0)).getLayoutParams()).rightMargin = 1;
		}
		// With three buttons, button 2 is selected and 1-pixel margins are set on each side of the
		// middle button.
		if(visibleCount == 3 ){
			
			btn.setSelected(true);
			((ViewGroup.MarginLayoutParams)((Button)buttons.get(2)).getLayoutParams()).leftMargin =1;
			((ViewGroup.MarginLayoutParams)((Button)buttons.get(0)).getLayoutParams()).rightMargin = 1;
		}
		
	}

	
	
	
}
