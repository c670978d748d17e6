/*
 * Shows a screen that binds a phone number, nickname and password to the current user through an
 * SMS verification flow. The constructor inflates the layout, looks up its widgets, and registers
 * a receiver that takes a six-digit code from incoming SMS. It also builds one Handler, which
 * every background thread and the receiver use to report back by message code. Requesting a code
 * starts a 60-second countdown on the resend button. Submitting posts the form and, on success,
 * saves the credentials, logs in again and notifies the hall by broadcast. The receiver is
 * unregistered on detach and registered again on the next attach.
 */
package com.braberia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvelor.hallpoymj.R;
import com.thread.Thread_Login;
import com.thread.Thread_Regist;
import com.thread.Thread_SMS_YANZHENG;
import com.utils.Utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "ViewConstructor", "SimpleDateFormat", "HandlerLeak" })
public class View_Update_Info extends LinearLayout {

    public View layout;
    private Handler handler;

    private EditText et_input_authcode;
    private EditText et_input_password;
    private EditText et_input_phone;
    private EditText et_input_nick;
    private Button btn_get_authcode;
    private Button btn_reg_ok;
 

    private ImageView isreg_return;
    private LayoutInflater layoutInflater;
    private IntentFilter filter;
    // Form values are captured when a button is clicked and read later by the handler, so the
    // credentials saved on success are the last values captured; the get-code button also
    // overwrites input_phone.
    private String input_authcode;
    private String input_password;
    private String input_phone;
    private String input_nick;
  
