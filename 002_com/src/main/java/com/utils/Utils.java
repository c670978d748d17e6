/*
 * Holds the hall's shared static state and XML parsers, on top of the SDK utility class. Each
 * hall.xml parser opens the asset again and scans the whole document for one element kind, so the
 * parsers can be called on their own and in any order. Static fields such as gameconfig_Info and
 * gameUserNUM_Infos hold results shared between screens; XMLtoUserNUMXML reads the file
 * DownUserNUM writes instead of the asset. Every parser catches all exceptions and returns what it
 * has collected so far, which may be an empty list or a partly filled object.
 */
package com.utils;

import android.content.Context;
import android.util.Xml;

import com.info.AndroidHall_Info;
import com.info.GameConfig_Info;
import com.info.GameUserNUM_Info;
import com.info.Mobile_Pay_Object;
import com.info.Pay_XML_info;
import com.info.User_info;
import com.thread.DownUserNUM;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 大厅的工具类：大厅数据（assets/hall.xml）、用户信息、请求参数。
 * 与SDK相同的方法（Toast, Log, sendPost, getMD5 ...）由 com.elnovex.utils.Utils 提供
 */
public class Utils extends com.elnovex.utils.Utils {

	// 大厅当前用户，未登录时为 null（有意遮住SDK的 user_info）
	public static User_info user_info;

	// 登录地址（随机取一个）
	public static final String[] USERINFOURL = {
			"https://www.game-portal.example/game/webtool/login/userinfo1.php",
			"https://www.game-portal.example/game/webtool/login/userinfo2.php",
			"https://www.game-portal.example/game/webtool/login/userinfo3.php" };
	// 注册短信验证码
	public static final String SMSURL = "http://www.game-portal.example/game/webtool/gamereg/send_sms.php";
	// 在线人数
	private static final String USERNUMURL = "http://www.game-portal.example/game/webtool/usernum.php?gids=";
	// 活动页面
	public static final String WEB_HUODONG = "http://www.game-portal.example/huodong/index.html";
	/**
	 * View_Web loads whatever this holds when it starts, so it must be set first.
	 */
	public static String WEB_URL;

	// 大厅数据文件 (assets)
	private static final String HALL_XML = "hall.xml";

	public static boolean IS_AUTO_REGIST;
	public static int HAOYOUSETON, TUIJIANSETON;

	public static AndroidHall_Info androidhall_Info;
	public static List<String> gonggaolist;
	public static List<GameConfig_Info> gameconfig_Info;
	/**
	 * Null until the caller stores XMLtoUserNUMXML results here; Activity_TuiJian.getNum shows "0"
	 * while it is null.
	 */
	public static List<GameUserNUM_Info> gameUserNUM_Infos;
	// 正在下载的游戏包名
	public static List<String> downloading = new ArrayList<String>();

	// 计费代码 (XMLtoPayinfoList 读入)
	public static Mobile_Pay_Object.MM_Collection_Info mm_Collection = new Mobile_Pay_Object.MM_Collection_Info();
	/**
	 * These static holders are overwritten in place by XMLtoPayinfoList whenever it reaches a
	 * codes element for their pay type.
	 */
	public static Mobile_Pay_Object.UN_Collection_Info un_Collection = new Mobile_Pay_Object.UN_Collection_Info();
	public static Mobile_Pay_Object.DX_Collection_Info dx_Collection = new Mobile_Pay_Object.DX_Collection_Info();

	/**
	 * A single shared cache, so decoded bitmaps stay in memory for the whole process.
	 */
	public static BitmapCache cache = new BitmapCache();

