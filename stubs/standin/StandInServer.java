/*
 * Answers the hall's form-encoded requests by routing each one on its URL path to a helper that
 * returns a short status code or an XML or binary body. All handlers share static in-memory state:
 * accounts keyed by lowercased user name, the last SMS code and text per phone number, and the set
 * of signed-in names. A code must be sent (send_sms.php or getvalicodebytel.html) before
 * registration or phone binding can check it, and start must run before any request is served.
 * Methods that take an id or an order number, or that check and then change accounts, are
 * synchronized on the class.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the hall's web servers (www.game-portal.example, www.gamehall.example, pay.example), which can't be
 * had here: a small server on 127.0.0.1:80 and, over TLS, 127.0.0.1:443 that the hosts file (stubs/hosts) points
 * those names at. Its TLS key is the default key store (-Djavax.net.ssl.keyStore, made by the build). It keeps the
 * accounts it is given in memory (seeded with one account that has no phone bound), makes and checks SMS codes,
 * signs users in (checking the request's ckey), counts who is signed in, makes UnionPay order numbers and answers
 * every card payment unpaid. A password (pwd) is taken over TLS only.
 */
public class StandInServer {
	/** The SDK's KEY_REGIST, with which the app signs its requests. */
	static final String KEY_REGIST = "YOUR_REGIST_KEY";
	/**
	 * The pattern is 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
	 */
	static final String PHONE = "^1[34578][0-9]{9}$";

	/**
	 * Fields are kept as strings in the form the login XML sends back; pwd holds the hashed value
	 * that clients send, not the plain password.
	 */
	static class Account {
		String id, uname, pwd, nick, sex, head, coin1, coin2, dhk, money, credit, isreg;
	}

