/*
 * Runs the lobby screen shown after login. It is an activity group whose center area swaps
 * embedded child activities (game lists, pay, exchange, events, web, friends) by string flags
 * through setActivity and setContainerView. onCreate reads the logged-in user from
 * Utils.user_info, saves the credentials, starts background downloads and registers hallReceiver
 * for "gameHall" broadcasts, which other screens use to switch the center content or the top bar.
 * The top area toggles between the normal bar and the pay bar through setPayTop. The back key, the
 * return button and the receiver all use pay_top_type's text and btnFlag to decide where to go
 * back. Most shared state lives in static Utils fields and the static info; Exit ends the whole
 * process.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.Info;
import com.braberia.AbstractMyActivityGroup;
import com.braberia.View_PayCard;
import com.braberia.View_PayNumber;
import com.braberia.View_Update_Info;
import com.braberia.View_User_Info;
import com.braberia.View_Web;
import com.garvelor.hallpoymj.R;
import com.garvelor.hallpoymj.Splash;
import com.thread.DownLoadIMG;
import com.thread.DownUserNUM;
import com.utils.MyApplication;
import com.utils.SIMCardInfo;
import com.utils.Utils;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

/**
 * The HandlerLeak lint warning is suppressed for the anonymous Handler subclass that onCreate
 * creates.
 */
