/*
 * Dial-pad screen of the launcher: a swipe list of stored call sessions, a numeric keypad that
 * edits the dialed number, and a contact query list that follows the typing. onCreateView
 * registers the call receiver, loads the animations, finds the views, starts the async load of
 * call records and wires the keypad and list listeners. onViewCreated then toggles the keypad.
 * Helper listener classes reach the fragment through package fields and the static access methods.
 * The number lives in dialedNumber and is copied into the EditText after each handled key click.
 */
package com.almetor.cloudphone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.almetor.cloudphone.ITelApplication;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.d.AuthService;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.base.PopupMenu;
import com.almetor.cloudphone.common.base.PopupMenuItem;
import com.almetor.cloudphone.common.dialog.LoadingDialog;
import com.almetor.cloudphone.common.util.DensityUtils;
import com.almetor.cloudphone.common.util.DialTextWatcher;
import com.almetor.cloudphone.common.util.KeypadListener;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.contact.PhoneLookup;
import com.almetor.cloudphone.db.PreferenceStore;
import com.almetor.cloudphone.db.session.SessionDao;
import com.almetor.cloudphone.e.Session;
import com.almetor.cloudphone.ui.contact.ContactEntry;
import com.almetor.cloudphone.ui.conversation.ConversationAdapter;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

