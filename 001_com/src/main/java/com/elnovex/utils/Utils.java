/*
 * Static helpers for an Android app's account, payment and download features. Form-encoded POSTs
 * go out through the shared `hc` client, and the XML replies are parsed with SAX into info
 * objects. Configuration is read from the `apploc.xml` asset and from a private `payXML.xml` file
 * that `writeFile2Pag` writes and the `get_List_*` readers parse. Most state lives in mutable
 * static fields, such as `AppInfo`, `dm`, `activity`, `locationHandler` and `lastGamePackage`.
 * Callers must assign these before the methods that read them run. Logging is switched on or off
 * for the whole class by `InfoMation.LOG_TYPE`.
 */
package com.elnovex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.iapppay.sdk.main.IAppPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.elnovex.InfoMation;
import com.elnovex.zpay.info.AppLoc_XML;
import com.elnovex.zpay.info.Game_Info;
import com.elnovex.zpay.info.ImageType_Info;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.User_Info;
import com.elnovex.zpay.info.VersionInfo;
import com.elnovex.zpay.info.ZPay_Object;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Every member is static except `writeFile2Pag`, so state set by one caller is seen by all others
 * in the process.
 */
@SuppressLint("WorldReadableFiles")
public class Utils {
	public static int VERSIONCODE;
	public static final String payType = "2";

	/**
	 * Copies the stream in 1 KB chunks until read returns -1, closes it, and then decodes the
	 * collected bytes as UTF-8 in one step. Decoding at the end means a multi-byte character split
	 * across two chunks is still decoded correctly.
	 */
	public static String readInputStream(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = -1;
		while((len = is.read(buff)) != -1){
			out.write(buff,0,len);
		}
		is.close();
		return out.toString("utf-8");
	}