	// 解析登录返回的用户信息
	public static User_info XMLtoUserinfo(String xml) {
		// Starts from an empty User_info so missing tags keep their defaults. A non-numeric
		// gameid, head, credit or sp stops parsing at that tag and returns only the fields read
		// before it.
		User_info user = new User_info();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("id".equals(tag)) {
						// nextText consumes the element's text and its end tag, so the next()
						// below moves past this element.
						user.id = parser.nextText();
					} else if ("gameid".equals(tag)) {
						user.gameid = Integer.parseInt(parser.nextText().trim());
					} else if ("uname".equals(tag)) {
						user.uname = parser.nextText();
					} else if ("nick".equals(tag)) {
						user.nick = parser.nextText();
					} else if ("sex".equals(tag)) {
						user.sex = parser.nextText();
					} else if ("head".equals(tag)) {
						user.head = Integer.parseInt(parser.nextText().trim());
					} else if ("coin1".equals(tag)) {
						user.coin1 = parser.nextText();
					} else if ("coin2".equals(tag)) {
						user.coin2 = parser.nextText();
					} else if ("dhk".equals(tag)) {
						user.dhk = parser.nextText();
					} else if ("money".equals(tag)) {
						user.money = parser.nextText();
					} else if ("credit".equals(tag)) {
						user.credit = Long.parseLong(parser.nextText().trim());
					} else if ("isreg".equals(tag)) {
						user.isreg = parser.nextText();
					} else if ("sp".equals(tag)) {
						user.sp = Integer.parseInt(parser.nextText().trim());
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	// 登录参数
	public static Map<String, String> userInfo_Map(Context context,
			String name, String pwd) {
		// Passes AppInfo.getSp() to the SDK's get_LoginMap, so Splash must have loaded
		// Utils.AppInfo before the user logs in.
		return get_LoginMap(name, pwd, AppInfo.getSp());
	}

	// 检查用户名
	public static Map<String, String> Check_user_Map(String name, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uname", name);
		map.put("type", type);
		return map;
	}

	// 检查昵称
	public static Map<String, String> Check_nick_Map(String nick) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nick", nick);
		return map;
	}

	// 绑定手机：获取验证码
	public static Map<String, String> Get_AuthCode_Map(String tel, String uid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);
		map.put("uid", uid);
		// skey is the MD5 of tel, uid and KEY_REGIST joined in that order; tel "T" and uid "U"
		// hash "TU" followed by KEY_REGIST, so changing the order changes the hash.
		map.put("skey", getMD5(tel + uid + KEY_REGIST));
		return map;
	}