// 主界面拨号界面
public class TelFragment extends android.support.v4.app.Fragment implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Listens for the "com.almetor.cloud.call" action and holds a reference to this fragment.
	 */
	private TelFragmentReceiver callReceiver;

	/**
	 * Blanks the logged-in user, own info and mobile list entries in the application's preference
	 * store; it is static and needs no fragment instance.
	 */
	public static void clearLoginCache() {
		ITelApplication application = ITelApplication.getInstance();
		PreferenceStore.getInstance(application).setValue(
				R.integer.preferences_logined_user, "");
		PreferenceStore.getInstance(application).setValue(
				R.integer.preferences_my_info, "");
		PreferenceStore.getInstance(application).setValue(
				R.integer.preferences_mobile_list, "");
	}

	// 所有通话记录
	SessionDao callRecordStore;

	// 通话记录列表
	SwipeMenuListView callListView;
	// 数据源
	List<Session> callList;
	/**
	 * Created on the first refreshCallList and reused afterwards.
	 */
	ConversationAdapter callAdapter;

	// 数字键盘
	private LinearLayout keyboardLayout;

	// 键盘动画
	private Animation slideInAnimation;
	/**
	 * Both animations share animationListener.
	 */
	private Animation slideOutAnimation;

	TextView titleText;
	private ImageView rightIcon;
	private TextView titleLeftText;
	private ImageButton deleteButton;
	/**
	 * Source of truth for the typed number; the EditText is rewritten from it after each handled
	 * key click.
	 */
	String dialedNumber;
	EditText dialInput;

	private LoadingDialog loadingDialog;

	private RelativeLayout callNumberLayout;

	// 查询列表中的元素
	private TelFragmentAdapter queryAdapter;
	/**
	 * Lists contacts matching the typed digits; findViews adds footerView as its footer.
	 */
	ListView queryListView;
	private View footerView;

	TextView footerPhoneText;
	private PopupMenu moreMenu;
	/**
	 * Built once by buildMoreMenuItems, then reused each time the menu is shown.
	 */
	PopupMenuItem[] moreMenuItems;

	/**
	 * Set only in onAttach when the host is a LauncherActivity, otherwise stays null.
	 */
	LauncherActivity launcherActivity;

	String pendingNumber;

	List<ContactEntry> queryResults = new ArrayList<ContactEntry>();

	/**
	 * While true, onClick does nothing, so key clicks count only once it is cleared; it starts
	 * true.
	 */
	boolean keypadAnimating = true;

	/**
	 * Loads the slide-in and slide-out animations and attaches animationListener to both; that
	 * field is initialised at construction, before this runs.
	 */
	private void initAnimations() {
		slideInAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_down);
		slideOutAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_push);

		slideInAnimation.setAnimationListener(animationListener);
		slideOutAnimation.setAnimationListener(animationListener);
	}

	/**
	 * Reloaded from resources on every onResume.
	 */
	int highlightColor;

	private DialTextWatcher dialTextWatcher = new DialTextWatcher();

	private int pageStart = 1;
	private int pageIndex = 0;

	// 特效相关
	private float scaleFactor = 1.02f;

	/**
	 * Wraps every occurrence of keyword in source with an HTML font tag in the given color; for
	 * example, source "12345" with keyword "23" gives "1<font color=\"C\">23</font>45", where C is
	 * DensityUtils.toColorString(color).
	 */
	protected String highlightKeyword(String source, String keyword, int color) {
		StringBuilder newString = new StringBuilder();
		newString.append(source.replace(keyword,
				"<font color=\"" + DensityUtils.toColorString(color) + "\">"
						+ keyword + "</font>"));
		return newString.toString();
	}

	/**
	 * callRecordStore is assigned before the task starts, so refreshCallList has a store to query.
	 */
	private void loadCallRecords() {
		callRecordStore = new SessionDao(getActivity());
		new TelFragmentLoadCallRecordsTask(this)
				.execute((Object[]) new Void[0]);
	}

	private void initPlaceholder() {
	}

	/**
	 * Creates the items from the main_plus_money, main_plus_record and main_plus_exit strings only
	 * when the array is still null.
	 */
	void buildMoreMenuItems() {
		if (moreMenuItems == null) {
			moreMenuItems = new PopupMenuItem[3];
			moreMenuItems[0] = new PopupMenuItem(getString(
					R.string.main_plus_money));
			moreMenuItems[1] = new PopupMenuItem(getString(
					R.string.main_plus_record));
			moreMenuItems[2] = new PopupMenuItem(getString(
					R.string.main_plus_exit));
		}
	}

	/**
	 * Shows a loading dialog, then calls AuthService.logout with a callback carrying autoLogin;
	 * dismissLoading is the method that closes that dialog.
	 */
	private void logout(boolean autoLogin) {
		loadingDialog = new LoadingDialog(getActivity(),
				R.string.posting_logout);
		loadingDialog.show();

		AuthService.logout(getActivity(),
				new TelFragmentLogoutCallback(this,
						autoLogin));
	}

	// 显示下拉菜单栏和输入框
	boolean keypadVisible = false;
	int selectedPosition = -1;

	private final AdapterView.OnItemClickListener menuItemClickListener = new TelFragmentMenuItemClickListener(
			this);

	private KeypadListener keypadListener = new TelFragmentSearchTextWatcher(
			this);

	// 数字键盘事件
	private void bindKeypad(View contentView) {
		// The popup menu is created here, so showMoreMenu does nothing before bindKeypad has run.
		moreMenu = new PopupMenu(getActivity());
		// bindListeners sets menus and listeners on callListView and queryListView, which
		// findViews assigned.
		bindListeners();
		// "1"点击事件
		contentView.findViewById(R.id.num1).setOnClickListener(this);
		// "2"点击事件
		contentView.findViewById(R.id.num2).setOnClickListener(this);
		// "3"点击事件
		contentView.findViewById(R.id.num3).setOnClickListener(this);
		// "4"点击事件
		contentView.findViewById(R.id.num4).setOnClickListener(this);
		// "5"点击事件
		contentView.findViewById(R.id.num5).setOnClickListener(this);
		// "6"点击事件
		contentView.findViewById(R.id.num6).setOnClickListener(this);
		// "7"点击事件
		contentView.findViewById(R.id.num7).setOnClickListener(this);
		// "8"点击事件
		contentView.findViewById(R.id.num8).setOnClickListener(this);
		// "9"点击事件
		contentView.findViewById(R.id.num9).setOnClickListener(this);
		// "*"点击事件
		contentView.findViewById(R.id.numx).setOnClickListener(this);
		// "0"点击事件
		contentView.findViewById(R.id.num0).setOnClickListener(this);
		// "#"点击事件
		contentView.findViewById(R.id.numj).setOnClickListener(this);

		// 拨号点击事件
		contentView
				.findViewById(R.id.calldial_call)
				.setOnClickListener(this);
		contentView.findViewById(R.id.smart).setOnClickListener(this);

		// onTouch returns false, so these touch listeners never consume the event and the click
		// listeners still fire.
		contentView.findViewById(R.id.num1).setOnTouchListener(this);
		contentView.findViewById(R.id.num2).setOnTouchListener(this);
		contentView.findViewById(R.id.num3).setOnTouchListener(this);
		contentView.findViewById(R.id.num4).setOnTouchListener(this);
		contentView.findViewById(R.id.num5).setOnTouchListener(this);
		contentView.findViewById(R.id.num6).setOnTouchListener(this);
		contentView.findViewById(R.id.num7).setOnTouchListener(this);
		contentView.findViewById(R.id.num8).setOnTouchListener(this);
		contentView.findViewById(R.id.num9).setOnTouchListener(this);
		contentView.findViewById(R.id.numx).setOnTouchListener(this);
		contentView.findViewById(R.id.num0).setOnTouchListener(this);

		// 清空输入框事件
		deleteButton.setOnClickListener(this);

		deleteButton
				.setOnLongClickListener(new TelFragmentClearInputLongClickListener(
						this));

		// Text changes in dialInput reach keypadListener through this watcher, including those
		// made by setText in onClick.
		dialTextWatcher.setKeypadListener(keypadListener);
		dialInput.addTextChangedListener(dialTextWatcher);
	}

	/**
	 * Appends only while the number has at most 13 characters, so it can reach 14; for example, at
	 * length 13 a digit is added, and at 14 it is ignored.
	 */
	private void appendDigit(String d) {
		if (dialedNumber.length() <= 13) {
			dialedNumber = dialedNumber + d;
		}
	}

	/**
	 * Toggles the popup. An open menu is dismissed; otherwise its items and listener are set and
	 * it is anchored to titlebar_tv_left, found inside the given view. A null moreMenu does
	 * nothing.
	 */
	private void showMoreMenu(View view) {
		if (moreMenu != null) {
			if (moreMenu.isShowing()) {
				moreMenu.dismiss();
			} else {
				if (moreMenuItems == null) {
					buildMoreMenuItems();
				}
				moreMenu.setItems(moreMenuItems);
				moreMenu.setOnItemClickListener(menuItemClickListener);
				moreMenu.show(view
						.findViewById(R.id.titlebar_tv_left));
			}
		}
	}

	private final View.OnClickListener titleLeftClickListener = new TelFragmentMoreMenuClickListener(
			this);

	/**
	 * Resets dialedNumber to empty, then looks up views and attaches click listeners; dialInput
	 * and callNumberLayout each get their own TelFragmentDialpadClickListener.
	 */
	private void findViews(View contentView) {
		dialedNumber = "";
		titleText = (TextView) contentView
				.findViewById(R.id.titlebar_tv);
		dialInput = (EditText) contentView
				.findViewById(R.id.calldial_itelnum);
		// 拨号框点击事件
		dialInput.setOnClickListener(new TelFragmentDialpadClickListener(
				this));

		callListView = (SwipeMenuListView) contentView
				.findViewById(R.id.lv_call);

		queryListView = (ListView) contentView
				.findViewById(R.id.tel_main_query_list);

		keyboardLayout = (LinearLayout) contentView
				.findViewById(R.id.dial_keyboard);
		deleteButton = (ImageButton) contentView
				.findViewById(R.id.number_delete);
		rightIcon = (ImageView) contentView
				.findViewById(R.id.titlebar_iv_right);
		rightIcon.setOnClickListener(new TelFragmentContactSelectClickListener(
				this));

		callNumberLayout = (RelativeLayout) contentView
				.findViewById(R.id.call_number);
		callNumberLayout
				.setOnClickListener(new TelFragmentDialpadClickListener(
						this));

		titleLeftText = (TextView) contentView
				.findViewById(R.id.titlebar_tv_left);
		titleLeftText.setOnClickListener(titleLeftClickListener);

		// 底部的拨号按钮
		footerView = View.inflate(getActivity(),
				R.layout.no_user_item, null);
		footerPhoneText = (TextView) footerView
				.findViewById(R.id.base_user_item_phone);
		queryListView.addFooterView(footerView);
	}

	// 供监听器类调用私有方法
	static void accessShowMoreMenu(TelFragment fragment, View view) {
		fragment.showMoreMenu(view);
	}

	static void accessLogout(TelFragment fragment, boolean autoLogin) {
		fragment.logout(autoLogin);
	}

	/**
	 * Returns the host activity, which is null while the fragment is not attached.
	 */
	Context getHostContext() {
		return getActivity();
	}

	void startIntent(Intent intent) {
		startActivity(intent);
	}

	public boolean isKeypadVisible() {
		return keypadVisible;
	}

	/**
	 * Each call flips keypadVisible and starts the matching animation on the keyboard layout.
	 * Since keypadVisible starts false, the first call, from onViewCreated, slides the keypad in.
	 */
	public void toggleKeypad() {
		if (!keypadVisible) {
			keypadVisible = true;

			keyboardLayout.startAnimation(slideInAnimation);
			keyboardLayout.setVisibility(View.VISIBLE);
		} else {
			keypadVisible = false;

			keyboardLayout.startAnimation(slideOutAnimation);
			keyboardLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores true for the smart-dial setting, then opens the phone chooser for the current number
	 * labelled as an unknown user; an InvalidClassException from the store is only printed.
	 */
	protected void dialUnknownUser() {
		try {
			com.almetor.cloudphone.common.util.PreferenceStore.put(SettingKey.SETTINGS_TEL_SMART,
					true, false);
			// 拨打未知用户事件
			AppConfig.showPhoneChooser(getActivity(),
					"未知用户", dialedNumber);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters here: animations before toggleKeypad, findViews before loadCallRecords
		// and bindKeypad. The receiver registered here is unregistered in onDestroyView().
		View contentView = inflater.inflate(R.layout.tel_normal_list,
				container, false);

		this.callReceiver = new TelFragmentReceiver(this);
		IntentFilter filter = new IntentFilter("com.almetor.cloud.call");
		this.getActivity().registerReceiver(this.callReceiver, filter);

		initAnimations();
		findViews(contentView);
		loadCallRecords();
		initPlaceholder();
		bindKeypad(contentView);
		return contentView;
	}

	/**
	 * Loads sessions for the current account. The adapter is created once and later calls
	 * only replace its data.
	 */
	final void refreshCallList() {
		// The query uses the current account's user id, so AppConfig.getAccount() must be set
		// before this runs.
		callList = callRecordStore
				.findSessionsByTo(AppConfig.getAccount().getUserId());
		if (callList.size() < 1) {
			if (callAdapter == null) {
				callAdapter = new ConversationAdapter(getActivity(),
						callList);
				callListView.setAdapter(callAdapter);
			} else {
				callAdapter.setItems(callList);
			}
		} else {
			if (callAdapter == null) {
				callAdapter = new ConversationAdapter(getActivity(),
						callList);
				callListView.setAdapter(callAdapter);
			} else {
				callAdapter.setItems(callList);
			}
		}
	}

	/**
	 * The first call creates a TelFragmentAdapter bound to this fragment; later calls only notify
	 * it of changes, whatever the size of queryResults.
	 */
	final void refreshQueryList() {
		if (queryResults.size() < 1) {
			if (queryAdapter == null) {
				queryAdapter = new TelFragmentAdapter(this);
				queryListView.setAdapter(queryAdapter);
			} else {
				queryAdapter.notifyDataSetChanged();
			}
		} else {
			if (queryAdapter == null) {
				queryAdapter = new TelFragmentAdapter(this);
				queryListView.setAdapter(queryAdapter);
			} else {
				queryAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Installs a left-only swipe menu plus item-click and scroll listeners on the call list, and
	 * item-click and scroll listeners on the query list.
	 */
	private void bindListeners() {
		TelFragmentSwipeMenuCreator mc = new TelFragmentSwipeMenuCreator(this);
		callListView.setMenuCreator(mc);
		callListView
				.setOnMenuItemClickListener(new TelFragmentSwipeMenuItemClickListener(
						this));

		callListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

		callListView.setOnItemClickListener(new TelFragmentContactItemClickListener(
				this));

		new TelFragmentClearInputRunnable(this);

		queryListView.setOnItemClickListener(new TelFragmentAddressBookItemClickListener(
				this));

		callListView.setOnScrollListener(new TelFragmentScrollListener(
				this));

		queryListView
				.setOnScrollListener(new TelFragmentQueryScrollListener(
						this));

	}

	int queryPosition = 0;

	private Animation.AnimationListener animationListener = new TelFragmentAnimationListener(
			this);

	private View.OnLongClickListener longClickListener = new TelFragmentClearInputLongClickListener(
			this);

	@Override
	public void onClick(View view) {
		if (!keypadAnimating) {
			switch (view.getId()) {
			// 数字点击按钮
			case R.id.num1:
				appendDigit("1");
				break;
			case R.id.num2:
				appendDigit("2");
				break;
			case R.id.num3:
				appendDigit("3");
				break;
			case R.id.num4:
				appendDigit("4");
				break;
			case R.id.num5:
				appendDigit("5");
				break;
			case R.id.num6:
				appendDigit("6");
				break;
			case R.id.num7:
				appendDigit("7");
				break;
			case R.id.num8:
				appendDigit("8");
				break;
			case R.id.num9:
				appendDigit("9");
				break;
			case R.id.numx:
				appendDigit("*");
				break;
			case R.id.num0:
				appendDigit("0");
				break;
			case R.id.numj:
				appendDigit("#");
				break;

			// 拨号按钮事件
			case R.id.calldial_call:
				// Dials only a non-empty number. The chooser label is the contact name found by
				// number, or the unknown-user text when that name is empty.
				if (dialedNumber.length() > 0) {
					AppConfig.showPhoneChooser(
							this.getActivity(),
							DensityUtils.isEmpty(PhoneLookup
									.findByNumber(dialedNumber).getName()) ? "未知用户"
									: PhoneLookup
											.findByNumber(dialedNumber).getName(),
							dialedNumber);
				} else {
					ToastUtil.show("拨打号码不能为空");
				}
				break;

			case R.id.smart:
				dialUnknownUser();
				break;
			case R.id.number_delete:
				// Removes the last character, so "123" becomes "12"; an empty number is left as
				// is.
				if (!TextUtils.isEmpty(dialedNumber)) {
					dialedNumber = dialedNumber.substring(0,
							dialedNumber.length() - 1);
				}
				break;
			default:
				break;
			}
			// Every handled click, dial included, rewrites the EditText from dialedNumber and
			// moves the cursor to its end, which also fires the text watcher.
			dialInput.setText(dialedNumber);
			dialInput.setSelection(dialedNumber.length());
		}
	}

	/**
	 * Dismisses and drops the dialog only when it is showing; a dialog that exists but is hidden
	 * is kept.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		highlightColor = getResources()
				.getColor(R.color.color_d75f5f);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs before the fragment detaches, so getActivity still returns the activity that
		// registered the receiver.
		getActivity().unregisterReceiver(callReceiver);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Other host activities leave launcherActivity null.
		if (activity instanceof LauncherActivity) {
			this.launcherActivity = (LauncherActivity) activity;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// By now onCreateView has loaded the animations and views that toggleKeypad uses.
		this.toggleKeypad();
	}
}