	/**
	 * Sends a POST with an empty UTF-8 form body, using the same shared `hc` client as `sendPost`.
	 * It returns the whole response body as a UTF-8 string.
	 */
	public static String sendPost2(String url) throws Exception {
		HttpPost httppost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8); 
		httppost.setEntity(entity);
		HttpResponse res = hc.execute(httppost);
		return EntityUtils.toString(res.getEntity(),HTTP.UTF_8);
	}

	/**
	 * Turns each map entry into one form parameter, in the map's iteration order. The body is
	 * encoded as UTF-8 and sent through the shared `hc` client. Network failures propagate to the
	 * caller as exceptions.
	 */
	public static String sendPost(String url,Map<String, String> map) throws Exception {
		HttpPost httppost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Set<String> keySet = map.keySet();
		Log("sendPost url:", url );
		for (String key : keySet) {
			String value = map.get(key);
			// values may hold password hashes and signatures, so they are not logged
			Log("key...value=", key + "...***");
			params.add(new BasicNameValuePair(key, value));
		}
		Log("sendPost url:", "==============" );
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8); 
		httppost.setEntity(entity);
		HttpResponse res = hc.execute(httppost);
		return EntityUtils.toString(res.getEntity(),HTTP.UTF_8);
	}

	// 忽略外部实体，避免解析的数据引用外部资源
	private static void blockExternalEntities(XMLReader xmlReader) {
		// Every public or system id resolves to an empty input source, so an external entity
		// reference expands to nothing instead of being fetched.
		xmlReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}

	/**
	 * Parses the bundled `apploc.xml` asset with `AppLoc_XMLParser`. If the asset cannot be
	 * opened, a toast is shown and parsing the null stream throws. That exception is caught, and
	 * the default `AppLoc_XML` built below is returned.
	 */
	public static AppLoc_XML getAppLoc_XML(Context con){
		AssetManager as =con.getApplicationContext().getAssets();
		InputStream inputStream = null;
		try {
			inputStream = as.open("apploc.xml");
		} catch (IOException e) {
			Toast.makeText(con, "apploc is broken", Toast.LENGTH_LONG).show();
		}
		AppLoc_XML appLoc_obj =new AppLoc_XML();
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			AppLoc_XMLParser myxml = new AppLoc_XMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(inputStream));
			appLoc_obj = myxml.getAppLoc_XML();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The close runs whether or not parsing succeeded. The null check covers the case
			// where the asset never opened.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return appLoc_obj;
	} 

	/**
	 * Parses a user XML string. Any parser or format exception is printed and swallowed, and the
	 * freshly constructed `User_Info` is returned in place of a parsed one.
	 */
	public static User_Info get_Userinfo(String resultStr){
		User_Info uinfo=new User_Info();
		try {
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			UserXMLParser myxml = new UserXMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(new StringReader(resultStr)));
			uinfo = myxml.getUserInfo(); 
		}catch (Exception e) {
			e.printStackTrace();
		}
		return uinfo;
	}
	
	/**
	 * Parses an update/version XML string with `Update_XMLParser`, using the same steps as
	 * `XMLtoVersionInfo`. On failure it returns a default `VersionInfo`.
	 */
	public static VersionInfo get_VersionInfo(String resultStr){
		VersionInfo vinfo=new VersionInfo();
		try { 
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			Update_XMLParser myxml = new Update_XMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(new StringReader(resultStr))); 
			vinfo = myxml.get_Vinfo();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return vinfo;
	}
	
	/**
	 * Parses a game XML string with `GameXMLParser`. Any exception leaves the caller with an empty
	 * `Game_Info`.
	 */
	public static Game_Info get_GameInfo(String resultStr){
		Game_Info gameInfo=new Game_Info();
		try { 
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			GameXMLParser myxml = new GameXMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(new StringReader(resultStr))); 
			gameInfo = myxml.getGame();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return gameInfo;
	} 
	 
	
		
	/**
	 * Reads the private `payXML.xml` file written by `writeFile2Pag` and returns one code list
	 * chosen by `psi`. The value 1 selects `getYDCode`, 2 selects `getLTCode` and 11 selects
	 * `getDXCode`. Any other value, a missing file, or a parse error gives an empty list.
	 */
	public static List<ZPay_Object.Code_Info> get_List_PayCode(Context context,int psi){
		List<ZPay_Object.Code_Info> list = new ArrayList<ZPay_Object.Code_Info>();
		File f = new File(context.getFilesDir()+"/payXML.xml");
		try {
			FileInputStream file=new FileInputStream(f);
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			PayXMLParser myxml = new PayXMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(file));
		if (psi == 1) {
			list = myxml.getYDCode();
		}else if(psi == 2) {
			list = myxml.getLTCode();
		}else if(psi == 11) {
			list = myxml.getDXCode();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Parses the same `payXML.xml` and returns the key/id entries from `getKeyIDs`. Errors leave
	 * the empty list.
	 */
	public static List<ZPay_Object.KeyID_Info> get_List_PayKEY(Context context){ 
		List<ZPay_Object.KeyID_Info> list = new ArrayList<ZPay_Object.KeyID_Info>();
		File f = new File(context.getFilesDir()+"/payXML.xml");
		if (f!=null) {
			try {
				FileInputStream file=new FileInputStream(f);
				// 创建SAX解析器工厂
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// 创建SAX解析器
				SAXParser saxParser = spf.newSAXParser();
				// 获取XMLReader
				XMLReader xmlReader = saxParser.getXMLReader();
				blockExternalEntities(xmlReader);
				// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
				PayXMLParser myxml = new PayXMLParser();
				xmlReader.setContentHandler(myxml);
				// 开始解析输入的XML字符串
				xmlReader.parse(new InputSource(file));
				list = myxml.getKeyIDs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Parses `payXML.xml` again and returns the money entries from `getLists`. Each `get_List_*`
	 * call re-reads the file, so the result reflects its latest contents.
	 */
	public static List<Pay_Money_Info> get_List_Pay_Money(Context context){
		List<Pay_Money_Info> list = new ArrayList<Pay_Money_Info>();
		File f = new File(context.getFilesDir()+"/payXML.xml");
		try {
			FileInputStream file=new FileInputStream(f);
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			PayXMLParser myxml = new PayXMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(file));
			list = myxml.getLists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the `getSlists` entries from `payXML.xml`. On error it returns an empty list.
	 */
	public static List<Pay_SUPER> get_Slist_Pay(Context context){
		List<Pay_SUPER> list = new ArrayList<Pay_SUPER>();
		File f = new File(context.getFilesDir()+"/payXML.xml");
		try { 
			FileInputStream file=new FileInputStream(f);
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			PayXMLParser myxml = new PayXMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(file));
			list = myxml.getSlists();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return list;
	} 

	/**
	 * Builds the login form. `pwd` is sent as the MD5 of password plus `KEY_REGIST`, and `ckey`
	 * signs the request.
	 */
	@SuppressLint("DefaultLocale")
	public static HashMap<String, String> get_LoginMap(String uname,String pwd,String sp){
		HashMap<String, String> map = new HashMap<String, String>();
		String mpwd = Utils.getMD5(pwd+KEY_REGIST).toLowerCase();
		// The signature input is the lowercased name, "0", the hashed password, "11", "1" and
		// `KEY_REGIST`. The "11" and "1" are the same values put under `mach` and `screen` below,
		// so the server can rebuild the same string.
		String key = Utils.getMD5(uname.toLowerCase()+"0"+mpwd+"11"+"1"+KEY_REGIST).toLowerCase();
		map.put("uname", uname.toLowerCase());
		map.put("sp", sp);
		map.put("pwd", mpwd);
		map.put("mach", "11");
		map.put("screen", "1");
		map.put("ckey", key.toLowerCase());
		return  map;
	}
	
	/**
	 * Parses an update XML string into `VersionInfo`, returning a default object on any exception.
	 */
	public static VersionInfo XMLtoVersionInfo(String xml){
		VersionInfo version=new VersionInfo();
		try {
			// 创建SAX解析器工厂
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 创建SAX解析器
			SAXParser saxParser = spf.newSAXParser();
			// 获取XMLReader
			XMLReader xmlReader = saxParser.getXMLReader();
			blockExternalEntities(xmlReader);
			// 为XMLReader绑定自定义容器 ， 则自定义容器的startElement()
			Update_XMLParser myxml = new Update_XMLParser();
			xmlReader.setContentHandler(myxml);
			// 开始解析输入的XML字符串
			xmlReader.parse(new InputSource(new StringReader(xml)));
			version = myxml.get_Vinfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Collects the payment request fields. `imei` comes from `TelManager`. `vcode` and `yys` come
	 * from the static `AppInfo`, so they only hold real data after `AppInfo` has been filled.
	 */
	public static HashMap<String, String> get_PayMap(Context context, String vgameid,String sp,String type) {
		TelManager tel = new TelManager(context);
		String imei = tel.getDeviceId();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("vgameid", vgameid);
		map.put("sp", sp);
		map.put("type", type);
		map.put("imei", imei);
		map.put("vcode", AppInfo.getVerCode()+"");
		map.put("yys", AppInfo.getProvidersID()+"");
		return map;
	}
	
	/**
	 * Saves the given string as the app-private `payXML.xml` file that the `get_List_*` readers
	 * parse. `MODE_PRIVATE` overwrites any earlier copy. This method is not static, so callers
	 * need a `Utils` instance.
	 */
	public void writeFile2Pag(Context con,String json) {
		String path = "payXML.xml";
		FileOutputStream out=null;
		try {
			Log("writeFile2Pag",json);
			// `getBytes` uses the platform default charset, while the readers let the SAX parser
			// detect the encoding.
			ByteArrayInputStream inout =new ByteArrayInputStream(json.getBytes());
			out = con.openFileOutput(path, Context.MODE_PRIVATE);
			BufferedInputStream reader = new BufferedInputStream(inout);
			byte[] b = new byte[1024];
			int len;
			while((len = reader.read(b)) != -1) {
				out.write(b, 0 , len);
			}
			out.close();
			reader.close();
			inout.close();
		} catch (FileNotFoundException e) {
			Log("writeFile2Pag------FileNotFoundException",""+e);
		} catch (IOException e) {
			Log("writeFile2Pag------IOException",""+e);
		}
	}
	
	/**
	 * Builds the payment map and serialises it with `hashMapToJson`.
	 */
	public static String madePay_JSON(Context context, String vgameid,String sp,String type) {
		HashMap<String, String> map = get_PayMap(context, vgameid, sp, type);
		return hashMapToJson(map);
	}

	/**
	 * Writes each entry as `'key':'value',`, then cuts the text at the last comma and closes the
	 * brace. For example, a single entry sp=2 gives `{'sp':'2'}`. Keys and values are inserted
	 * without escaping. An empty map has no comma, so lastIndexOf returns -1 and substring throws.
	 */
	public static String hashMapToJson(HashMap map) {
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "'" + e.getKey() + "':";
			string += "'" + e.getValue() + "',";
		}
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}
	
	@SuppressLint("DefaultLocale")
	public static Map<String, String> get_VMap(String gid,String qdid,String sp,String ver,String vercode,String pname){
		Map<String, String> map = new HashMap<String, String>();
			map.put("gid", gid);
			map.put("qdid", qdid);
			map.put("sp", sp);
			map.put("ver", ver);
			map.put("vercode", vercode);
			map.put("math", "11");
			map.put("pname", pname);
			return map;
		}
	
	@SuppressLint("DefaultLocale")
	public static Map<String, String> get_GMap(String uid,String gid,String qdid,String sp,String ver,String vercode,String pname){
		Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("gid", gid);
			map.put("qdid", qdid);
			map.put("sp", sp);
			map.put("ver", ver);
			map.put("vercode", vercode);
			map.put("math", "11");
			map.put("pname", pname);
			return map;
		}
	
	/**
	 * Shared app configuration. It starts as an empty `AppLoc_XML` until something replaces it,
	 * and `get_PayMap` and `sms_Map` read from it.
	 */
	public static AppLoc_XML AppInfo = new AppLoc_XML();
	
	/**
	 * Picks a random index from 0 to 3 (Math.random() is below 1, so times 4 truncates to 0–3).
	 * The array must have at least four entries, or an out-of-bounds exception can occur.
	 */
	public static String URL(String[] URLarray) {
			return URLarray[(int) (Math.random()*4)];
	}
	
	/**
	 * Prints to stdout with a `ZX---` prefix, but only while `InfoMation.LOG_TYPE` is true.
	 */
	public static void Log(String type,String message) {
		if (InfoMation.LOG_TYPE) {
			System.out.println("ZX---"+type+":"+message);
		}
		return;
	}
	
	/**
	 * Same switch as `Log`, but it shows the message as a short toast, so it must run on a thread
	 * that can show toasts.
	 */
	public static void Log2(Context context,String message) {
		if (InfoMation.LOG_TYPE) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		return;
	}
	
	/**
	 * Process-wide holders for the game info string and the pay-type JSON. The getters return null
	 * until the matching setter has run.
	 */
	private static String gameString;
	private static String paytypeJson;
	
	public static void SetGameString(String gameInfo) {
		Log("SetGameString", gameInfo);
		gameString = gameInfo;
	}
	
	public static String GetGameString() {
		Log("GetGameString", gameString);
		return gameString;
	}
	
	public static void setPaytypeJson(String payJson) {
		Log("setPaytypeJson", payJson);
		paytypeJson = payJson;
	}
	
	public static String getPaytypeJson() {
		Log("getPaytypeJson", paytypeJson);
		return paytypeJson;
	}

	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes. A null, empty or
	 * whitespace-only input returns "" without hashing.
	 */
	public static String getMD5(String val) {
		StringBuffer hexString = new StringBuffer();

		if (val == null || val.trim().length() == 0) {
			return hexString.toString();
		}
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");

			md.update(val.getBytes());
			byte[] hash = md.digest();
			for (int i = 0; i < hash.length; i++) {
				// Bytes below 0x10 get a leading zero so each byte always gives two hex digits.
				// For example, 0x0a becomes "0a", not "a", and the result is always 32 characters.
				if ((0xff & hash[i]) < 0x10) {
					hexString.append("0"
							+ Integer.toHexString((0xFF & hash[i])));
				} else {
					hexString.append(Integer.toHexString(0xFF & hash[i]));
				}
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}

	// 获取文件的md5值
	public static String getFileMD5(File fileName) {

		String value = null;

		if (fileName.isFile()) {

			byte[] buffer = new byte[1024];

			int len;

			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");

				FileInputStream in;

				in = new FileInputStream(fileName);

				while ((len = in.read(buffer, 0, 1024)) != -1) {

					digest.update(buffer, 0, len);

				}

				in.close();

				// Sign 1 makes the digest a positive number. `toString(16)` drops leading zeros,
				// so a digest starting with 0x00 would give fewer than 32 digits, and the padding
				// below restores them.
				BigInteger bigInt = new BigInteger(1, digest.digest());

				value = bigInt.toString(16);

				try {
					if (value.length() < 32)

						value = addZeroForNum(value, 32);

				} catch (Exception e) {

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return value;
	}

	/**
	 * Left-pads `str` with zeros until it reaches `strLength`; for example ("ab", 4) gives "00ab".
	 * Longer strings are returned unchanged.
	 */
	public static String addZeroForNum(String str, int strLength) {

		int strLen = str.length();

		if (strLen < strLength) {

			while (strLen < strLength) {

				StringBuffer sb = new StringBuffer();

				sb.append("0").append(str);// 左补0

				str = sb.toString();

				strLen = str.length();

			}

		}

		return str;

	}
	
	/**
	 * Last known location text, starting at "0". `setLocation` sends it to `locationHandler`.
	 */
	public static String location ="0";
	public static Handler locationHandler;
	/**
	 * Sends a message with what=1 and obj=location to the handler registered by `setHandler`.
	 * `setHandler` must be called first, because `locationHandler` starts null.
	 */
	public static void setLocation() {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = location;
		locationHandler.sendMessage(msg);
	}
	
	public static void setHandler(Handler handler) {
		locationHandler =handler;
	}
	
	/**
	 * Opens the gallery picker for images. Both this and `startPhotoZoom` use the request code
	 * `PHOTORESOULT`, so the result handler cannot tell them apart by code alone.
	 */
	public static void startPICK(Activity activity){
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		activity.startActivityForResult(intent, PHOTORESOULT);  

	}

	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Starts the camera crop action on `uri` with a 1:1 aspect ratio and a 64×64 output.
	 * `return-data` asks for the cropped image to come back in the result extras.
	 */
	public static void startPhotoZoom(Activity activity,Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, PHOTORESOULT);
	}
	
	public static final int PHOTORESOULT = 20140301;
	public static final int PHOTOZOOM = 201403011; 
	
	/**
	 * Screen metrics read by `setDialogFullScreen`. They must be assigned before that method is
	 * called.
	 */
	public static DisplayMetrics dm ;
	/**
	 * Opens the SMS composer with `smsBody` filled in. The user still has to send the message.
	 */
	public static void doSendSMSTo(Context activity,String smsBody) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(sendIntent);
	}
	
	/**
	 * Resizes the dialog window to the full width and height stored in `dm`.
	 */
	public static void setDialogFullScreen(Dialog dialog) {
		WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
		dialogParams.width = dm.widthPixels;
		dialogParams.height = dm.heightPixels;
		dialog.getWindow().setAttributes(dialogParams);
	}

	/**
	 * A null or empty name returns false straight away. `GET_UNINSTALLED_PACKAGES` also matches
	 * packages that were removed but kept their data.
	 */
	public static boolean checkApkExist(Context context, String packageName) { 
		if (packageName == null || "".equals(packageName)) 
		return false; 
		try { 
		context.getPackageManager().getApplicationInfo(packageName,  
		PackageManager.GET_UNINSTALLED_PACKAGES); 
		return true;	
		} catch (PackageManager.NameNotFoundException e) { 
			return false; 
		} 
	} 
	
	/**
	 * Launches an explicit activity in another package. It passes this app's package name and a
	 * fixed hall activity name as extras, which the target can use to come back.
	 */
	public static void runApk(Context context,String packageName,String packageActivity) { 
		Intent i = new Intent();
		i.putExtra("packageName", context.getPackageName()	);
		i.putExtra("packageActivity", "com.activity.Activity_Hall");
		i.setComponent(new ComponentName(packageName,packageActivity)); 
		context.startActivity(i);
	}
	
	/**
	 * Same launch, but the username and password are also passed as plain extras under `userid`
	 * and `pwd`.
	 */
	public static void runApk(Context context,String packageName,String packageActivity,String username,String password) { 
		Intent i = new Intent();
		i.putExtra("userid", username);
		i.putExtra("pwd", password);
		i.putExtra("packageName", context.getPackageName()	);
		i.putExtra("packageActivity", "com.activity.Activity_Hall");
		i.setComponent(new ComponentName(packageName,packageActivity)); 
		context.startActivity(i);
	}
	
	/**
	 * These four methods forward to `MobileAgent` for event, resume, pause and init reporting.
	 * They add no logic of their own.
	 */
	public static void US_Data(Context context,String str) {
		MobileAgent.onEvent(context,str);
	}

	public static void US_onResume(Context context) {
		MobileAgent.onResume(context);
	}

	public static void US_onPause(Context context) {
		MobileAgent.onPause(context);
	}

	public static void US_init(Context context,String AppID ,String ChanelID) {
		MobileAgent.init(context, AppID, ChanelID);
	}
	
	/**
	 * Shows the confirm dialog on the UI thread, so this can be called from any thread. Confirming
	 * kills this app's own process right away, without finishing its activities. Cancel only
	 * closes the dialog.
	 */
	public static void exitApp(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("注意").setMessage("确定退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
			    android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

			}
		});
	}
	
	/**
	 * If the GPS provider is enabled, it only shows a debug toast. Otherwise it opens the location
	 * settings screen with request code 88555.
	 */
	public static void openGPSSettings(Activity activity) {
	      LocationManager alm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);     
	        if (alm       
	                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {      
	              Utils.Log2(activity, "GPS模块正常");      
	            return;      
	        }        
	        Utils.Log2(activity, "请开启GPS！"); 
	        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	          activity.startActivityForResult(intent,88555);       
	 } 
	
	/**
	 * Builds the form of uid, sp and gid for a game request.
	 */
	public static HashMap<String, String> getGame_Map(String uid, String sp,
			String gid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("sp", sp);
		map.put("gid", gid);
		return map;
	}

	/**
	 * `new Handler()` binds to the calling thread's Looper, so this must be called on a thread
	 * that has one. Dismissing happens on a later loop turn, and only if the dialog is still
	 * showing.
	 */
	public static void CancelDialog(final Dialog dialog) {
		Utils.Log("CancelDialog", "into cancel");
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog.cancel();
				}

			}
		});
	}

	/**
	 * Starts the `IAppPay` SDK with the given app id.
	 */
	public static void initAiBeiPay(Activity context, String appID) {
		IAppPay.init(context, 0, appID);
	}

	/**
	 * `AiBeiID`, `AiBeiPriKEY` and `AiBeiPubKEY` start empty, and the callers that use them must
	 * assign them first.
	 */
	public static final String AiBeiURL = "http://www.pay-callback.example/charge/ab/payback.html";
	public static String AiBeiID = "";
	public static String AiBeiPriKEY = "";
	public static String AiBeiPubKEY = "";
	public static String appName = "";

	public static IWXAPI msgApi = null;
	/**
	 * Created when the class loads, so the first use of `Utils` already triggers
	 * `UMServiceFactory`.
	 */
	public static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	public static String check_XML = null;
	public static Activity activity = null;
	
	public static ZPay_Object PAY_OBJECT = new ZPay_Object();
	public static ZPay_Object.MM_Info mm_Info = new ZPay_Object.MM_Info();
	public static ZPay_Object.UN_Info un_Info = new ZPay_Object.UN_Info();
	public static ZPay_Object.DX_Info dx_Info = new ZPay_Object.DX_Info();
    public static ZPay_Object.AlixPay_Info alixPay_Info = new ZPay_Object.AlixPay_Info();

	public static String PAY_XML = null;
	public static final String KEY_REGIST = "YOUR_REGIST_KEY";
	public static final String KEY_TEMP = "YOUR_TEMP_KEY";
	/**
	 * A single client shared by `sendPost` and `sendPost2`, so all requests go through one
	 * connection manager.
	 */
	public static HttpClient hc = new DefaultHttpClient();

	public static User_Info user_info = new User_Info();
	public static Map<String, String> game_Map = new HashMap<String, String>();

	public static ImageType_Info imageType_Info = new ImageType_Info();

	/**
	 * Works like `checkApkExist`, but with no empty-name check and no flag for uninstalled
	 * packages.
	 */
	public static boolean isAppInstalled(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}
	
	/**
	 * Picks the dialog text by network type. Note the argument order: `apkName` becomes the dialog
	 * title, and `title` becomes its message. On mobile data the message is replaced with a prompt
	 * about not being on Wi‑Fi. With no network, the toast uses the static `activity` field, which
	 * must be non-null here.
	 */
	public static void downGame(Context context,View parent ,Handler avChandler,String ApkSd,String apkName,String url,String title,String btnTxt){
		// 20601: WIFI, 20602: 数据网络, 20603: 无网络
		switch (CheckNetWorkState(context)) {
		case 20601:
			Log("Hover", "WIFI");
			downDialog(context,parent ,avChandler,ApkSd,url,apkName,title,btnTxt);
			break;
		case 20602:
			Log("Hover", "MOBILE");
			downDialog(context,parent ,avChandler,ApkSd,url,apkName,"未连接WIFI,是否下载?",btnTxt);
			break;
		case 20603:
			// 当无网络时，闪现现实"无法连接到网络"
			Log("Hover", "NETNULL");
			Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	/**
	 * Wi‑Fi is checked first, so a device where both are available reports 20601. `isAvailable`
	 * tests whether the network could be used, not whether it is connected right now.
	 */
	public static int CheckNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取代表联网状态的NetWorkInfo对象
		NetworkInfo mWifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 判断WIFI是否可用，否则看数据网络是否可用
		if (mWifi != null && mWifi.isAvailable()) {
			return 20601;
		} else if (mMobile != null && mMobile.isAvailable()) {
			return 20602;
		} else {
			return 20603;
		}
	}
	
	/**
	 * Posting to `parent` builds the dialog on the UI thread. Choosing OK dismisses the dialog and
	 * then starts a `DownLoadFile` for `url` into `ApkSD`, reporting to `avChandler`.
	 */
	public static void downDialog(final Context context,View parent ,final Handler avChandler,final String ApkSD,final String url,final String title,final String message,final String okbtn){
		parent.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title).setMessage(message).setPositiveButton(okbtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("uri:"+url);
						Toast.makeText(context, "游戏开始下载", Toast.LENGTH_LONG).show();
						DownLoadFile downLoadFile=new DownLoadFile(context, url, ApkSD,avChandler);
						dialog.dismiss();
						downLoadFile.HoverDownLoad();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog dialog = builder.create();
				dialog.show();
		}
	});
}
	
	/**
	 * Shows a long toast built by `makeText`. The returned `Toast` is a separate, empty instance,
	 * not the one shown.
	 */
	public static Toast toast(Context context,String mess) {
		Toast toast =new Toast(context);
		Toast.makeText(context, mess, Toast.LENGTH_LONG).show();
		return toast;
	}
	
	/**
	 * The package of the game that was launched most recently. `killGame` and `killGameAll` use it
	 * to stop the previous game.
	 */
	public static String lastGamePackage = null;
	
	/**
	 * The first call only records the package. A repeat of the same package does nothing. A
	 * different package kills the recorded one's background processes and then records the new
	 * one. For example, calling with A then B kills A and leaves B recorded.
	 */
	public static void killGame(Context context,String gamePackage) {
		if (lastGamePackage ==null) {
			lastGamePackage = gamePackage;
		}else {
			if (lastGamePackage.equals(gamePackage)) {
				lastGamePackage = gamePackage;
			}else {
				ActivityManager am= (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				am.killBackgroundProcesses(lastGamePackage);
				lastGamePackage = gamePackage;
			}
		}
	}
	
	/**
	 * Kills the recorded package, if there is one, and clears it so a later `killGame` starts
	 * fresh.
	 */
	public static void killGameAll(Context context) {
		if (lastGamePackage !=null){
			ActivityManager am= (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			am.killBackgroundProcesses(lastGamePackage);
			lastGamePackage = null;
		}
	}
	
	/**
	 * Works like `toast`, but shows a short toast. It calls the static `makeText` through an
	 * instance, and the returned object is again not the one shown.
	 */
	public static Toast Toast(Context context,String mess) {
		Toast toast =new Toast(context);
		toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
		return toast;
	}
	
	/**
	 * Matches 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. For example,
	 * "13812345678" passes and "16812345678" fails. A null input throws inside `matcher`, which is
	 * caught and gives false.
	 */
	public static boolean isMobileNO(String mobiles) {
		boolean flag = false;
		try {
			Pattern p = Pattern
					.compile("^1(([3][0123456789])|([4][0123456789])|([5][0123456789])|([7][0123456789])|([8][0123456789]))[0-9]{8}$");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	
	@SuppressLint("DefaultLocale")
	public static Map<String, String> sms_Map(Context context,String phoneNum,String pwd) {
		Map<String, String> map = new HashMap<String, String>();
		String skey = Utils.getMD5(phoneNum+AppInfo.getSp()+pwd+KEY_REGIST);
		map.put("tel", phoneNum);
		map.put("sp", AppInfo.getSp());
		map.put("opt", pwd);
		map.put("skey", skey);
		return map;
	} 
	
	@SuppressLint("DefaultLocale")
	public static Map<String, String> Check_regist_Map(Context context,String username,String sp,String password,int sex,int headid,String nickname,String frinds){
		TelManager tel = new TelManager(context);
		Map<String, String> map = new HashMap<String, String>();
		String newpwd = Utils.getMD5(password+KEY_REGIST);
		String skey = username+sp+newpwd+sex+headid;
		skey = Utils.getMD5(skey+KEY_REGIST);
		map.put("uname", username);
		map.put("nick", nickname);
		map.put("sp", sp);
		map.put("pwd", newpwd);
		map.put("sex", sex+"");
		map.put("head", headid+"");
		map.put("code", frinds);
		map.put("skey", skey);
		map.put("imei", tel.getDeviceId());
		return map;
	} 
}
