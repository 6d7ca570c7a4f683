/* Part of the replacement backend (see StubServer): SMS codes, login and registration, third-party accounts, certification, talents, QR codes and reviews. */
package iphome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import static iphome.server.StubServer.LOGIN;
import static iphome.server.StubServer.OPEN;
import static iphome.server.StubServer.PUBLIC;
import static iphome.server.StubServer.need;
import static iphome.server.Store.copy;
import static iphome.server.Store.has;
import static iphome.server.Store.i;
import static iphome.server.Store.l;
import static iphome.server.Store.map;
import static iphome.server.Store.obj;
import static iphome.server.Store.s;
import static iphome.server.Store.userView;

/** Accounts, sessions, SMS codes, third-party bindings, certification, talents and QR codes. */
final class Accounts {

	static final long SMS_TTL = 10 * 60 * 1000L;
	static final long QR_TTL = 10 * 60 * 1000L;
	static final SecureRandom RND = new SecureRandom();

	static void register(StubServer s) {
		s.on("sendSmsCode", OPEN, Accounts::sendSms);
		s.on("login", OPEN, Accounts::login);
		s.on("register", OPEN, Accounts::register);
		s.on("ModifyPwd", OPEN, Accounts::modifyPwd);
		s.on("refreshToken", OPEN, Accounts::refreshToken);
		s.on("updateUser", LOGIN, Accounts::updateUser);
		s.on("checkNickName", PUBLIC, c -> {
			checkNick(c.db, c.s("nickname"), c.uid());
			return new JsonObject();
		});
		s.on("modifyMobile", LOGIN, Accounts::modifyMobile);
		s.on("checkThirdParty", PUBLIC, c -> {
			JsonObject b = binding(c.db, -1, c.s("uId"), c.s("openId"));
			return b == null ? null : userView(c.db.user(i(b, "userid", 0)), false);
		});
		s.on("bindThirdAccount", LOGIN, Accounts::bind);
		s.on("getOauthByUserid", LOGIN, c -> {
			c.mine("userid");
			JsonArray a = new JsonArray();
			for (JsonObject b : c.db.t("oauth").find(b -> i(b, "userid", 0) == c.uid())) {
				a.add(copy(b, new JsonObject(), "accountType", "tpname", "openId", "uId"));
			}
			return a;
		});
		s.on("unbindAccount", LOGIN, Accounts::unbind);
		s.on("getUserByUserid", PUBLIC, c -> viewOf(c, c.db.user(c.i("userid"))));
		s.on("getUserByAccount", PUBLIC, c -> viewOf(c, c.db.userBy("account", c.s("account"))));
		s.on("getUserByCondition", PUBLIC, c -> {
			String kw = c.s("nickname").trim();
			Feeds.logSearch(c, kw, "user");
			return Store.page(map(c.db.t("user").find(u -> s(u, "nickname").contains(kw)), u -> userView(u, false)), c.b);
		});
		s.on("addAuth", LOGIN, c -> authRequest(c, "identity", "name", "userType", "name", "idcard", "idcardPhoto",
				"company", "position", "licenceNum", "licencePhoto"));
		s.on("addSpAuth", LOGIN, c -> authRequest(c, "special", "newUserTitle", "userType", "newUserTitle", "saPhoto"));
		s.on("addCpAuth", LOGIN, c -> authRequest(c, "company", "companyProfile", "companyProfile"));
		s.on("getAuthByAccount", LOGIN, c -> {
			c.mine("account");
			return copy(c.me, new JsonObject(), "saStatus", "remark", "status", "userType", "userTitle");
		});
		s.on("addTalent", LOGIN, c -> talentCert(c, false));
		s.on("updateAuthTalent", LOGIN, c -> talentCert(c, true));
		s.on("updateTalent", LOGIN, Accounts::updateTalent);
		s.on("getTalent", PUBLIC, c -> {
			String tag = c.s("tag"), type = c.s("userType");
			List<JsonObject> l = Store.newest(c.db.t("talent").find(t -> i(t, "status", 0) == 1
					&& (tag.isEmpty() || tag.equals(s(t, "tag"))) && (type.isEmpty() || type.equals(s(t, "userType")))), "createTime");
			return Store.page(talents(c, l), c.b);
		});
		s.on("getRecommendTalent", PUBLIC, c -> talents(c, c.db.t("talent").find(t -> i(t, "status", 0) == 1
				&& i(t, "recommended", 0) == 1)));
		s.on("getUserAuth", PUBLIC, c -> {
			JsonObject u = c.db.userBy("account", c.s("account"));
			need(u != null, 1);
			boolean self = u == c.me;
			return talents(c, c.db.t("talent").find(t -> i(t, "userid", 0) == i(u, "userid", 0) && (self || i(t, "status", 0) == 1)));
		});
		s.on("collectTalent", LOGIN, c -> collect(c, true));
		s.on("delCollTalent", LOGIN, c -> collect(c, false));
		s.on("getCollTalent", LOGIN, c -> {
			c.mine("account");
			return Store.page(map(c.db.marked(c.uid(), 3), tid -> {
				JsonObject t = c.db.t("talent").get(Integer.parseInt(tid));
				return t == null ? null : c.db.talentView(t, c.uid());
			}), c.b);
		});
		s.on("getTalentById", PUBLIC, c -> {
			JsonObject t = c.db.t("talent").get(c.i("tid"));
			need(t != null && (i(t, "status", 0) == 1 || i(t, "userid", 0) == c.uid()), 10);
			return c.db.talentView(t, c.viewer());
		});
		s.on("updateQrcode", LOGIN, Accounts::updateQr);
		s.on("addPid", LOGIN, c -> {
			JsonObject q = qr(c);
			need(c.account().equals(s(q, "account")) && i(q, "state", 0) >= 1, 13);
			JsonObject sell = c.db.t("sell").get(c.i("pid"));
			need(sell != null, 10);
			need(i(sell, "userid", 0) == c.uid(), 13);
			q.addProperty("pid", c.i("pid"));
			return new JsonObject();
		});
	}