	// 绑定手机：提交
	public static Map<String, String> Get_Update_Info_Map(String tel,
			String nick, String code, String uid, String pwd) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);
		map.put("nick", nick);
		map.put("code", code);
		map.put("uid", uid);
		// The password is sent only as the MD5 of pwd followed by KEY_REGIST. skey hashes tel,
		// nick, code, uid and KEY_REGIST joined in that order.
		map.put("pwd", getMD5(pwd + KEY_REGIST));
		map.put("skey", getMD5(tel + nick + code + uid + KEY_REGIST));
		return map;
	}

	// 屏幕宽度
	public static int getwidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 打开 assets/hall.xml
	private static XmlPullParser openHallXML(Context context) throws Exception {
		// Each call opens a new stream, so every parser starts reading from the beginning of
		// hall.xml.
		InputStream in = context.getAssets().open(HALL_XML);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		return parser;
	}

	// 大厅信息 <info loadimgURL loadimgVER time dh hd/>
	public static AndroidHall_Info XMLtoinfo(Context context) {
		AndroidHall_Info info = new AndroidHall_Info();
		try {
			XmlPullParser parser = openHallXML(context);
			int event = parser.getEventType();
			// If several info elements exist, each overwrites the one before, so the last one
			// wins.
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG
						&& "info".equals(parser.getName())) {
					info.loadimgURL = parser.getAttributeValue(null, "loadimgURL");
					info.loadimgVER = parser.getAttributeValue(null, "loadimgVER");
					// time is required: a missing or non-numeric value throws here, leaving dh and
					// hd unset.
					info.time = Long.parseLong(parser.getAttributeValue(null, "time"));
					info.dh = parser.getAttributeValue(null, "dh");
					info.hd = parser.getAttributeValue(null, "hd");
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	// 公告 <notice>文字</notice>
	public static List<String> XMLtoGGinfo(Context context) {
		List<String> list = new ArrayList<String>();
		try {
			XmlPullParser parser = openHallXML(context);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG
						&& "notice".equals(parser.getName())) {
					// Notices are added in document order; nextText requires the element to
					// contain only text.
					list.add(parser.nextText());
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 游戏列表 <game id name type packageName packageActivity apkUrl/>
	public static List<GameConfig_Info> XMLtoGameCinfo(Context context) {
		List<GameConfig_Info> list = new ArrayList<GameConfig_Info>();
		try {
			XmlPullParser parser = openHallXML(context);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG
						&& "game".equals(parser.getName())) {
					GameConfig_Info game = new GameConfig_Info();
					game.id = parser.getAttributeValue(null, "id");
					game.name = parser.getAttributeValue(null, "name");
					// type is parsed as an int bit mask. A bad value ends the whole parse: games
					// read before it are returned, and the rest are dropped.
					game.type = Integer.parseInt(parser.getAttributeValue(null, "type"));
					game.packageName = parser.getAttributeValue(null, "packageName");
					game.packageActivity = parser.getAttributeValue(null, "packageActivity");
					game.apkUrl = parser.getAttributeValue(null, "apkUrl");
					list.add(game);
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 在线人数地址：游戏ID用逗号隔开
	public static String gameUserNUM_URL() {
		// Loads the game list lazily when it is still null, but only if MyApplication has its real
		// context. For example, games 3, 7 and 9 give the query suffix "3,7,9", and no games give
		// an empty suffix.
		if (gameconfig_Info == null
				&& MyApplication.getInstance().getBaseContext() != null) {
			gameconfig_Info = XMLtoGameCinfo(MyApplication.getInstance());
		}
		StringBuffer gids = new StringBuffer();
		if (gameconfig_Info != null) {
			for (GameConfig_Info game : gameconfig_Info) {
				if (gids.length() > 0) {
					gids.append(",");
				}
				gids.append(game.id);
			}
		}
		return USERNUMURL + gids.toString();
	}

	// 读取 DownUserNUM 保存的在线人数 <game><id/><num/></game>
	public static List<GameUserNUM_Info> XMLtoUserNUMXML(Context context) {
		List<GameUserNUM_Info> list = new ArrayList<GameUserNUM_Info>();
		try {
			// Before DownUserNUM has saved the file for the first time, opening it fails and an
			// empty list is returned.
			InputStream in = context.openFileInput(DownUserNUM.FILE_NAME);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			GameUserNUM_Info num = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// A game element starts a new record; id and num tags outside a game are
					// ignored because num is null there.
					if ("game".equals(tag)) {
						num = new GameUserNUM_Info();
					} else if ("id".equals(tag) && num != null) {
						num.id = parser.nextText();
					} else if ("num".equals(tag) && num != null) {
						num.num = parser.nextText();
					}
				} else if (event == XmlPullParser.END_TAG
						&& "game".equals(parser.getName())) {
					// The record is added at the closing tag, so both id and num have been read by
					// then.
					list.add(num);
					num = null;
				}
				event = parser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 充值方式 <pay type name>
	public static List<Pay_XML_info> XMLtoPayTypeList(Context context) {
		List<Pay_XML_info> list = new ArrayList<Pay_XML_info>();
		try {
			XmlPullParser parser = openHallXML(context);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG
						&& "pay".equals(parser.getName())) {
					Pay_XML_info pay = new Pay_XML_info();
					// Only the pay elements themselves are read; their amount children are left to
					// XMLtoPayinfoList.
					pay.type = parser.getAttributeValue(null, "type");
					pay.name = parser.getAttributeValue(null, "name");
					list.add(pay);
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 某一充值方式的金额 <pay type name><amount rmb coin gv info/>...<codes .../></pay>，
	 * 同时读入移动(1)、联通(2)、电信(11)的计费代码
	 */
	public static List<Pay_XML_info> XMLtoPayinfoList(Context context,
			int payType) {
		List<Pay_XML_info> list = new ArrayList<Pay_XML_info>();
		try {
			XmlPullParser parser = openHallXML(context);
			// type and name remember the most recent pay element, so each amount and codes element
			// takes the values of the pay element that encloses it.
			String type = null, name = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("pay".equals(tag)) {
						type = parser.getAttributeValue(null, "type");
						name = parser.getAttributeValue(null, "name");
					} else if ("amount".equals(tag)
							&& String.valueOf(payType).equals(type)) {
						Pay_XML_info pay = new Pay_XML_info();
						pay.type = type;
						pay.name = name;
						pay.rmb = parser.getAttributeValue(null, "rmb");
						pay.coin = parser.getAttributeValue(null, "coin");
						pay.gv = parser.getAttributeValue(null, "gv");
						pay.info = parser.getAttributeValue(null, "info");
						list.add(pay);
					} else if ("codes".equals(tag)) {
						if ("1".equals(type)) {
							mm_Collection.C1 = parser.getAttributeValue(null, "C1");
							mm_Collection.C2 = parser.getAttributeValue(null, "C2");
							mm_Collection.C3 = parser.getAttributeValue(null, "C3");
							mm_Collection.C4 = parser.getAttributeValue(null, "C4");
						} else if ("2".equals(type)) {
							un_Collection.gamecode = parser.getAttributeValue(null, "gamecode");
							un_Collection.keys = parser.getAttributeValue(null, "keys");
							un_Collection.company = parser.getAttributeValue(null, "company");
							un_Collection.gamename = parser.getAttributeValue(null, "gamename");
						} else if ("11".equals(type)) {
							dx_Collection.C1 = parser.getAttributeValue(null, "C1");
							dx_Collection.C2 = parser.getAttributeValue(null, "C2");
							dx_Collection.C3 = parser.getAttributeValue(null, "C3");
							dx_Collection.CHANNELID = parser.getAttributeValue(null, "CHANNELID");
						}
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
