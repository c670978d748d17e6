/*
 * Runs a phone-number sign-up screen: the user picks a character in a cover-flow carousel, enters
 * a phone number, an optional SMS code, a password and a nickname, and the activity starts
 * background request threads whose results all come back through one Handler. Tapping the code
 * button checks the phone number (what 13554) and, when the reply is "0", requests an SMS and
 * starts a 60-second countdown. Tapping OK validates the form and then checks the nickname (what
 * 13555); a "0" reply submits registration, a 13558 result of "0" starts a login, and a 13545
 * reply becomes Utils.user_info before the success screen opens. An SMS receiver registered in
 * onCreate and removed in onDestroy fills in six-digit codes automatically. The fields pwd, nick,
 * yanzhengma, sex, headid and the static name carry the form state from the click handlers into
 * these later callbacks.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.CoverFlow;
import com.adapter.CoverFlowImageAdapter;
import com.info.User_info;
import com.garvelor.hallpoymj.R;
import com.thread.Thread_Login;
import com.thread.Thread_Regist;
import com.thread.Thread_RegistTW;
import com.thread.Thread_SMS;
import com.utils.MyApplication;
import com.utils.Utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机 注册
 */
@SuppressLint({ "CutPasteId", "HandlerLeak" })
public class Activity_Regist extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	private long mExitTime;
	private boolean testSMS = false;

	// Created in onCreate on the main thread, so handleMessage runs on the UI thread and may touch
	// views; every request thread gets this handler and a what code, and the switch below branches
	// on that code.
	private Handler handler;
	private CoverFlow Regist_Img;
	private ImageView Regist_back_Img, Regist_ok_btn, Regist_visible_Text,
			Register_Phone_check, Register_mail_check, Register_pwd_check,
			Register_nick_check, Register_sms_check;
	private EditText Regist_pwd_et, Regist_sms_et, Regist_nick_et;
	private LinearLayout Regist_Text_Top, Regist_Img_Top, Regist_Img_Bottom,
			Regist_text_Bottom, Regist_text_Center, Regist_Img_Center,
			regist_Bar;
	// Set by the carousel listener from the selected position and sent with the registration
	// request; they keep their default 0 until the carousel reports a selection.
	private int sex, headid;
	private TextView part_name, part_age, part_tall, part_info;
	private EditText Register_Phone_ET, Register_mail_ET;
	private Button yanzhengma_btn;
	// pwd, nick and yanzhengma are read from the form when OK is tapped and used again later by
	// the nickname-check and registration callbacks, so they must be set before those requests
	// start.
	private String tel = " ", pwd = "", nick = "", yanzhengma = "";
	private TimeCount time;
	// Static, so it outlives this activity and keeps the last phone number entered; the SMS
	// request, the registration map, the login map and user_info.uname all read it.
	public static String name = "";
	private IntentFilter filter;
	private BroadcastReceiver smsReceiver;
	// Matches exactly six digits that have no digit directly before or after them; for example
	// "验证码123456。" yields "123456", while "1234567" yields nothing because a seventh digit borders
	// the run.
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)"; // 建立量词正则表达式模式
	private CheckBox cb_isgetAuthCode;
	private LinearLayout ly_setAuthCode;

	/** 短信验证状态 */
	private Boolean bIsGetAuthCode = false;

	// Spinners shown next to the phone and nickname fields while their checks run; every branch of
	// the matching reply hides them again.
	private ProgressBar check_Phone_Bar;
	private ProgressBar check_nick_Bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		MyApplication.getInstance().addActivity(this);

		setView();
		Regist_visible_Text.setOnClickListener(this);
		Regist_back_Img.setOnClickListener(this);
		Regist_ok_btn.setOnClickListener(this);
		yanzhengma_btn.setOnClickListener(this);
		cb_isgetAuthCode.setOnClickListener(this);

		// 监听收到的短信，从中提取验证码自动填入
		filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority places this receiver first among the ordered receivers for incoming
		// SMS broadcasts.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Each element is one raw PDU; a long SMS arrives as several parts, and each part
				// is scanned for a code on its own.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");
				for (Object obj : objs) {
					byte[] pdu = (byte[]) obj;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);

					// 短信的内容
					String message = sms.getMessageBody();
					Log.d("短信内容", "message received");

					// 短信的手机号
					String from = sms.getOriginatingAddress();
					Log.d("短信来源", "from ：" + from);
					// Only messages with a sender address are scanned, and only a part that
					// contains a six-digit run posts a message, so other texts leave the code
					// field untouched.
					if (!TextUtils.isEmpty(from)) {
						String code = patternCode(message); // 获取验证码
						if (!TextUtils.isEmpty(code)) {
							// Sent to the handler instead of writing the EditText here, so that
							// the UI update happens in the 10022 case.
							Message msg = new Message();
							msg.what = 10022;

							Bundle bundle = new Bundle();
							bundle.putString("messagecode", code);
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				}
			}
		};
		// 这里注册广播
		registerReceiver(smsReceiver, filter);

		// Every case reads msg.obj as a String reply, except 10022, which reads the code from the
		// Bundle instead.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
                case 10022:
                    Bundle data=msg.getData();
                    String code=data.getString("messagecode");
                    // 在这里处理验证码
                    Log.d("得到的code", "code received");
                    Regist_sms_et.setText(code);  //把验证码填入EditText
                    break;
				// Parses the XML reply into a User_info, fills in the credentials held by this
				// activity, publishes it as Utils.user_info for later screens, then opens the
				// success screen and finishes this one.
				case 13545:
					regist_Bar.setVisibility(View.INVISIBLE);
					User_info user_info = Utils.XMLtoUserinfo((String) msg.obj);
					user_info.uname = Activity_Regist.name;
					user_info.upwd = pwd;
					// 16 is the same value passed as the third argument of Check_regist_Map when
					// registering.
					user_info.sp = 16;

					Utils.user_info = user_info;

					Intent intentTOOK = new Intent(Activity_Regist.this,
							Activity_Regist_OK.class);
					startActivity(intentTOOK);
					Regist_ok_btn.setEnabled(true);
					finish();
					break;
				case 13612:// 网络错误
					showToast("网络错误").show();
					break;
				// Compares the first six characters of the reply with the code the user typed, so
				// the reply must be at least six characters long; on a match it goes on to the
				// nickname check, as the OK button does.
				case 10019://验证码
					String reply=(String)msg.obj;
					String smsCode=reply.substring(0, 6);
					if (smsCode.equals(yanzhengma)) {
						Register_sms_check.setImageResource(R.drawable.regist_gou);
						Thread_Regist thread_check_nick = new Thread_Regist(handler,
								"http://www.game-portal.example/game/webtool/gamereg/check_user_nick.php",
								Utils.Check_nick_Map(nick), 13555);
						thread_check_nick.start();
					} else {
						showToast("验证码错误").show();
						regist_Bar.setVisibility(View.INVISIBLE);
						Register_sms_check.setImageResource(R.drawable.regist_x);
					}
					break;
				case 10020://验证码错误
					showToast("验证错误").show();
					regist_Bar.setVisibility(View.INVISIBLE);
					break;

				case 13554:
					String check_user = (String) msg.obj;
					// "0" means the phone number is not registered yet: an SMS is requested for it
					// and the countdown locks the code button; "2" and "3" get their own messages,
					// and anything else is reported as a data error.
					if (check_user.equals("0")) {
						Thread_SMS thread_SMS = new Thread_SMS(handler,
								Utils.SMSURL, Utils.sms_Map(
										getApplicationContext(), name, "1"));
						thread_SMS.start();
						// Total of 60000 ms with a tick every 1000 ms, so the button shows a
						// falling seconds count and becomes clickable again only in onFinish.
						time = new TimeCount(60000, 1000);
						time.start();
						showToast("正在获取验证码").show();
						check_Phone_Bar.setVisibility(View.GONE);
						Register_Phone_check
								.setImageResource(R.drawable.regist_gou);
					} else if (check_user.equals("2")) {
						check_Phone_Bar.setVisibility(View.GONE);
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("手机号格式不对").show();
					} else if (check_user.equals("3")) {
						check_Phone_Bar.setVisibility(View.GONE);
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("手机号已注册").show();
					} else {
						check_Phone_Bar.setVisibility(View.GONE);
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("数据异常").show();
					}
					break;
				// "0" means the nickname is free, and registration is submitted at once with the
				// stored form state; "4" and "5" get their own messages, and any other reply hides
				// the progress bar with a generic error.
				case 13555:
					String check_nick = (String) msg.obj;
					if (check_nick.equals("0")) {
						// 未注册
						check_nick_Bar.setVisibility(View.GONE);
						Register_nick_check
								.setImageResource(R.drawable.regist_gou);

						// The arguments come from fields filled in earlier: name from the phone
						// field, pwd and nick from onClick, sex and headid from the carousel, and
						// yanzhengma only when the SMS-code checkbox was on.
						Thread_RegistTW thread_Regist = new Thread_RegistTW(
								handler, "https://www.game-portal.example/game/webtool/gamereg/reg_07.php",
								Utils.Check_regist_Map(
										Activity_Regist.this, name, "16", pwd,
										sex, headid, nick, yanzhengma));
						thread_Regist.start();
					} else if (check_nick.equals("4")) {
						check_nick_Bar.setVisibility(View.GONE);
						Register_nick_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称已存在").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (check_nick.equals("5")) {
						check_nick_Bar.setVisibility(View.GONE);
						Register_nick_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else {
						check_nick_Bar.setVisibility(View.GONE);
						Register_nick_check
								.setImageResource(R.drawable.regist_x);
						showToast("数据异常").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					}
					break;
				// "0" means registration succeeded and a login starts with the same name and pwd;
				// "1" to "8" each show an error message, and codes 5 to 8 share one
				// nickname-format message.
				case 13558:
					String RegistUser = (String) msg.obj;
					if (RegistUser.equals("0")) {
						Map<String, String> map = Utils.userInfo_Map(Activity_Regist.this, name,
								pwd);
						// Math.random() lies in [0, 1), so the cast gives an index from 0 to
						// length − 1; with three URLs and a random value of 0.7, 3 × 0.7 = 2.1
						// becomes index 2.
						int num = (int) (Utils.USERINFOURL.length * Math.random());

						Thread_Login thread_Login = new Thread_Login(handler,
								Utils.USERINFOURL[num], map);
						thread_Login.start();
					} else if (RegistUser.equals("1")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("数据异常").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("2")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("用户名格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("3")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("用户名已存在").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("4")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称已存在").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("5")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("6")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("7")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					} else if (RegistUser.equals("8")) {
						Register_Phone_check
								.setImageResource(R.drawable.regist_x);
						showToast("昵称格式不对").show();
						regist_Bar.setVisibility(View.INVISIBLE);
					}
					// Runs after every 13558 reply, including values outside 0–8, so the OK button
					// always becomes usable again; case 13610 is the one that disables it.
					Regist_ok_btn.setEnabled(true);
					break;
				case 13610:
					Regist_ok_btn.setEnabled(false);
					break;
				default:
					break;
				}
			}
		};

		// With callbacks off during a fling, the description updates only once the carousel
		// settles instead of for every item it passes.
		Regist_Img.setCallbackDuringFling(false);
		Regist_Img.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Even positions give sex 2 and odd positions sex 1, while headid is position / 2
				// + 1; for example, position 5 gives sex 1 and headid 3, matching the order of the
				// images in setView.
				if (position == 0) {
					sex = 2;
					headid = 1;
					setpart(R.string.part_girl1_name, "25岁", "173cm",
							R.string.part_girl1);
				} else if (position == 1) {
					sex = 1;
					headid = 1;
					setpart(R.string.part_boy1_name, "22岁", "178cm",
							R.string.part_boy1);
				} else if (position == 2) {
					sex = 2;
					headid = 2;
					setpart(R.string.part_girl2_name, "28岁", "165cm",
							R.string.part_girl2);
				} else if (position == 3) {
					sex = 1;
					headid = 2;
					setpart(R.string.part_boy2_name, "28岁", "176cm",
							R.string.part_boy2);
				} else if (position == 4) {
					sex = 2;
					headid = 3;
					setpart(R.string.part_girl3_name, "35岁", "168cm",
							R.string.part_girl3);
				} else if (position == 5) {
					sex = 1;
					headid = 3;
					setpart(R.string.part_boy3_name, "38岁", "182cm",
							R.string.part_boy3);
				} else if (position == 6) {
					sex = 2;
					headid = 4;
					setpart(R.string.part_girl4_name, "22岁", "162cm",
							R.string.part_girl4);
				} else if (position == 7) {
					sex = 1;
					headid = 4;
					setpart(R.string.part_boy4_name, "48岁", "168cm",
							R.string.part_boy4);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// The flag keeps the display awake only while this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// Looks up every view the other methods use and attaches the carousel adapter; onCreate calls
	// it before attaching any listener, since those calls need the views to be non-null.
	public void setView() {
		Integer[] ImageId_Gril = { R.drawable.part_gril1, R.drawable.part_boy1,
				R.drawable.part_gril2, R.drawable.part_boy2,
				R.drawable.part_gril3, R.drawable.part_boy3,
				R.drawable.part_gril4, R.drawable.part_boy4 };
		CoverFlowImageAdapter imageAdapter = new CoverFlowImageAdapter(this,
				ImageId_Gril, 1);

		check_Phone_Bar = (ProgressBar) findViewById(R.id.check_Phone_Bar);
		check_nick_Bar = (ProgressBar) findViewById(R.id.check_nick_Bar);

		Register_mail_check = (ImageView) findViewById(R.id.Register_mail_check);
		Register_mail_ET = (EditText) findViewById(R.id.Register_mail_ET);
		Register_Phone_ET = (EditText) findViewById(R.id.Register_Phone_ET);
		Register_Phone_check = (ImageView) findViewById(R.id.Register_Phone_check);
		Regist_sms_et = (EditText) findViewById(R.id.Phone_Regist_yanzheng);
		Register_sms_check = (ImageView) findViewById(R.id.Register_yanzheng_check);
		Regist_nick_et = (EditText) findViewById(R.id.Phone_Regist_nick);
		Register_nick_check = (ImageView) findViewById(R.id.Register_nick_check);
		Regist_pwd_et = (EditText) findViewById(R.id.Register_Pwd_ET);
		Register_pwd_check = (ImageView) findViewById(R.id.Register_pwd_check);
		Regist_text_Center = (LinearLayout) findViewById(R.id.Regist_text_Center);
		Regist_ok_btn = (ImageView) findViewById(R.id.Regist_OK_Btn);
		Regist_visible_Text = (ImageView) findViewById(R.id.Regist_visible_Text);
		Regist_back_Img = (ImageView) findViewById(R.id.Regist_back_Img);
		Regist_Text_Top = (LinearLayout) findViewById(R.id.Regist_Text_Top);
		Regist_Img_Top = (LinearLayout) findViewById(R.id.Regist_Img_Top);
		Regist_Img = (CoverFlow) findViewById(R.id.Regist_Img);
		Regist_text_Bottom = (LinearLayout) findViewById(R.id.Regist_text_Bottom);
		Regist_Img_Bottom = (LinearLayout) findViewById(R.id.Regist_Img_Bottom);
		Regist_Img_Center = (LinearLayout) findViewById(R.id.Regist_Img_Center);
		part_name = (TextView) findViewById(R.id.part_name);
		part_age = (TextView) findViewById(R.id.part_age);
		part_tall = (TextView) findViewById(R.id.part_tall);
		part_info = (TextView) findViewById(R.id.part_info);

		regist_Bar = (LinearLayout) findViewById(R.id.regist_Bar);

		yanzhengma_btn = (Button) findViewById(R.id.yanzhengma_btn);

		// The image array order fixes the mapping in the carousel listener: index 0 is the first
		// girl image, index 1 the first boy image, and so on.
		Regist_Img.setAdapter(imageAdapter);

		cb_isgetAuthCode = (CheckBox) findViewById(R.id.cb_isgetAuthcode);
		ly_setAuthCode = (LinearLayout) findViewById(R.id.ly_setAuthcode);
	}

	// Each case ends with break or return, and both simply leave the click handler; neither one
	// resets any state.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Regist_visible_Text:
			vGallery("v");
			break;
		case R.id.Regist_back_Img:
			vGallery("g");
			break;
		case R.id.Regist_OK_Btn:
			String name1 = Register_Phone_ET.getText().toString();
			String yanzhengma_sms = Regist_sms_et.getText().toString();

			pwd = Regist_pwd_et.getText().toString();

			// Stops at the first failing rule: empty phone, then a number that fails
			// Utils.isMobileNO, then an empty code when the SMS-code checkbox is on.
			if (name1.equals("")) {
				Utils.Toast(this, "用户名不能为空");
				return;
			} else {
				Activity_Regist.name = Register_Phone_ET.getText().toString();
				if (!Activity_Regist.name.equals("")) {
					if (Utils.isMobileNO(Activity_Regist.name)) {
						// When the checkbox is off, yanzhengma keeps whatever value it had before,
						// initially the empty string, and registration sends that.
						if (bIsGetAuthCode) {
							if (yanzhengma_sms.equals("")) {
								showToast("验证码不能为空").show();
								return;
							} else {
								yanzhengma = Regist_sms_et.getText().toString();
							}
						}

					} else {
						showToast("请输入正确的手机号码!").show();
						break;
					}
				} else {
					showToast("请输入正确的手机号码!").show();
					break;
				}
			}

			// Accepts only 6 to 20 characters: a 5-character password gets the too-short message
			// and a 21-character one the too-long message, and neither starts a request.
			if (pwd.length() < 6 || pwd.length() > 20) {
				if (pwd.length() > 20) {
					showToast("密码必须20位以下").show();
					return;
				} else if (pwd.length() < 6) {
					showToast("密码必须6位以上").show();
					return;
				}
			} else {
				pwd = Regist_pwd_et.getText().toString();
			}
			// An empty nickname shows a toast and starts no request; otherwise the nickname check
			// runs, and its 13555 reply continues the registration chain.
			if (Regist_nick_et.getText().toString().equals("")) {
				Utils.Toast(this, "昵称不能为空");
			} else {
				nick = Regist_nick_et.getText().toString();
				if (bIsGetAuthCode) {
					Thread_Regist thread_check_nick = new Thread_Regist(handler,
							"http://www.game-portal.example/game/webtool/gamereg/check_user_nick.php",
							Utils.Check_nick_Map(nick), 13555);
					thread_check_nick.start();
				} else {
					Thread_Regist thread_check_nick = new Thread_Regist(handler,
							"http://www.game-portal.example/game/webtool/gamereg/check_user_nick.php",
							Utils.Check_nick_Map(nick), 13555);
					thread_check_nick.start();
				}
			}

			break;
		// The phone number is checked locally first, then remotely; only a "0" reply in case 13554
		// actually requests the SMS.
		case R.id.yanzhengma_btn:
			name = Register_Phone_ET.getText().toString();
			if (!name.equals("")) {
				if (Utils.isMobileNO(name)) {

					// 显示进度条
					check_Phone_Bar.setVisibility(View.VISIBLE);

					Thread_Regist thread_check_user = new Thread_Regist(handler,
							"http://www.game-portal.example/game/webtool/gamereg/check_user_name.php",
							Utils.Check_user_Map(name, "0"), 13554);
					thread_check_user.start();
				} else {
					showToast("请输入正确的手机号码!").show();
					break;
				}
			} else {
				showToast("请输入正确的手机号码!").show();
				break;
			}
			break;

		// Besides setting the flag that onClick reads for the code-field rule, this shows or hides
		// the row that holds the code input.
		case R.id.cb_isgetAuthcode:// 短信验证码
			if (cb_isgetAuthCode.isChecked()) {
				bIsGetAuthCode = true;
				ly_setAuthCode.setVisibility(View.VISIBLE);
			} else {
				bIsGetAuthCode = false;
				ly_setAuthCode.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	// "v" shows the three text panels and hides the three image panels, "g" does the reverse, and
	// any other string changes nothing.
	public void vGallery(String v) {
		if (v.equals("v")) {
			Regist_text_Center.setVisibility(View.VISIBLE);
			Regist_Text_Top.setVisibility(View.VISIBLE);
			Regist_text_Bottom.setVisibility(View.VISIBLE);

			Regist_Img_Top.setVisibility(View.GONE);
			Regist_Img_Center.setVisibility(View.GONE);
			Regist_Img_Bottom.setVisibility(View.GONE);

		} else if (v.equals("g")) {
			Regist_Img_Top.setVisibility(View.VISIBLE);
			Regist_Img_Center.setVisibility(View.VISIBLE);
			Regist_Img_Bottom.setVisibility(View.VISIBLE);

			Regist_text_Center.setVisibility(View.GONE);
			Regist_Text_Top.setVisibility(View.GONE);
			Regist_text_Bottom.setVisibility(View.GONE);
		}
	}

	// Only builds the Toast; callers must call show() on it themselves.
	public Toast showToast(String showTXT) {
		return Toast.makeText(Activity_Regist.this, showTXT,
				Toast.LENGTH_SHORT);
	}

	// 清除输入框
	public void clearText() {
		// Empties the input fields and resets their status icons to the neutral image, so that
		// stale tick or cross marks do not stay next to empty fields.
		Register_Phone_ET.setText("");
		Register_mail_ET.setText("");
		Regist_pwd_et.setText("");
		Regist_nick_et.setText("");
		Register_Phone_check.setImageResource(R.drawable.bk_one);
		Register_nick_check.setImageResource(R.drawable.bk_one);
		Register_mail_check.setImageResource(R.drawable.bk_one);
		Register_pwd_check.setImageResource(R.drawable.bk_one);
	}

	// Back does not simply close this screen: it opens the login activity, finishes this one, and
	// returns true so the default back handling is skipped.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Activity_Regist.this, Activity_Login.class);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// name and info are string resource IDs while age and height are literal text, which matches
	// the setText overloads used below.
	public void setpart(int name, String age, String tall, int info) {

		int screenWidth = Utils.getwidthPixels(this);
		TextView top_txt = (TextView) findViewById(R.id.regist_top_txt);
		TextView part_age_one = (TextView) findViewById(R.id.part_age_one);
		TextView part_tall_one = (TextView) findViewById(R.id.part_tall_one);
		TextView part_info_one = (TextView) findViewById(R.id.part_info_one);
		// Screens narrower than 840 pixels get smaller fixed text sizes; wider screens keep the
		// sizes from the layout.
		if (screenWidth < 840) {
			top_txt.setTextSize(15);
			part_age_one.setTextSize(15);
			part_tall_one.setTextSize(15);
			part_info_one.setTextSize(14);
			part_name.setTextSize(18);
			part_age.setTextSize(15);
			part_tall.setTextSize(15);
			part_info.setTextSize(14);

		}
		part_age_one.setText("年龄 : ");
		part_tall_one.setText("身高 : ");
		part_info_one.setText("性格 : ");
		part_name.setText(name);
		part_age.setText(age);
		part_tall.setText(tall);
		part_info.setText(info);
	}

	// Both branches request landscape, so after any configuration change the screen is put back
	// into landscape.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 当横竖屏切换时，恢复成横屏功能
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	// Drives the code button during the SMS wait: each tick keeps it unclickable and shows the
	// seconds left, and onFinish turns it into a resend button.
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			yanzhengma_btn.setText("重新发送");
			yanzhengma_btn.setClickable(true);
		}

		/**
		 * Integer division drops the fraction, so 42500 ms left shows as "42秒".
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示倒计时多少秒
			yanzhengma_btn.setClickable(false);
			yanzhengma_btn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// Removes the SMS receiver registered in onCreate; without this the receiver would stay tied
	// to a destroyed activity.
	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver); // 广播取消注册
		finish();
		super.onDestroy();
	}

	// Returning false leaves the editor action to the default behaviour.
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/** 识别短信中的6位验证码 */
	private String patternCode(String patternContent) {
		// Returns null for empty input or when no six-digit run is found, and otherwise the first
		// match only; for "123456 and 654321" the result is "123456".
		if (TextUtils.isEmpty(patternContent)) {
			return null;
		}
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

}