	private static Object viewOf(StubServer.Call c, JsonObject u) {
		need(u != null, 1);
		return userView(u, u == c.me);
	}

	// ---------------------------------------------------------------- SMS, passwords, tokens

	private static Object sendSms(StubServer.Call c) {
		String phone = c.s("account").trim();
		need(!phone.isEmpty(), 14);
		need(phone.matches("\\+?\\d{5,15}"), 22);
		String code = String.format("%06d", RND.nextInt(1000000));
		c.db.sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL)});
		c.db.lastCode.put(phone, code);
		System.out.println("iphome server: SMS code for " + phone + " is " + code);
		return new JsonObject();
	}

	/** Whether code is the phone's current code; a matching code is used up when use is set. */
	static boolean codeOk(Store db, String phone, String code, boolean use) {
		String[] e = db.sms.get(phone);
		boolean ok = e != null && !code.isEmpty() && e[0].equals(code) && Long.parseLong(e[1]) > System.currentTimeMillis();
		if (ok && use) {
			db.sms.remove(phone);
		}
		return ok;
	}

	static void setPassword(JsonObject u, String pw) {
		String salt = hex(8);
		u.addProperty("salt", salt);
		u.addProperty("pwHash", hash(salt, pw));
		u.remove("password");
	}

	private static String hash(String salt, String pw) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pw).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RND.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	/** token -> time issued; a user may be signed in on a few devices at once. */
	static JsonObject tokens(JsonObject u) {
		if (!u.has("tokens")) {
			u.add("tokens", new JsonObject());
		}
		return u.getAsJsonObject("tokens");
	}

	/** A fresh session token (no '-' in it) and the owner's view with it; the oldest of more than 5 goes. */
	private static JsonObject withToken(JsonObject u) {
		String token = hex(16);
		JsonObject all = tokens(u);
		all.addProperty(token, System.currentTimeMillis());
		while (all.size() > 5) {
			String oldest = all.keySet().iterator().next();
			all.remove(oldest);
		}
		JsonObject v = userView(u, true);
		v.addProperty("token", token);
		return v;
	}

	private static JsonObject newUser(Store db, String account, String mobile, String nickname, int sex, String avatar) {
		JsonObject u = obj("account", account, "mobile", mobile, "nickname", nickname, "sex", sex, "avatar", avatar,
				"userType", 0, "status", 0, "saStatus", 0, "createTime", System.currentTimeMillis());
		for (String k : Store.USER_DEFAULTS) {
			if (!u.has(k)) {
				u.addProperty(k, "");
			}
		}
		return db.t("user").add(u);
	}

	static void checkNick(Store db, String nick, int self) {
		need(!nick.trim().isEmpty(), 14);
		need(!db.isSensitive(nick), 69);
		JsonObject o = db.userBy("nickname", nick);
		need(o == null || i(o, "userid", 0) == self, 9);
	}

	// ---------------------------------------------------------------- login and account

	private static Object login(StubServer.Call c) {
		if (c.b.has("openId") || c.b.has("uId")) {
			return oauthLogin(c);
		}
		String mobile = c.s("mobile"), account = c.s("account"), pw = c.s("password"), code = c.s("smscode");
		need(!(mobile.isEmpty() && account.isEmpty()) && !(pw.isEmpty() && code.isEmpty()), 14);
		JsonObject u = mobile.isEmpty() ? c.db.userBy("account", account) : c.db.userBy("mobile", mobile);
		need(u != null, 1);
		if (!code.isEmpty()) {
			need(codeOk(c.db, mobile.isEmpty() ? account : mobile, code, true)
					|| codeOk(c.db, s(u, "mobile"), code, true), 7);
		} else {
			need(has(u, "pwHash") && hash(s(u, "salt"), pw).equals(s(u, "pwHash")), 2);
		}
		return withToken(u);
	}

	/** Third-party login: the bound user, else a new user (bound to the phone when a code comes with it). */
	private static Object oauthLogin(StubServer.Call c) {
		int type = c.i("accountType");
		need(!c.s("uId").isEmpty() || !c.s("openId").isEmpty(), 14);
		JsonObject b = binding(c.db, type, c.s("uId"), c.s("openId"));
		JsonObject u = b == null ? null : c.db.user(i(b, "userid", 0));
		if (u == null) {
			String phone = c.s("account"), code = c.s("smscode");
			if (!code.isEmpty()) {
				need(codeOk(c.db, phone, code, true), 7);
				u = c.db.userBy("mobile", phone);
			}
			if (u == null) {
				String nick = c.s("nickname").isEmpty() ? c.s("tpname") : c.s("nickname");
				nick = nick.trim().isEmpty() ? "用户" + hex(2) : nick;
				need(!c.db.isSensitive(nick), 69);
				while (c.db.userBy("nickname", nick) != null) {
					nick = nick + RND.nextInt(10);
				}
				boolean withPhone = !code.isEmpty() && c.db.userBy("account", phone) == null;
				u = newUser(c.db, withPhone ? phone : "tp" + hex(5), withPhone ? phone : "", nick,
						c.i("sex"), c.s("avatar"));
			}
			b = c.db.t("oauth").add(obj("userid", i(u, "userid", 0), "accountType", type));
		}
		copy(c.b, b, "uId", "openId", "accessToken", "tpname");
		return withToken(u);
	}

	private static Object register(StubServer.Call c) {
		String mobile = c.s("mobile"), code = c.s("smscode"), pw = c.s("password"), nick = c.s("nickname");
		need(!mobile.isEmpty() && !code.isEmpty() && !pw.isEmpty() && !nick.trim().isEmpty(), 14);
		need(codeOk(c.db, mobile, code, false), 7);
		need(c.db.userBy("mobile", mobile) == null && c.db.userBy("account", mobile) == null, 3);
		checkNick(c.db, nick, -1);
		codeOk(c.db, mobile, code, true);
		JsonObject u = newUser(c.db, mobile, mobile, nick, c.i("sex"), "");
		setPassword(u, pw);
		return withToken(u);
	}

	private static Object modifyPwd(StubServer.Call c) {
		String mobile = c.s("mobile"), pw = c.s("password");
		need(!mobile.isEmpty() && !pw.isEmpty() && !c.s("smscode").isEmpty(), 14);
		JsonObject u = c.db.userBy("mobile", mobile);
		need(u != null, 1);
		need(codeOk(c.db, mobile, c.s("smscode"), true), 7);
		setPassword(u, pw);
		u.remove("tokens");
		return new JsonObject();
	}

	/** New token for the account whose (possibly expired) token the header still carries. */
	private static Object refreshToken(StubServer.Call c) {
		JsonObject u = c.db.userBy("account", c.s("account"));
		need(u != null, 1);
		java.util.regex.Matcher m = StubServer.TOKEN.matcher(c.header == null ? "" : c.header);
		need(m.matches() && Integer.parseInt(m.group(1)) == i(u, "userid", 0) && tokens(u).has(m.group(2)), 13);
		tokens(u).remove(m.group(2));
		return withToken(u);
	}

	private static Object updateUser(StubServer.Call c) {
		c.mine("userid");
		JsonObject u = c.me;
		if (c.b.has("nickname") && !c.s("nickname").equals(s(u, "nickname"))) {
			checkNick(c.db, c.s("nickname"), c.uid());
		}
		need(c.s("email").isEmpty() || c.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 4);
		copy(c.b, u, "nickname", "avatar", "sex", "tag", "email", "city", "evaluation", "personalizedSig");
		return userView(u, true);
	}

	private static Object modifyMobile(StubServer.Call c) {
		c.mine("userid");
		String mobile = c.s("mobile");
		need(!mobile.isEmpty(), 14);
		JsonObject other = c.db.userBy("mobile", mobile);
		need(other == null || other == c.me, 25);
		need(codeOk(c.db, mobile, c.s("smscode"), true), 7);
		c.me.addProperty("mobile", mobile);
		return new JsonObject();
	}

	static JsonObject binding(Store db, int type, String uId, String openId) {
		return db.t("oauth").one(b -> (type < 0 || i(b, "accountType", -1) == type)
				&& (!uId.isEmpty() && uId.equals(s(b, "uId")) || !openId.isEmpty() && openId.equals(s(b, "openId"))));
	}

	private static Object bind(StubServer.Call c) {
		c.mine("account");
		int type = c.i("accountType");
		need(type >= 1 && type <= 3 && !(c.s("uId").isEmpty() && c.s("openId").isEmpty()), 14);
		JsonObject b = binding(c.db, type, c.s("uId"), c.s("openId"));
		need(b == null || i(b, "userid", 0) == c.uid(), 11);
		for (JsonObject old : c.db.t("oauth").find(o -> i(o, "userid", 0) == c.uid() && i(o, "accountType", -1) == type)) {
			c.db.t("oauth").rows.remove(i(old, "id", 0));
		}
		c.db.t("oauth").add(copy(c.b, obj("userid", c.uid(), "accountType", type), "uId", "openId", "accessToken", "tpname", "avatar"));
		return new JsonObject();
	}

	/** Removes a login method, never the last one. Type 0 is the phone number. */
	private static Object unbind(StubServer.Call c) {
		c.mine("userid");
		int type = c.i("accountType");
		List<JsonObject> mine = c.db.t("oauth").find(o -> i(o, "userid", 0) == c.uid());
		if (type == 0) {
			need(!mine.isEmpty(), 13);
			c.me.addProperty("mobile", "");
		} else {
			JsonObject b = null;
			for (JsonObject o : mine) {
				b = i(o, "accountType", -1) == type ? o : b;
			}
			need(b != null, 10);
			need(has(c.me, "mobile") || mine.size() > 1, 13);
			c.db.t("oauth").rows.remove(i(b, "id", 0));
		}
		return new JsonObject();
	}

	// ---------------------------------------------------------------- certification

	/** Stores a certification request of a kind (one pending at a time) and marks the user pending. */
	private static Object authRequest(StubServer.Call c, String kind, String required, String... keys) {
		c.mine("userid");
		need(!c.s(required).trim().isEmpty(), 14);
		need(!kind.equals("identity") || c.i("userType") >= 1 && c.i("userType") <= 4, 14);
		need(c.db.t("auth").one(r -> i(r, "userid", 0) == c.uid() && kind.equals(s(r, "kind")) && i(r, "state", 0) == 0) == null, 99);
		c.db.t("auth").add(copy(c.b, obj("userid", c.uid(), "kind", kind, "state", 0, "remark", "",
				"createTime", System.currentTimeMillis()), keys));
		if (kind.equals("identity")) {
			c.me.addProperty("status", 2);
		} else if (kind.equals("special")) {
			c.me.addProperty("saStatus", 2);
		}
		return new JsonObject();
	}

	/** Operator's decision on a certification request, a talent record or a submitted work/request. */
	static void review(StubServer srv, String kind, int id, boolean ok, String remark) {
		Store db = srv.db;
		if (kind.equals("sell") || kind.equals("buy")) {
			JsonObject p = db.t(kind).get(id);
			need(p != null && i(p, "status", 0) >= 1, 10);
			p.addProperty("status", ok ? 2 : 3);
			p.addProperty("remark", ok ? "" : remark);
			return;
		}
		JsonObject r = db.t(kind.equals("talent") ? "talent" : "auth").get(id);
		need(r != null, 10);
		if (kind.equals("talent")) {
			r.addProperty("status", ok ? 1 : 2);
			r.addProperty("remark", ok ? "" : remark);
			return;
		}
		need(kind.equals("auth") && i(r, "state", 0) == 0, 10);
		r.addProperty("state", ok ? 1 : 2);
		r.addProperty("remark", remark);
		JsonObject u = db.user(i(r, "userid", 0));
		u.addProperty("remark", ok ? "" : remark);
		switch (s(r, "kind")) {
			case "identity":
				u.addProperty("status", ok ? 1 : 3);
				if (ok) {
					u.addProperty("userType", i(r, "userType", 0));
					u.addProperty("company", s(r, "company"));
				}
				break;
			case "special":
				u.addProperty("saStatus", ok ? 1 : 3);
				if (ok) {
					u.addProperty("userTitle", s(r, "newUserTitle"));
				}
				break;
			default:
				if (ok) {
					u.addProperty("companyProfile", s(r, "companyProfile"));
				}
		}
	}

	// ---------------------------------------------------------------- talents

	private static final String[] TALENT_CERT = {"userType", "tag", "photoUrl", "title", "pseudonym", "firstPub"};

	private static Object talentCert(StubServer.Call c, boolean update) {
		c.mine("userid");
		c.mine("account");
		need(!c.s("userType").isEmpty(), 14);
		List<JsonObject> mine = c.db.t("talent").find(t -> i(t, "userid", 0) == c.uid());
		for (JsonObject t : mine) {
			need(i(t, "status", 0) != 0, 99);
		}
		JsonObject t = update && !mine.isEmpty() ? mine.get(mine.size() - 1)
				: c.db.t("talent").add(obj("userid", c.uid(), "years", "", "introduce", "", "imageUrl", "",
				"avlist", new JsonArray(), "recommended", 0, "createTime", System.currentTimeMillis()));
		for (String k : TALENT_CERT) {
			t.remove(k);
		}
		copy(c.b, t, TALENT_CERT);
		t.addProperty("userTitle", has(t, "tag") ? s(t, "tag") : s(t, "userType"));
		t.addProperty("status", 0);
		t.addProperty("remark", "");
		return new JsonObject();
	}

	private static Object updateTalent(StubServer.Call c) {
		JsonObject t = c.db.t("talent").get(c.i("tid"));
		need(t != null, 10);
		need(i(t, "userid", 0) == c.uid(), 13);
		need(Store.split(c.s("imageUrl")).size() <= 9, 42);
		copy(c.b, t, "years", "introduce", "imageUrl");
		if (c.b.has("avlist") && c.b.get("avlist").isJsonArray()) {
			JsonArray av = new JsonArray();
			for (JsonElement e : c.b.getAsJsonArray("avlist")) {
				JsonObject m = copy(e.getAsJsonObject(), new JsonObject(), "title", "mtype", "linkUrl");
				m.addProperty("tid", i(t, "tid", 0));
				av.add(m);
			}
			t.add("avlist", av);
		}
		return new JsonObject();
	}

	private static List<JsonObject> talents(StubServer.Call c, List<JsonObject> l) {
		return map(l, t -> c.db.talentView(t, c.viewer()));
	}

	private static Object collect(StubServer.Call c, boolean on) {
		c.mine("account");
		need(c.db.t("talent").get(c.i("tid")) != null, 10);
		c.db.setAtt(c.uid(), 3, String.valueOf(c.i("tid")), on);
		return new JsonObject();
	}

	// ---------------------------------------------------------------- QR codes (made by the PC pages)

	static JsonObject newQr(Store db, String kind) {
		return db.t("qrcode").add(obj("qrcode", "iphome-" + kind + "-" + hex(8), "state", 0,
				"createTime", System.currentTimeMillis()));
	}

	private static JsonObject qr(StubServer.Call c) {
		String code = c.s("qrcode");
		JsonObject q = code.isEmpty() ? null : c.db.t("qrcode").one(x -> code.equals(s(x, "qrcode")));
		need(q != null, 55);
		need(l(q, "createTime", 0) + QR_TTL > System.currentTimeMillis(), 54);
		return q;
	}

	/** "1": scanned by the account; "2": confirmed, so the PC page polling the code is signed in. */
	private static Object updateQr(StubServer.Call c) {
		c.mine("account");
		JsonObject q = qr(c);
		need(i(q, "state", 0) < 2, 54);
		need(!has(q, "account") || c.account().equals(s(q, "account")), 13);
		int st = c.i("status");
		need(st == 1 || st == 2, 14);
		q.addProperty("state", st);
		q.addProperty("account", c.account());
		return new JsonObject();
	}
}