    @SuppressWarnings("null")
    public View_Update_Info(final Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        layout = layoutInflater.inflate(R.layout.view_updateuserinfo, this,
                true);
        setView();
        // The filter matches the system SMS broadcast at the highest priority an int allows, so
        // this receiver is ordered ahead of lower-priority receivers of the same broadcast.
        filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Each PDU is parsed as its own SmsMessage, so every part of the broadcast is
                // checked for a code separately.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    Log.d("短信内容", "message received");
                    String from = sms.getOriginatingAddress();
                    Log.d("短信来源", "from ：" + from);
                    // Only a message with a sender address and a six-digit code posts message
                    // 10022; the code travels in the bundle under "messagecode", which case 10022
                    // reads back.
                    if (!TextUtils.isEmpty(from)) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {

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
        // Registered here rather than on attach; the detached flag starts false, so the first
        // onAttachedToWindow does not register it a second time.
        context.registerReceiver(smsReceiver, filter);
        // Every thread started below is given this handler and reports its result through it by
        // message code.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 10020:
                    Utils.Toast(context, "验证错误");
                    break;
                // Case 10019 carries the code-request reply as a string in msg.obj. Replies "1" to
                // "3" each show a toast, stop the countdown and make the button clickable again
                // with the resend label. Any other reply leaves the countdown running.
                case 10019:
                    String reply = (String) msg.obj;
                    System.out.println("SMS_RE_END:" + reply);
                    if (reply.equals("1")) {
                        Utils.Toast(context, "获取验证码失败");
                        time.cancel();
                        btn_get_authcode.setText("重新发送");
                        btn_get_authcode.setClickable(true);
                    } else if (reply.equals("2")) {
                        Utils.Toast(context, "安全验证失败");
                        time.cancel();
                        btn_get_authcode.setText("重新发送");
                        btn_get_authcode.setClickable(true);
                    } else if (reply.equals("3")) {
                        Utils.Toast(context, "手机号码已经被使用");
                        time.cancel();
                        btn_get_authcode.setText("重新发送");
                        btn_get_authcode.setClickable(true);
                    }

                    break;
                // Case 10022 comes from the SMS receiver and fills the verification field, so the
                // user does not have to type the code.
                case 10022:
                    String codeMsg = msg.getData().getString("messagecode");

                    Log.d("得到的code", "code received");
                    et_input_authcode.setText(codeMsg);
                    break;

                case 20002:
                    String update_result = (String) msg.obj;
                    System.out.println("SMS_RE_END:" + update_result);
                    // Reply "0" means the update went through: the phone and password are written
                    // to the private "person" preferences and copied into Utils.user_info, and a
                    // fresh login is started with them through this same handler. Replies "1" to
                    // "7" only show a toast.
                    if (update_result.equals("0")) {
                        Utils.Toast(context, "绑定成功");
                        SharedPreferences preference = context
                                .getSharedPreferences("person",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preference.edit();
                        edit.putString("Pwd", input_password);
                        edit.putString("User", input_phone);
                        edit.commit();
                        Utils.IS_AUTO_REGIST = false;
                        Utils.user_info.uname=input_phone;
                        Utils.user_info.upwd=input_password;
                        Map<String, String> map = Utils.userInfo_Map(context,
                                input_phone, input_password);
                        // Picks a random index into Utils.USERINFOURL. Math.random() is in [0, 1),
                        // so with three URLs a value of 0.7 gives 2.1, truncated to index 2; the
                        // index never reaches the array length.
                        int num = (int) (Utils.USERINFOURL.length * Math.random());
                        new Thread_Login(handler, Utils.USERINFOURL[num],
                                map).start();
                    } else if (update_result.equals("1")) {
                        Utils.Toast(context, "签名验证失败");
                    } else if (update_result.equals("2")) {
                        Utils.Toast(context, "短信验证码错误");

                    } else if (update_result.equals("3")) {
                        Utils.Toast(context, "绑定手机失败");
                    } else if (update_result.equals("4")) {
                        Utils.Toast(context, "该手机号已经使用");
                    } else if (update_result.equals("5")) {
                        Utils.Toast(context, "昵称已被使用");
                    } else if (update_result.equals("6")) {
                        Utils.Toast(context, "昵称长度不符");
                    }else if(update_result.equals("7")){
                    	Utils.Toast(context, "用户已经绑定手机号");
                    }
                    break;
                // Case 13545 replaces Utils.user_info with the object parsed from the XML reply.
                // It then writes the entered phone and password onto that object again, so the
                // credentials are kept whatever the reply contains.
                case 13545:
                    Utils.user_info = Utils
                            .XMLtoUserinfo((String) msg.obj);
                    Utils.user_info.uname=input_phone;
                    Utils.user_info.upwd=input_password;
                    System.out.println("Utils.user_info.uname11:"+ Utils.user_info.uname);
                    // Two broadcasts on the "gameHall" action go out in order, type 13580 first
                    // and then 13581; the return button sends only 13581.
                    Intent intent = new Intent("gameHall");
                    intent.putExtra("type", "13580");
                    context.sendBroadcast(intent);
                    Intent intent2 = new Intent("gameHall");
                    intent2.putExtra("type", "13581");
                    context.sendBroadcast(intent2);
                    break;
                }
            }
        };
        btn_get_authcode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                input_phone = et_input_phone.getText().toString();
                // The number must be non-empty and pass Utils.isMobileNO before a code is
                // requested; both failures show the same toast.
                if (!input_phone.equals("")) {
                    if (Utils.isMobileNO(input_phone)) {
                        new Thread_SMS_YANZHENG(
                                handler,
                                "http://www.gamehall.example/tools/index/getvalicodebytel.html",
                                Utils.Get_AuthCode_Map(input_phone,
                                        Utils.user_info.id)).start();
                        Utils.Toast(context, "正在获取验证码");
                        // Every valid request creates a new 60-second countdown with one-second
                        // ticks and stores it in time, which the failure branches of case 10019
                        // cancel.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    } else {
                        Utils.Toast(context, "请输入正确的手机号码!");
                    }

                } else {
                    Utils.Toast(context, "请输入正确的手机号码!");
                }

            }
        });

        btn_reg_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                input_authcode = et_input_authcode.getText().toString();
                input_password = et_input_password.getText().toString();
                input_phone = et_input_phone.getText().toString();
                input_nick = et_input_nick.getText().toString();

                // Checks run in the order phone, password, code, nickname, and only the first
                // failure is shown. The nickname must be 5 to 15 characters inclusive, so a
                // 4-character nickname is rejected before any request.
                if (input_phone.equals("")) {
                    Utils.Toast(context, "请输入手机号码!");
                } else if (input_password.equals("")) {
                    Utils.Toast(context, "请输入密码!");
                } else if (input_authcode.equals("")) {
                    Utils.Toast(context, "请输入验证码!");
                } else if (input_nick.length() < 5 || input_nick.length() > 15) {
                    Utils.Toast(context, "昵称长度不符");
                } else {
                    // The update reply is delivered to the handler under code 20002, which matches
                    // the case above that interprets it.
                    new Thread_Regist(
                            handler,
                            "https://www.gamehall.example/tools/index/changeInfo.html",
                            Utils.Get_Update_Info_Map(input_phone, input_nick,
                                    input_authcode, Utils.user_info.id,
                            		input_password),
                            20002).start();
                }
            }
        });

        isreg_return.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent("gameHall");
                intent2.putExtra("type", "13581");
                context.sendBroadcast(intent2);
            }
        });

    }

    private TimeCount time;

    private BroadcastReceiver smsReceiver;
    // Stays false until the first detach. This lets onAttachedToWindow tell a re-attach, which
    // needs the receiver registered again, from the first attach, for which the constructor has
    // already registered it.
    private boolean detached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            getContext().registerReceiver(smsReceiver, filter);
            detached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on every detach keeps the receiver from staying bound to the context after
        // the view leaves the window.
        getContext().unregisterReceiver(smsReceiver);
        detached = true;
    }

    // Drives the resend button during the wait: on each tick it is disabled and labelled with the
    // seconds remaining, and when the time runs out it is re-enabled with the resend label.
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_get_authcode.setText("重新发送");
            btn_get_authcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_authcode.setClickable(false);
            // Integer division drops the fraction, so 59,400 ms left shows as 59 seconds.
            btn_get_authcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    // 获取验证码的正则表达式
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

    // Extracts the six-digit code from the SMS text, or null if there is none
    private String patternCode(String patternContent) {
        // Empty or null text yields null without compiling the pattern. Otherwise only the first
        // match is returned, and the lookarounds require exactly six digits, so "code 123456."
        // yields "123456" while "1234567" yields null.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        String patternCode = null;
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            patternCode = matcher.group();
        }
        return patternCode;
    }

    // Must run after the inflate in the constructor, since findViewById searches the children that
    // inflate attached to this layout, and before the click listeners are set on these fields.
    private void setView() {
        et_input_authcode = (EditText) findViewById(R.id.isreg_et_input_authcode);
        et_input_password = (EditText) findViewById(R.id.isreg_et_input_password);
        et_input_phone = (EditText) findViewById(R.id.isreg_et_inputaccount);
        et_input_nick = (EditText) findViewById(R.id.isreg_et_inputnick);
        btn_get_authcode = (Button) findViewById(R.id.isreg_btn_getauthcode);
        btn_reg_ok = (Button) findViewById(R.id.isreg_btn_regok);
        isreg_return = (ImageView) findViewById(R.id.isreg_return);
    
    }

}