@SuppressLint("HandlerLeak")
public class Activity_Hall extends AbstractMyActivityGroup implements
		OnClickListener {
	/**
	 * Holds the tag of the last left RadioButton chosen through setListRadioBtn; leaving the pay
	 * bar passes it to setActivity to reopen that list.
	 */
	private String btnFlag = null;//保存游戏大厅相应坚固亲按钮的标记符
	/**
	 * 获取顶部LinearLayout的对象
	 */
	private LinearLayout hall_Top_Layout;
	/**
	 * Created lazily by showPopupWindow on the first avatar click. Later clicks reuse it and only
	 * replace the children of layout.
	 */
	private PopupWindow popupWindow = null;
	private LinearLayout layout;

	/**
	 * Set to haoyou_BTN's tag when the friends button is clicked. onKeyDown compares it with
	 * "haoyou" to choose between the exit prompt and going back to the majiang list, then clears
	 * it.
	 */
	private String liaotian = "";// 好友判断标示

	private ImageView top_Logo;

	private LinearLayout Hall_Center_Center_Layout;
	private RadioGroup leftRadioGroup;
	private LinearLayout hall_Center;

	private Dialog dialog = null;
	private RadioButton Center_Left_PuKe_RB;

	private RadioButton Center_Left_XiuXian_RB;

	private ImageView Loginin_TouXiang_IV;// 用户登陆后的头像

	private TextView user_Quan_TV, user_Jin_TV, user_Dou_TV, user_Nick_TV;// 用户登陆后的用户信息

	private Button duihuan_BTN, pay_BTN, haoyou_BTN, huodong_BTN;// 用户登陆后的顶部左侧相关按钮

	private ImageView exitImage;// 退出按钮

	private RadioButton Center_Left_MaJiang_RB;

	private RadioButton Center_Left_Fav_RB;

	private TextView Hall_Top_Pay_return_txt,Hall_Top_Pay_return_txt2;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
	 * this activity exists.
	 */
	private hallReceiver hallReceiver;// 广播

	/**
	 * Time of the last back press that showed the exit toast; a second press within 2500 ms exits.
	 */
	private long mExitTime;

	/**
	 * Index of the next notice in Utils.gonggaolist; setGG wraps it back to 0 at the list size.
	 */
	private int i = 0;

	private TextView gonggao;

	/**
	 * Copied from the launching intent's "type" extra. The value "pay" opens the pay screen with
	 * return-to-game links.
	 */
	private String gameType = "";

	// 传值到Broadcast，完成对应的列表动作
	private Intent intent = new Intent("MJReceiver");

	/**
	 * Receives results from the DownUserNUM thread started in onCreate; only message 13594 is
	 * acted on.
	 */
	private Handler handler;

	private LinearLayout hall_Top_Pay;

	private TextView pay_top_type;

	private ImageView Hall_Top_Pay_return;

	/**
	 * Game data parsed from the launching intent's "info" JSON. The return-to-game click reads its
	 * packageName and packageActivity to relaunch the game.
	 */
	public static Info info;
	/**
	 * Color step shared by every shanSuo task; it cycles 0 → 1 → 2 → 0.
	 */
	private int clo = 0;
	/**
	 * Created once by the first shanSuo call and cancelled in onDestroy.
	 */
	private Timer timer;// 返回游戏闪烁
	/**
	 * onDestroy removes all of its callbacks, which stops the notice rotation.
	 */
	private final Handler ggHandler = new Handler();// 滚动公告
	View_User_Info userView;

	View_Update_Info updateisreg;

	private LinearLayout layout_isreg;

	private PopupWindow popupWindow_isreg = null;
	private Dialog dialogCheckIsReg = null;
	private Dialog dialogSetPhone = null;
	private EditText et_dialog_setphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The content view is set before super.onCreate, so the layout is already inflated when
		// the superclass's onCreate runs.
		setContentView(R.layout.activity_hall);

		super.onCreate(savedInstanceState);
		// 在栈中加入当前页面
		MyApplication.getInstance().addActivity(this);
		// Publishes this activity through a static field so code outside it can reach the lobby.
		Utils.activity = this;
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// For 13594 it parses the user counts again into Utils.gameUserNUM_Infos. It then
				// broadcasts "MJReceiver" with type "13602" so list screens can refresh.
				switch (msg.what) {
				case 13594:
					Utils.gameUserNUM_Infos = Utils.XMLtoUserNUMXML(Activity_Hall.this);
					Intent lieBiaoRE = new Intent("MJReceiver");
					lieBiaoRE.putExtra("type", "13602");
					sendBroadcast(lieBiaoRE);
					break;

				}
			}

		};

		// Prints isreg, or null when no user is logged in.
		System.out.println("Utils.user_info--->"
				+ (Utils.user_info != null ? Utils.user_info.isreg : null));
		// Runs before setView. The prompt itself uses only the window and its own dialog; the
		// lobby widgets are touched only later, when its button is clicked.
		checkIsReg();
		
		// Passes the handler, the count URL, 120 and this activity to the download thread; replies
		// come back through handler.
		new DownUserNUM(handler, Utils.gameUserNUM_URL(), 120, Activity_Hall.this).start();

		// 游戏公告信息集合
		Utils.gonggaolist = Utils.XMLtoGGinfo(Activity_Hall.this);

		// 获取大厅信息
		Utils.androidhall_Info = Utils.XMLtoinfo(Activity_Hall.this);
		// 初始化组件
		setView();

		// 添加广播监听
		hallReceiver = new hallReceiver();
		// Only broadcasts with action "gameHall" reach hallReceiver.
		registerReceiver(hallReceiver, new IntentFilter("gameHall"));

		// All setup that needs a logged-in user is inside this branch. Without a user the else
		// branch sends the app back to Splash.
		if (Utils.user_info != null) {

			// 保存用户信息
			SharedPreferences preference = getSharedPreferences("person",
					MODE_PRIVATE);
			Editor edit = preference.edit();
			// Concatenating with an empty string stores the text "null" if a field is null. Values
			// go to the private "person" preferences.
			edit.putString("Pwd", Utils.user_info.upwd + "");
			edit.putString("User", Utils.user_info.uname + "");
			// commit writes synchronously, before the lobby continues its setup.
			edit.commit();

			// coin1, coin2 and dhk feed the Jin, Dou and Quan labels respectively; the same
			// mapping is used by broadcast 13580.
			user_Quan_TV.setText(Utils.user_info.dhk);
			user_Jin_TV.setText(Utils.user_info.coin1);
			user_Dou_TV.setText(Utils.user_info.coin2);
			user_Nick_TV.setText(Utils.user_info.nick);

			// 设置图片
			setUserImg(Integer.parseInt(Utils.user_info.sex),
					Utils.user_info.head);
			/**
			 * 下载悬浮图片 先从sharedPrefences中寻找改图片的SET_IMGVER 如果该字段为空 启动下载图片线程 如果不为空
			 * 并且与服务器的SET_IMGVER不相同 启动下载线程
			 */
			SharedPreferences loadimg = getSharedPreferences("loadimg",
					MODE_PRIVATE);
			// The empty default means no floating image version has been stored yet, so the
			// download always starts.
			if (loadimg.getString("imgver", "").equals("")) {
				new DownLoadIMG(Utils.androidhall_Info.loadimgURL,
						Utils.androidhall_Info.loadimgVER, Activity_Hall.this)
						.start();
			} else {
				// If a version is stored, the image is downloaded again only when it differs from
				// the server's loadimgVER.
				if (!loadimg.getString("imgver", "").equals(
						Utils.androidhall_Info.loadimgVER)) {
					new DownLoadIMG(Utils.androidhall_Info.loadimgURL,
							Utils.androidhall_Info.loadimgVER,
							Activity_Hall.this).start();
				}
			}

			// 首页滚动公告
			setGG(Utils.androidhall_Info.time);

			/**
			 * 不黑屏
			 */
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// The "updateUserInfo" launch extra shows the normal top bar and opens the recommended
			// list.
			if(getIntent().getStringExtra("updateUserInfo")!=null && getIntent().getStringExtra("updateUserInfo").equals("updateUserInfo")){
				setPayTop(true);
				setActivity("tuijian");
			}
			
			// A "type" extra means the lobby was opened from a game. Its "info" JSON is parsed and
			// copied into the shared user record.
			if (getIntent().getStringExtra("type") != null) {
				
				gameType = getIntent().getStringExtra("type");
				
				info = new Info();
				String res = getIntent().getStringExtra("info");
				Gson gson = new Gson();
				// TypeToken captures the Info class for Gson's fromJson.
				Type type = new TypeToken<Info>() {
				}.getType();
				info = gson.fromJson(res, type);
				//跟新当前用户游戏状态
				upUser(info);
				//判断充值类型
				if (gameType.equals("pay")) {
					
					// In pay mode the pay bar replaces the normal bar, and both return-to-game
					// links start flashing on the shared timer.
					setPayTop(false);
					setActivity("pay");
					returnGame(Hall_Top_Pay_return_txt);
					returnGame(Hall_Top_Pay_return_txt2);
					

				}

			}
			
			//游戏充值更新
			if(getIntent().getStringExtra("gamepayError")!=null && getIntent().getStringExtra("gamepayError").equals("pay")){
				// A "gamepayError" extra of "pay" also opens the pay screen directly.
				setPayTop(false);
				setActivity("pay");
			}

		} else {
			// 如果Utils.user_info为空，游戏出现异常
			Utils.Toast(this, "游戏运行时，必须保证大厅登录!");

	
			// Restarts Splash with CLEAR_TOP and the "gamepayError" extra, then Exit ends this
			// process right after the start request.
			Intent intent=new Intent(Activity_Hall.this,Splash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			intent.putExtra("gamepayError", "pay");
			startActivity(intent);

			Exit();
		}

	}

	// 初始化组件
	public void setView() {
		et_dialog_setphone = (EditText) findViewById(R.id.dialog_et_setphone);
		hall_Center = (LinearLayout) findViewById(R.id.hall_Center);
		top_Logo = (ImageView) findViewById(R.id.Hall_Top_Logo_ImageView);
		Loginin_TouXiang_IV = (ImageView) findViewById(R.id.Loginin_TouXiang_IV);

		user_Quan_TV = (TextView) findViewById(R.id.Loginin_Quan_TV);
		user_Jin_TV = (TextView) findViewById(R.id.Loginin_Jin_TV);
		user_Dou_TV = (TextView) findViewById(R.id.Loginin_Dou_TV);
		user_Nick_TV = (TextView) findViewById(R.id.Loginin_Nick_TV);

		duihuan_BTN = (Button) findViewById(R.id.Center_Right_DuiHuan_RB);// 兑换按钮
		pay_BTN = (Button) findViewById(R.id.Center_Right_Pay_RB);// 充值按钮
		haoyou_BTN = (Button) findViewById(R.id.Center_Right_Friends_RB);// 好友按钮
		huodong_BTN = (Button) findViewById(R.id.Center_Right_HuoDong_RB);// 活动按钮

		exitImage = (ImageView) findViewById(R.id.Hall_Top_Exit_ImageView);

		gonggao = (TextView) findViewById(R.id.Hall_gonggao_TextView);

		Center_Left_Fav_RB = (RadioButton) findViewById(R.id.Center_Left_Fav_RB);
		Center_Left_MaJiang_RB = (RadioButton) findViewById(R.id.Center_Left_MaJiang_RB);
		Center_Left_PuKe_RB = (RadioButton) findViewById(R.id.Center_Left_PuKe_RB);
		Center_Left_XiuXian_RB = (RadioButton) findViewById(R.id.Center_Left_XiuXian_RB);

		hall_Top_Pay = (LinearLayout) findViewById(R.id.hall_Top_Pay);
		Hall_Top_Pay_return = (ImageView) findViewById(R.id.Hall_Top_Pay_return);
		pay_top_type = (TextView) findViewById(R.id.pay_top_type);

		Hall_Center_Center_Layout = (LinearLayout) findViewById(R.id.Hall_Center_Center_Layout);

		leftRadioGroup = (RadioGroup) findViewById(R.id.Hall_Center_Left_RadioGroup);
		hall_Top_Layout = (LinearLayout) findViewById(R.id.hall_Top);
		Hall_Top_Pay_return_txt = (TextView) findViewById(R.id.Hall_Top_Pay_return_txt);
		Hall_Top_Pay_return_txt2= (TextView) findViewById(R.id.Hall_Top_Pay_return_txt2);

		// This is the same view as Center_Left_Fav_RB; checking it makes favourites the default
		// selection.
		RadioButton btn = (RadioButton) findViewById(R.id.Center_Left_Fav_RB);
		btn.setChecked(true);

		// Parses the game config, and parses the notice list again, replacing the list onCreate
		// just built.
		Utils.gameconfig_Info = Utils.XMLtoGameCinfo(Activity_Hall.this);

		Utils.gonggaolist = Utils.XMLtoGGinfo(Activity_Hall.this);
		// 针对宽度小于840的屏幕缩小字号
		TextView dou_one = (TextView) findViewById(R.id.Loginin_Dou_one);
		TextView jin_one = (TextView) findViewById(R.id.Loginin_Jin_one);
		TextView quan_one = (TextView) findViewById(R.id.Loginin_Quan_one);

		// 设置点击监听
		exitImage.setOnClickListener(this);
		pay_BTN.setOnClickListener(this);
		duihuan_BTN.setOnClickListener(this);

		haoyou_BTN.setOnClickListener(this);
		huodong_BTN.setOnClickListener(this);
		Loginin_TouXiang_IV.setOnClickListener(this);
		Hall_Top_Pay_return.setOnClickListener(this);

		// 顶部logo设置动画动作
		top_Logo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.logo_in));

		// The shared intent keeps type 13615 for good. setListRadioBtn only adds "listType" to it
		// each time before broadcasting.
		this.intent.putExtra("type", "13615");

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Screens narrower than 840 pixels get 10sp amounts and an 11sp nickname. For example, a
		// 800-pixel-wide screen shrinks them; a 1280-pixel-wide one keeps the layout sizes.
		if (screenWidth < 840) {
			user_Quan_TV.setTextSize(10);
			quan_one.setTextSize(10);
			user_Jin_TV.setTextSize(10);
			jin_one.setTextSize(10);
			user_Dou_TV.setTextSize(10);
			dou_one.setTextSize(10);
			user_Nick_TV.setTextSize(11);
		}

		// The currency labels are set in code, after any size change above.
		dou_one.setText("豆 : ");
		jin_one.setText("金 : ");
		quan_one.setText("券 : ");

	}

	/**
	 * Dispatches on the "type" extra of "gameHall" broadcasts. Each code switches the top bar, the
	 * center child activity, or destroys a child by its container id.
	 */
	public class hallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("type") != null) {
				String type = intent.getStringExtra("type");
				// Code 13549 opens a payment method. payName replaces the pay title, and any title
				// other than "充值方式" makes back navigation return to the pay list.
				if (type.equals("13549")) {// pay
					String payType = intent.getStringExtra("payType");
					String payName = intent.getStringExtra("payName");
					pay_top_type.setText(payName);

					// Each known payType clears the center container and adds a fresh
					// View_PayNumber; type "5" adds a View_PayCard instead. An unknown payType
					// adds nothing, but the pay bar is still shown.
					if (payType.equals("3")) {

						leftRemoveAllView();
						View_PayNumber payNumView = new View_PayNumber(
								Activity_Hall.this, getPayNumber_AS(), payType);
						Hall_Center_Center_Layout.addView(payNumView);
					} else if (payType.equals("1") || payType.equals("2")
							|| payType.equals("11")) {// 需与手机运营商匹配

						SIMCardInfo sim = new SIMCardInfo(Activity_Hall.this);
						// && binds tighter than ||, so this is three carrier-name/payType pairs.
						// The SIM's provider name must match the one paired with payType; for
						// example, payType "2" passes only with the second name.
						if (sim.getProvidersName().equals("中国移动")
								&& payType.equals("1")
								|| sim.getProvidersName().equals("中国联通")
								&& payType.equals("2")
								|| sim.getProvidersName().equals("中国电信")
								&& payType.equals("11")) {
							leftRemoveAllView();
							View_PayNumber payNumView = new View_PayNumber(
									Activity_Hall.this, getPayNumber_AS(),
									payType);
							Hall_Center_Center_Layout.addView(payNumView);
						} else {
							Utils.Toast(Activity_Hall.this, "暂不支持您手机支付");
							pay_top_type.setText("暂不支持您手机支付");
						}

					} else if (payType.equals("4")) {

						leftRemoveAllView();
						View_PayNumber payNumView = new View_PayNumber(
								Activity_Hall.this, getPayNumber_AS(), payType);
						Hall_Center_Center_Layout.addView(payNumView);
					} else if (payType.equals("5")) {

						leftRemoveAllView();
						View_PayCard view_PayCard = new View_PayCard(
								Activity_Hall.this, getPayCard_AS());
						Hall_Center_Center_Layout.addView(view_PayCard);

					} else if (payType.equals("7")) {

						leftRemoveAllView();
						View_PayNumber payNumView = new View_PayNumber(
								Activity_Hall.this, getPayNumber_AS(), payType);
						Hall_Center_Center_Layout.addView(payNumView);

					} else if (payType.equals("9")) {

						leftRemoveAllView();
						View_PayNumber payNumView = new View_PayNumber(
								Activity_Hall.this, getPayNumber_AS(), payType);
						Hall_Center_Center_Layout.addView(payNumView);

					}

					// Runs for every payType, so the pay bar is always visible after 13549.
					setPayTop(false);

				} else if (type.equals("13576")) {
					setPayTop(true);
					String types = intent.getStringExtra("types");
					if (types.equals("1")) {
						setActivity("duihuan1");
					} else if (types.equals("2")) {
						setActivity("duihuan2");
					}

				} else if (type.equals("13580")) {// 更新用户信息,并跳转到推荐列表
					setPayTop(true);

					System.out.println("Utils.user_info.uname22:"
							+ Utils.user_info.uname);
					user_Nick_TV.setText(Utils.user_info.nick);
					user_Dou_TV.setText(Utils.user_info.coin2);
					user_Jin_TV.setText(Utils.user_info.coin1);
					user_Quan_TV.setText(Utils.user_info.dhk);
					setActivity("tuijian");

				} else if (type.equals("13551")) {// 活动返回/活动Web游戏
					setPayTop(true);
					setActivity("web");

				} else if (type.equals("13552")) {// 活动返回/活动兑换
					setPayTop(true);
					setActivity("duihuan");

				} else if (type.equals("13553")) { // 充值
					setPayTop(false);
					setActivity("pay");

				} else if (type.equals("13581")) { // 关闭更新信息
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					if (popupWindow != null)
						popupWindow.dismiss();
					if (popupWindow_isreg != null)
						popupWindow_isreg.dismiss();

				} else if (type.equals("13572")) { // 返回上级列表
					if (!pay_top_type.getText().toString().equals("充值方式")) {
						setActivity("pay");
					} else {
						setPayTop(true);// 设置充值头部菜单显示

						setActivity(btnFlag);
					}

				} else if (type.equals("13582")) {
					setActivity(btnFlag);
				} else if (type.equals("13583")) { // 摧毁pay的ActivityGroup
					getLocalActivityManager().destroyActivity("pay", true);
				} else if (type.equals("13584")) { // 摧毁兑换二级界面
					getLocalActivityManager().destroyActivity("duihuan2", true);
				} else if (type.equals("13591")) { // 摧毁活动二级界面

					getLocalActivityManager().destroyActivity("huodong", true);
				}

			} else {
				// A broadcast without "type" only shows this toast.
				Utils.Toast(Activity_Hall.this, "error0XH，请联系管理员");
			}

		}

	}

	// 设置左侧RadioButoon的点击改变事件
	protected void initRadioBtns() {
		initRadioBtn(R.id.Center_Left_Fav_RB);
		initRadioBtn(R.id.Center_Left_MaJiang_RB);
		initRadioBtn(R.id.Center_Left_PuKe_RB);
		initRadioBtn(R.id.Center_Left_XiuXian_RB);
	}

	/**
	 * Returns the center layout, the same container that payment views are added to.
	 */
	protected ViewGroup getContainer() {
		return (ViewGroup) this.findViewById(R.id.Hall_Center_Center_Layout);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A DuiHuan2type of 1 means the second exchange page is alive. It is destroyed and the
		// flag reset before any navigation; onClick does the same.
		if (Activity_DuiHuan2.DuiHuan2type == 1) {
			getLocalActivityManager().destroyActivity("duihuan2", true);
			Activity_DuiHuan2.DuiHuan2type = 0;

		}

		// Unchecking the previous button also calls this with false, so only the newly checked one
		// navigates. The listType values 1, 2, 4 and 16 are the same values setActivity assigns to
		// Activity_TuiJian.TYPE.
		if (isChecked) {
			int id = buttonView.getId();
			if (id == R.id.Center_Left_Fav_RB) {
				setListRadioBtn("1", Center_Left_Fav_RB);
			} else if (id == R.id.Center_Left_MaJiang_RB) {

				setListRadioBtn("2", Center_Left_MaJiang_RB);

			} else if (id == R.id.Center_Left_PuKe_RB) {
				setListRadioBtn("4", Center_Left_PuKe_RB);
			} else if (id == R.id.Center_Left_XiuXian_RB) {
				setListRadioBtn("16", Center_Left_XiuXian_RB);
			}

		}

	}

	// 获取View_PayCard的AttributeSet
	public AttributeSet getPayCard_AS() {
		// Turns the compiled layout XML into an AttributeSet for the custom view's two-argument
		// constructor.
		XmlPullParser xPullParser = getResources().getXml(
				R.layout.view_paycard);
		return Xml.asAttributeSet(xPullParser);
	}

	// popupwindow
	public void showPopupWindow(View content) {
		// Sizes the popup to the display width minus twice the left group's width, and to
		// hall_Center's height. It is placed right of the left group and below the top bar; for
		// example, a 1280-pixel display with a 160-pixel group gives a 960-pixel popup at x=160.
		popupWindow = new PopupWindow(this);
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popupwindow, null);

		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);

		layout.addView(content);

		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth()
				- leftRadioGroup.getWidth() * 2);
		popupWindow.setHeight(hall_Center.getHeight());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setContentView(layout);
		popupWindow.setOutsideTouchable(false);
		popupWindow
				.showAtLocation((View) findViewById(R.id.hall_Center),
						Gravity.TOP | Gravity.LEFT, leftRadioGroup.getWidth(),
						hall_Top_Layout.getHeight());
		popupWindow.update();

		// The layout was made focusable above so that it receives key events; back dismisses the
		// popup and consumes the key.
		layout.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
				}
				return false;

			}
		});
	}

	// 获取View_PayNumber的AttributeSet
	public AttributeSet getPayNumber_AS() {
		XmlPullParser xPullParser = getResources().getXml(
				R.layout.view_paynumber);
		return Xml.asAttributeSet(xPullParser);
	}

	// 设置按钮的点击动作
	public void onClick(View v) {
		// Clears the second exchange page before any button action, as onCheckedChanged does.
		if (Activity_DuiHuan2.DuiHuan2type == 1) {
			getLocalActivityManager().destroyActivity("duihuan2", true);
			Activity_DuiHuan2.DuiHuan2type = 0;
		}
		int id = v.getId();

		if (id == R.id.Center_Right_Pay_RB) {// 充值

			setPayTop(false);// 设置充值头部菜单显示
			// "充值方式" marks the top level of pay, which the return button, the back key and code
			// 13572 test.
			pay_top_type.setText("充值方式");
			setActivity("pay");

		} else if (id == R.id.Center_Right_DuiHuan_RB) {// 兑换

			// A dh of "0" or empty means exchange is switched off; noKaifang_Top then toasts and
			// keeps the current top bar.
			if (Utils.androidhall_Info.dh.equals("0")
					|| Utils.androidhall_Info.dh.equals("")) {
				noKaifang_Top();

			} else {
				setActivity("duihuan");
				setPayTop(true);// 设置充值头部菜单显示

			}

		} else if (id == R.id.Center_Right_Friends_RB) {// 好友

			// The friends button always shows the not-open toast. Storing its tag only arms the
			// haoyou branch of onKeyDown.
			liaotian = (String) haoyou_BTN.getTag();

			noKaifang_Top();

		} else if (id == R.id.Center_Right_HuoDong_RB) {// 最新活动
			// WEB_URL is set before the hd check, so it changes even when events are switched off.
			Utils.WEB_URL = Utils.WEB_HUODONG;
			if (Utils.androidhall_Info.hd.equals("0")
					|| Utils.androidhall_Info.hd.equals("")) {
				noKaifang_Top();
			} else {
				setContainerView("huodong", Activity_HuoDong.class);
				setPayTop(true);// 设置充值头部菜单显示
			}
		} else if (id == R.id.Hall_Top_Exit_ImageView) {// 退出按钮

			// 如果dialog还没有构造完毕
			if (dialog == null) {
				ExitActivity(this);
				dialog.show();
			} else {

				dialog.show();
			}
		} else if (id == R.id.Loginin_TouXiang_IV) {// 用户头像

			// Each avatar click builds a new View_User_Info. An existing popup is reused by
			// swapping its content and showing it at the same position.
			XmlPullParser xPullParser = getResources().getXml(
					R.layout.view_userinfo);
			AttributeSet Userview = Xml.asAttributeSet(xPullParser);
			userView = new View_User_Info(Activity_Hall.this, Userview,
					"userinfo");

			if (popupWindow != null) {
				layout.removeAllViews();
				layout.addView(userView);
				popupWindow.showAtLocation((View) findViewById(R.id.hall_Center),
						Gravity.TOP | Gravity.LEFT, leftRadioGroup.getWidth(),
						hall_Top_Layout.getHeight());
			} else {
				showPopupWindow(userView);
			}

		} else if (id == R.id.Hall_gonggao_TextView) {// 游戏公告点击选择
			Utils.WEB_URL = Utils.WEB_HUODONG;
			if (Utils.androidhall_Info.hd.equals("0")
					|| Utils.androidhall_Info.hd.equals("")) {
				noKaifang_Top();
			} else {
				setContainerView("huodong", Activity_HuoDong.class);
				setPayTop(true);// 设置充值头部菜单显示
			}
		} else if (id == R.id.Hall_Top_Pay_return) {// 返回

			// Inside a payment method the return button goes back to the pay list and restores the
			// title. At the pay list it restores the normal bar and reopens the btnFlag list.
			if (!pay_top_type.getText().toString().equals("充值方式")) {
				pay_top_type.setText("充值方式");
				setActivity("pay");
			} else {
				setPayTop(true);// 设置充值头部菜单显示

				setActivity(btnFlag);
			}

		}

	}

	/**
	 * Builds the full-screen translucent exit dialog with three actions: exit, switch account, and
	 * cancel.
	 */
	public void ExitActivity(Context context) {
		// 初始化Dialog.

		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.setContentView(R.layout.dialog_exit_back);

			TextView dialog_title = (TextView) dialog
					.findViewById(R.id.dialog_title_back);
			dialog_title.setText("退出游戏");
			TextView dialog_message = (TextView) dialog
					.findViewById(R.id.dialog_message_back);
			dialog_message.setText("你确定要退出游戏吗？");
			Button ok = (Button) dialog.findViewById(R.id.ok_back);
			ok.setText("确定");
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// When HAOYOUSETON is 0 the chat child is destroyed before the process ends;
					// onDestroy uses the same check.
					if (Utils.HAOYOUSETON == 0) {
						getLocalActivityManager().destroyActivity("haoyou",
								true);// 摧毁聊天页面
					}

					dialog = null;
					Exit();
				}
			});

			Button back = (Button) dialog.findViewById(R.id.back_back);
			back.setText("切换账号");
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					// Switching account clears the download records, sets TUIJIANSETON to 1, ends
					// the running games and opens the login screen before MyApplication.exitA
					// runs.
					Utils.downloading.clear();//清除所有下载记录
					Utils.TUIJIANSETON = 1;
					Utils.killGameAll(Activity_Hall.this);
					Intent intent_login = new Intent(Activity_Hall.this,Activity_Login.class);
					startActivity(intent_login);
					dialog = null;
					MyApplication.getInstance().exitA();
					
					
				}
			});

			Button cancel = (Button) dialog.findViewById(R.id.cancel_back);
			cancel.setText("取消");

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});

	}

	/*
	 * 捕获back键时执行...
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the back key, so back is always consumed here; other keys take the
		// superclass result.
		boolean backBoolean = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the pay bar hidden, back needs two presses within 2500 ms. For example, a press
			// at 10000 ms shows the toast; a second at 11200 ms exits, but one at 13000 ms only
			// shows the toast again.
			if (hall_Top_Pay.getVisibility() == View.GONE) {// pay不可见

				if (!liaotian.equals("haoyou")) {

					if ((System.currentTimeMillis() - mExitTime) > 2500) {
						Toast.makeText(Activity_Hall.this, "再按一次结束程序", Toast.LENGTH_SHORT)
								.show();
						mExitTime = System.currentTimeMillis();
					} else {
						Exit();
					}
				} else {
					// 大厅聊天切换列表
					setActivity("majiang");
					liaotian = "";
				}

			} else {

				// With the pay bar visible, back follows the same steps as the return button.
				if (!pay_top_type.getText().toString().equals("充值方式")) {
					pay_top_type.setText("充值方式");
					setActivity("pay");

				} else {
					setPayTop(true);// 设置充值头部菜单显示

					setActivity(btnFlag);
				}

			}
		} else {
			backBoolean = super.onKeyDown(keyCode, event);
		}
		return backBoolean;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * true shows the normal top bar and hides the pay bar; false does the reverse. Exactly one of
	 * the two is visible after each call.
	 */
	public void setPayTop(boolean b) {
		if (b) {
			hall_Top_Pay.setVisibility(View.GONE);
			hall_Top_Layout.setVisibility(View.VISIBLE);
		} else {
			hall_Top_Pay.setVisibility(View.VISIBLE);

			hall_Top_Layout.setVisibility(View.GONE);

		}

	}

	// 设置展示界面
	public void setActivity(String btnFlag) {
		if (btnFlag.equals("majiang")) {
			Activity_TuiJian.TYPE = 2;
			setContainerView("tuijian", Activity_TuiJian.class);

		} else if (btnFlag.equals("xiuxian")) {
			Activity_TuiJian.TYPE = 16;
			setContainerView("tuijian", Activity_TuiJian.class);
		} else if (btnFlag.equals("puke")) {
			Activity_TuiJian.TYPE = 4;
			setContainerView("tuijian", Activity_TuiJian.class);
		} else if (btnFlag.equals("tuijian")) {
			Activity_TuiJian.TYPE = 1;
			setContainerView("tuijian", Activity_TuiJian.class);

		} else if (btnFlag.equals("pay")) {
			setContainerView(btnFlag, Activity_Pay.class);
		} else if (btnFlag.equals("duihuan")) {
			setContainerView(btnFlag, Activity_DuiHuan.class);
		} else if (btnFlag.equals("web")) {
			setContainerView(btnFlag, View_Web.class);
		} else if (btnFlag.equals("haoyou")) {// 游戏好友聊天
			setContainerView(btnFlag, Activity_HaoYou.class);
		} else if (btnFlag.equals("huodong")) {
			setContainerView(btnFlag, Activity_HuoDong.class);
		} else if (btnFlag.equals("duihuan1")) {
			setContainerView("duihuan1", Activity_DuiHuan1.class);

		} else if (btnFlag.equals("duihuan2")) {
			setContainerView("duihuan2", Activity_DuiHuan2.class);

		} else if(btnFlag.equals("updateUserInfo")){
			
			setContainerView(btnFlag, Activity_UpdateUserInfo.class);

		}

	}

	/**
	 * s is the user's sex parsed with Integer.parseInt in onCreate, so non-numeric text throws
	 * there. s 1 picks boy images and s 2 girl images, with sid 1 to 4 choosing one; any other sid
	 * gives image 4, and any other s gives girl image 1.
	 */
	public void setUserImg(int s, int sid) {
		switch (s) {
		case 1:
			switch (sid) {
			case 1:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_boy1_s, this));
				break;
			case 2:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_boy2_s, this));
				break;
			case 3:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_boy3_s, this));
				break;
			case 4:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_boy4_s, this));
				break;

			default:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_boy4_s, this));
				break;
			}
			break;
		case 2:
			switch (sid) {
			case 1:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_girl1_s, this));
				break;
			case 2:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_girl2_s, this));
				break;
			case 3:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_girl3_s, this));
				break;
			case 4:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_girl4_s, this));
				break;

			default:

				Loginin_TouXiang_IV.setImageBitmap(Utils.cache
						.getBitmap(R.drawable.part_girl4_s, this));
				break;
			}
			break;

		default:

			Loginin_TouXiang_IV.setImageBitmap(Utils.cache.getBitmap(
					R.drawable.part_girl1_s, this));
			break;
		}
	}

	// 首页滚动公告
	public void setGG(final long time) {
		// The runnable reposts itself every time ms while the list has entries. If the list is
		// empty at a tick it is not rescheduled, so the rotation stops. With three notices it
		// shows 0, 1, 2, then wraps back to 0; the first notice appears after one delay.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (!Utils.gonggaolist.isEmpty()) {
					ggHandler.postDelayed(this, time);

					if (i == Utils.gonggaolist.size()) {
						i = 0;
					}

					if (Utils.gonggaolist.get(i) != null) {
						gonggao.setText(Utils.gonggaolist.get(i));

					}
					i++;

				}

			}

		};
		ggHandler.postDelayed(runnable, time);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// The chat child is destroyed, the receiver removed and pending notice callbacks and the
		// flash timer stopped before super.onDestroy.
		if (Utils.HAOYOUSETON == 0) {
			getLocalActivityManager().destroyActivity("haoyou", true);// 摧毁聊天页面
		}

		unregisterReceiver(hallReceiver);
		ggHandler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
		}

		super.onDestroy();
	}

	// 当此功能没有开放的时候提示
	public void noKaifang_Top() {
		if (hall_Top_Pay.getVisibility() == View.VISIBLE) {
			Utils.Toast(this, "此功能暂未开放");
			setPayTop(false);
		} else {
			Utils.Toast(this, "此功能暂未开放");
			setPayTop(true);
		}

	}

	/**
	 * Copies the game's id, class name, function name and account into the shared user record. It
	 * also sets gameid to 0, sp to 16 and type to the current Utils.payType; it is called only
	 * after onCreate has checked that Utils.user_info is not null.
	 */
	public void upUser(Info info) {/*
									 * id; //游戏ID objectName; //游戏类名
									 * funName; //游戏函数名 uname; //用户账号 upwd;
									 * //用户密码
									 */
		// ID
		Utils.user_info.id = info.id;
		// 游戏类型
		Utils.user_info.gameid = 0;
		Utils.user_info.objectName = info.objectName;
		Utils.user_info.funName = info.funName;
		Utils.user_info.uname = info.uname;
		Utils.user_info.sp = 16;
		// 当前充值类型
		Utils.user_info.type = Utils.payType;

	}

	/**
	 * Shows an underlined flashing link. A click hides the link and relaunches the game from
	 * info's package and activity with the stored credentials.
	 */
	public void returnGame(final TextView view) {

		view.setVisibility(View.VISIBLE);
		view.setClickable(true);
		view.setFocusable(true);
		view.setText(Html.fromHtml("<u>返回游戏</u>"));

		shanSuo(view);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				view.setVisibility(View.INVISIBLE);

				Utils.runApk(Activity_Hall.this, info.packageName,
						info.packageActivity, Utils.user_info.uname,
						Utils.user_info.upwd);

			}
		});

	}

	/**
	 * Each call schedules another task on the shared timer, repeating every 500 ms after 1 ms. The
	 * timer thread hands the color change to the UI thread, and all tasks step the same clo.
	 */
	public void shanSuo(final TextView view) {

		if (timer == null) {
			timer = new Timer();
		}
		TimerTask taskcc = new TimerTask() {
			public void run() {

				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						if (clo == 0) {
							clo = 1;
							view.setTextColor(Color.WHITE);
						} else if (clo == 1) {
							clo = 2;
							view.setTextColor(Color.RED);
						} else {
							clo = 0;
							view.setTextColor(Color.YELLOW);
						}
					}
				});
			}

		};
		timer.schedule(taskcc, 1, 500);

	}

	/**
	 * Broadcasts the shared intent (type 13615) with the new listType, shows the normal bar, saves
	 * the button's tag in btnFlag and opens that list.
	 */
	public void setListRadioBtn(String type, RadioButton btn) {

		intent.putExtra("listType", type);
		sendBroadcast(intent);
		setPayTop(true);// 设置充值头部菜单显示
		btnFlag = (String) btn.getTag();
		setActivity(btnFlag);

	}

	/**
	 * Finishes the activities tracked by MyApplication, then ends this process.
	 */
	public void Exit() {
		MyApplication.getInstance().exit();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 当系统配置发生改变的时候执行该方法
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
		} else {
			int pos = getResources().getConfiguration().orientation;
		}

	}

	// 检测是否绑定手机号
	private void checkIsReg() {
		// The prompt appears when isreg is "1" or "0". It dims the window to 0.4 alpha; "现在绑定"
		// opens the phone popup and leaves the window dimmed, while cancel restores full alpha.
		// The popup's back key or broadcast 13581 restores it later.
		if (Utils.user_info != null && (Utils.user_info.isreg.equals("1")||Utils.user_info.isreg.equals("0"))) {
			// 显示绑定提示框
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			dialogCheckIsReg = new Dialog(Activity_Hall.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogCheckIsReg.setContentView(R.layout.dialog_checkreg);

			TextView dialog_title = (TextView) dialogCheckIsReg
					.findViewById(R.id.dialog_title_checkreg);
			dialog_title.setText("您未绑定手机号");
			TextView dialog_message = (TextView) dialogCheckIsReg
					.findViewById(R.id.dialog_message_checkreg);
			dialog_message.setText("绑定手机每日可领取更多金币！还不快去绑定^_^");
			Button ok = (Button) dialogCheckIsReg
					.findViewById(R.id.ok_checkreg);
			ok.setText("现在绑定");
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("现在绑定");
					setPhone();

					dialogCheckIsReg.dismiss();
				}
			});

			Button cancel = (Button) dialogCheckIsReg
					.findViewById(R.id.cancel_checkreg);
			cancel.setText("取消");
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					dialogCheckIsReg.dismiss();
				}
			});

			dialogCheckIsReg.show();
			// Cleared each time the prompt is shown.
			Utils.IS_AUTO_REGIST = false;			
			
		}
	}

	
	/**
	 * Builds the phone-binding view from its layout XML. An existing binding popup is shown again
	 * at the lobby position; only the first call creates it.
	 */
	private void setPhone() {
		
		
		XmlPullParser xPullParser = getResources().getXml(
				R.layout.view_updateuserinfo);
		AttributeSet regView = Xml.asAttributeSet(xPullParser);
		updateisreg = new View_Update_Info(this,regView);
		if (popupWindow_isreg != null) {
			popupWindow_isreg.showAtLocation((View) this
					.findViewById(R.id.hall_Center), Gravity.TOP
					| Gravity.LEFT, leftRadioGroup.getWidth(),
					hall_Top_Layout.getHeight());
		} else {
			showPopupWindow_isreg(updateisreg);
		}
		
	}
	
	// popupwindow
		public void showPopupWindow_isreg(View content) {
			// Uses the same geometry as showPopupWindow but keeps its own popup and layout, so
			// both popups can exist at once.
			popupWindow_isreg = new PopupWindow(Activity_Hall.this);
			layout_isreg = (LinearLayout) LayoutInflater.from(Activity_Hall.this)
					.inflate(R.layout.popupwindow, null);
	
			layout_isreg.setFocusable(true);
			layout_isreg.setFocusableInTouchMode(true);
	
			layout_isreg.addView(content);
	
			popupWindow_isreg.setWidth(getWindowManager().getDefaultDisplay().getWidth()
					- leftRadioGroup.getWidth() * 2);
			popupWindow_isreg.setHeight(hall_Center.getHeight());
			popupWindow_isreg.setTouchable(true);
			popupWindow_isreg.setFocusable(true);
			popupWindow_isreg.setBackgroundDrawable(new BitmapDrawable());
			popupWindow_isreg.setAnimationStyle(R.style.mypopwindow_anim_style);
			popupWindow_isreg.setContentView(layout_isreg);
			popupWindow_isreg.setOutsideTouchable(false);
			popupWindow_isreg
					.showAtLocation((View) findViewById(R.id.hall_Center),
							Gravity.TOP | Gravity.LEFT,
							leftRadioGroup.getWidth(),
							hall_Top_Layout.getHeight());
			popupWindow_isreg.update();
	
			layout_isreg.setOnKeyListener(new OnKeyListener() {
	
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					System.out.println("press 1");
					// Back also restores the window alpha that checkIsReg lowered, before
					// dismissing the popup.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						System.out.println("press 2");
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
						popupWindow_isreg.dismiss();
						return true;
						
					}
					return false;
	
				}
			});
		}
	
}