	static HttpServer server;
	static HttpsServer tls;
	/**
	 * Keys are lowercased user names, so look-ups through key() ignore case; phone-number keys are
	 * digits only.
	 */
	static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/**
	 * Holds one code per phone; a new send replaces it, and a successful registration or binding
	 * removes it.
	 */
	static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	static final Map<String, String> sms = new ConcurrentHashMap<String, String>();
	/**
	 * Names are added on each good login and removed only when bindPhone renames an account;
	 * usernum.php reports only the size.
	 */
	static final Set<String> signedIn = ConcurrentHashMap.newKeySet();
	static int nextId = 10001, nextOrder = 1;
	static final Random random = new Random();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and 127.0.0.1:443");
	}

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		// Because start is synchronized, two callers cannot both create and bind the sockets.
		if (server != null) {
			return;
		}
		// As the first account added, the seed always gets id 10001.
		addAccount("guest10001", "123456", "游客10001", "1", "1", "0");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		// SSLContext.getDefault builds its key manager from the javax.net.ssl.keyStore system
		// properties.
		tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		for (HttpServer s : new HttpServer[] { server, tls }) {
			s.createContext("/", StandInServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in server");
				// Handler threads are daemons, so on their own they do not keep the JVM running.
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
	}

	/** The text of the last SMS sent to this phone, as the phone would receive it. */
	public static String lastSms(String tel) {
		return sms.get(tel);
	}

	/** Adds an account (the seed, a registration, or a test's own user). */
	public static synchronized Account addAccount(String uname, String password, String nick, String sex, String head,
			String isreg) {
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.uname = uname;
		// Hashing password plus KEY_REGIST gives the same form the client sends as pwd, which
		// login compares directly.
		a.pwd = md5(password + KEY_REGIST);
		a.nick = nick;
		a.sex = sex;
		a.head = head;
		a.coin1 = "100";
		a.coin2 = "5000";
		a.dhk = "20";
		a.money = "0";
		a.credit = "1000";
		a.isreg = isreg;
		accounts.put(uname.toLowerCase(), a);
		return a;
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		// Body parameters are put after query ones, so a name given in both takes the body's
		// value.
		p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] body;
		String type = "text/plain; charset=utf-8";
		// This check runs before routing, so any path that carries pwd over plain HTTP gets 403
		// with no body.
		if (p.containsKey("pwd") && !(ex instanceof HttpsExchange)) {
			ex.sendResponseHeaders(403, -1);
			ex.close();
			return;
		} else if (path.endsWith("/check_user_name.php")) {
			// The format is checked first: "2" means not a phone number, "3" means already taken,
			// and "0" means free.
			body = text(!p.getOrDefault("uname", "").matches(PHONE) ? "2" : accounts.containsKey(key(p, "uname")) ? "3" : "0");
		} else if (path.endsWith("/check_user_nick.php")) {
			body = text(checkNick(p.get("nick"), null));
		} else if (path.endsWith("/send_sms.php")) {
			String tel = p.getOrDefault("tel", "");
			// On success the body is the six-digit code itself; a malformed number gets "1".
			body = text(tel.matches(PHONE) ? sendCode(tel) : "1");
		} else if (path.endsWith("/reg_07.php")) {
			body = text(register(p));
		} else if (path.startsWith("/game/webtool/login/")) {
			body = text(login(p));
		} else if (path.endsWith("/usernum.php")) {
			StringBuilder sb = new StringBuilder("<usernum>");
			// Every listed game gets the same count. For example, gids "7,,9" gives two game
			// entries, because the empty piece is skipped.
			for (String gid : p.getOrDefault("gids", "").split(",")) {
				if (!gid.isEmpty()) {
					sb.append("<game><id>").append(gid).append("</id><num>").append(signedIn.size()).append("</num></game>");
				}
			}
			body = text(sb.append("</usernum>").toString());
			type = "text/xml; charset=utf-8";
		} else if (path.endsWith(".png")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			img.getGraphics().fillRect(0, 0, 64, 64);
			ImageIO.write(img, "png", out);
			body = out.toByteArray();
			type = "image/png";
		} else if (path.startsWith("/game/apk/")) {
			body = text("stand-in game package " + path.substring("/game/apk/".length()));
			type = "application/vnd.android.package-archive";
		} else if (path.endsWith("/getvalicodebytel.html")) {
			body = text(authCode(p));
		} else if (path.endsWith("/changeInfo.html")) {
			body = text(bindPhone(p));
		} else if (path.endsWith("/charge/yl/order.php")) {
			// "1" means uid or chargeValue is missing; otherwise the body is "0_" followed by a
			// new order number.
			body = text(p.get("uid") == null || p.get("chargeValue") == null ? "1" : "0_" + orderNumber());
		} else if (path.endsWith("/charge/card/pay.php")) {
			// a card payment is billing: never paid here
			body = text(p.getOrDefault("cardno", "").isEmpty() || p.getOrDefault("cardpwd", "").isEmpty() ? "2" : "1");
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// The body length is sent as the fixed Content-Length.
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static String login(Map<String, String> p) {
		Account a = accounts.get(key(p, "uname"));
		// The ckey is the MD5 of uname, "0", pwd, mach and screen followed by KEY_REGIST. Missing
		// parameters join in as the text "null", so the client must hash the same way.
		String ckey = md5(p.get("uname") + "0" + p.get("pwd") + p.get("mach") + p.get("screen") + KEY_REGIST);
		if (a == null || !a.pwd.equals(p.get("pwd")) || !ckey.equals(p.get("ckey"))) {
			return "1";
		}
		// The stored uname is added, not the request's casing.
		signedIn.add(a.uname);
		return "<user><id>" + a.id + "</id><gameid>0</gameid><uname>" + a.uname + "</uname><nick>" + a.nick
				+ "</nick><sex>" + a.sex + "</sex><head>" + a.head + "</head><coin1>" + a.coin1 + "</coin1><coin2>"
				+ a.coin2 + "</coin2><dhk>" + a.dhk + "</dhk><money>" + a.money + "</money><credit>" + a.credit
				+ "</credit><isreg>" + a.isreg + "</isreg><sp>" + p.getOrDefault("sp", "16") + "</sp></user>";
	}

	/**
	 * The result is "2" for a bad phone format, "3" if the name is taken, "1" for a bad skey or
	 * code, the checkNick code "4" or "5", or "0" when the account is created.
	 */
	static synchronized String register(Map<String, String> p) {
		String uname = p.getOrDefault("uname", "");
		if (!uname.matches(PHONE)) {
			return "2";
		}
		if (accounts.containsKey(uname)) {
			return "3";
		}
		// The skey covers uname, sp, pwd, sex and head followed by KEY_REGIST; the nick and the
		// code are not included.
		String skey = md5(uname + p.get("sp") + p.get("pwd") + p.get("sex") + p.get("head") + KEY_REGIST);
		String code = codes.get(uname);
		if (!skey.equals(p.get("skey")) || code != null && !code.equals(p.get("code"))) {
			return "1";
		}
		String nick = checkNick(p.get("nick"), null);
		if (!nick.equals("0")) {
			return nick;
		}
		// The empty password is replaced at once by the pwd the client sent, which is already
		// hashed. New accounts get isreg "2" and lower starting balances than the seed.
		Account a = addAccount(uname, "", p.get("nick"), p.get("sex"), p.get("head"), "2");
		a.pwd = p.get("pwd");
		a.coin1 = "0";
		a.coin2 = "1000";
		a.dhk = "0";
		a.credit = "0";
		// Removing the code makes it single-use.
		codes.remove(uname);
		return "0";
	}

	/**
	 * Checks run in this order: skey ("2"), phone format ("1"), number already an account ("3"),
	 * then a code is sent ("0"). Unlike send_sms.php, the code is not returned in the response.
	 */
	static String authCode(Map<String, String> p) {
		String tel = p.getOrDefault("tel", "");
		if (!md5(tel + p.get("uid") + KEY_REGIST).equals(p.get("skey"))) {
			return "2";
		}
		if (!tel.matches(PHONE)) {
			return "1";
		}
		if (accounts.containsKey(tel)) {
			return "3";
		}
		sendCode(tel);
		return "0";
	}

	/**
	 * The result is "1" for a bad skey, "2" for a wrong code, "3" for an unknown uid, "4" if the
	 * phone is already an account, "5" if the nick is taken, "6" for a bad nick length, "7" if the
	 * account is already registered, or "0" on success.
	 */
	static synchronized String bindPhone(Map<String, String> p) {
		String tel = p.getOrDefault("tel", "");
		String code = p.getOrDefault("code", "");
		if (!md5(tel + p.get("nick") + code + p.get("uid") + KEY_REGIST).equals(p.get("skey"))) {
			return "1";
		}
		if (!code.equals(codes.get(tel))) {
			return "2";
		}
		Account a = null;
		// Accounts are keyed by name, not id, so finding the account by uid needs a full scan.
		for (Account each : accounts.values()) {
			if (each.id.equals(p.get("uid"))) {
				a = each;
			}
		}
		if (a == null) {
			return "3";
		}
		if (accounts.containsKey(tel)) {
			return "4";
		}
		// Passing the account itself lets a user keep their current nick.
		String nick = checkNick(p.get("nick"), a);
		if (!nick.equals("0")) {
			return nick.equals("4") ? "5" : "6";
		}
		if (a.isreg.equals("2")) {
			return "7";
		}
		// The old key must be removed before the account is stored under the phone number.
		// Dropping the account from signedIn means it no longer counts as signed in.
		accounts.remove(a.uname.toLowerCase());
		signedIn.remove(a.uname);
		a.uname = tel;
		a.pwd = p.get("pwd");
		a.nick = p.get("nick");
		a.isreg = "2";
		accounts.put(tel, a);
		codes.remove(tel);
		return "0";
	}

	/** "0" free, "4" taken by another account, "5" length not 2..15. */
	static String checkNick(String nick, Account self) {
		if (nick == null || nick.length() < 2 || nick.length() > 15) {
			return "5";
		}
		for (Account a : accounts.values()) {
			if (a != self && a.nick.equals(nick)) {
				return "4";
			}
		}
		return "0";
	}

	static String sendCode(String tel) {
		// The code is always six digits, from 100000 to 999999.
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(tel, code);
		String text = "GameHall verification code: " + code;
		sms.put(tel, text);
		System.out.println("[stand-in server] SMS to " + tel + ": " + text);
		return code;
	}

	static synchronized String orderNumber() {
		// The order number is the 14-digit local time followed by a counter padded to four digits,
		// for example a timestamp then "0001". Past 9999 the counter just grows wider.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
	}

	static String key(Map<String, String> p, String name) {
		return p.getOrDefault(name, "").toLowerCase();
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Pairs are split on "&"; a pair without "=" maps to "", a repeated name keeps its last value,
	 * and URLDecoder turns "+" into a space.
	 */
	static Map<String, String> form(String s) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			// getBytes() uses the platform default charset, so hashes of non-ASCII text such as
			// nicks depend on it. Each byte, negative ones included, prints as two lowercase hex
			// digits, for 32 characters in all.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
