/* Part of the replacement backend (see StubServer): the in-memory tables, JSON helpers and paging. */
package iphome.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * In-memory tables of the replacement server (one JsonObject per row, keyed by its int id) and the
 * views that join them. Every joined value (nicknames, counts, sold copyrights, flags) is computed
 * when read, so each fact has one place where it is stored.
 */
final class Store {

	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final long DAY = 86400000L;

	/** One table: rows by id, ids handed out in increasing order. */
	static final class Table {
		final String key;
		int seq;
		final Map<Integer, JsonObject> rows = new LinkedHashMap<>();

		Table(String key) {
			this.key = key;
		}

		JsonObject get(int id) {
			return rows.get(id);
		}

		JsonObject add(JsonObject o) {
			int id = i(o, key, 0);
			if (id <= 0) {
				id = ++seq;
			}
			seq = Math.max(seq, id);
			o.addProperty(key, id);
			rows.put(id, o);
			return o;
		}

		List<JsonObject> find(Predicate<JsonObject> p) {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject o : rows.values()) {
				if (p.test(o)) {
					out.add(o);
				}
			}
			return out;
		}

		JsonObject one(Predicate<JsonObject> p) {
			for (JsonObject o : rows.values()) {
				if (p.test(o)) {
					return o;
				}
			}
			return null;
		}
	}

	private final Map<String, Table> tables = new HashMap<>();
	/** phone -> {code, expiresAt}; lastCode keeps the latest code even after it was used. */
	final Map<String, String[]> sms = new HashMap<>();
	final Map<String, String> lastCode = new HashMap<>();
	/** uploaded files by name */
	final Map<String, byte[]> files = new HashMap<>();
	final List<String> sensitive = new ArrayList<>();

	Table t(String name) {
		Table t = tables.get(name);
		if (t == null) {
			String key = ID_KEYS.get(name);
			t = new Table(key == null ? "id" : key);
			tables.put(name, t);
		}
		return t;
	}

	private static final Map<String, String> ID_KEYS = new HashMap<>();

	static {
		String[] k = {"user", "userid", "tag", "tid", "sell", "pid", "buy", "pid", "coop", "cid", "info", "fid",
				"group", "gid", "topic", "nid", "renew", "rid", "activity", "aid", "talent", "tid", "adconf", "adType"};
		for (int n = 0; n < k.length; n += 2) {
			ID_KEYS.put(k[n], k[n + 1]);
		}
	}

	/**
	 * Loads the editorial seed: every top-level array is a table of that name. A key "xInDays"
	 * becomes "x" = now + n days (epoch ms); seed users' "password" is hashed.
	 */
	void seed(JsonObject seed) {
		long now = System.currentTimeMillis();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getKey().equals("sensitive")) {
				for (JsonElement w : e.getValue().getAsJsonArray()) {
					sensitive.add(w.getAsString());
				}
				continue;
			}
			for (JsonElement el : e.getValue().getAsJsonArray()) {
				JsonObject o = el.getAsJsonObject();
				for (String k : new ArrayList<>(o.keySet())) {
					if (k.endsWith("InDays")) {
						o.addProperty(k.substring(0, k.length() - 6), now + (long) (o.get(k).getAsDouble() * DAY));
						o.remove(k);
					}
				}
				if (e.getKey().equals("user")) {
					for (String k : USER_DEFAULTS) {
						if (!o.has(k)) {
							o.addProperty(k, "");
						}
					}
				}
				if (o.has("password")) {
					Accounts.setPassword(o, s(o, "password"));
				}
				t(e.getKey()).add(o);
			}
		}
	}

	// ---------------------------------------------------------------- JSON helpers

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k, int d) {
		return (int) l(o, k, d);
	}

	static long l(JsonObject o, String k, long d) {
		String v = s(o, k).trim();
		try {
			return v.isEmpty() ? d : (long) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return d;
		}
	}

	static boolean has(JsonObject o, String k) {
		return !s(o, k).isEmpty();
	}

	/** Builds an object from key/value pairs (null values are left out). */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int n = 0; n < kv.length; n += 2) {
			put(o, (String) kv[n], kv[n + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String k, Object v) {
		if (v == null) {
			return;
		}
		o.add(k, v instanceof JsonElement ? (JsonElement) v
				: v instanceof Number ? new JsonPrimitive((Number) v)
				: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
	}

	/** Copies the keys of src that are listed (and present) into dst. */
	static JsonObject copy(JsonObject src, JsonObject dst, String... keys) {
		for (String k : keys) {
			if (src.has(k) && !src.get(k).isJsonNull()) {
				dst.add(k, src.get(k).deepCopy());
			}
		}
		return dst;
	}

	static JsonObject without(JsonObject o, String... keys) {
		JsonObject c = o.deepCopy();
		for (String k : keys) {
			c.remove(k);
		}
		return c;
	}

	static <T> List<T> newest(List<T> list, java.util.function.ToLongFunction<T> f) {
		list.sort(Comparator.comparingLong(f).reversed());
		return list;
	}

	static List<JsonObject> newest(List<JsonObject> list, String key) {
		return newest(list, o -> l(o, key, 0));
	}

	/** The paged result the client reads: {list, isLastPage, lastPage, total}. */
	static JsonObject page(List<? extends JsonElement> all, JsonObject req) {
		int start = Math.max(0, i(req, "startIndex", 0));
		int count = i(req, "requestedCount", 20);
		if (count <= 0) {
			count = 20;
		}
		JsonArray list = new JsonArray();
		for (int n = start; n < all.size() && n < start + count; n++) {
			list.add(all.get(n));
		}
		boolean last = start + count >= all.size();
		return obj("list", list, "isLastPage", last, "lastPage", last, "total", all.size());
	}

	/** f applied to every item; null answers are dropped. */
	static <T> List<JsonObject> map(Iterable<T> items, Function<T, JsonObject> f) {
		List<JsonObject> out = new ArrayList<>();
		for (T x : items) {
			JsonObject o = f.apply(x);
			if (o != null) {
				out.add(o);
			}
		}
		return out;
	}

	static List<String> split(String csv) {
		List<String> out = new ArrayList<>();
		for (String p : csv.split("[,|]")) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim());
			}
		}
		return out;
	}

	boolean isSensitive(String text) {
		String low = text.toLowerCase();
		for (String w : sensitive) {
			if (low.contains(w.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- users

	JsonObject user(int id) {
		return t("user").get(id);
	}

	JsonObject userBy(String key, String value) {
		return value == null || value.isEmpty() ? null : t("user").one(u -> value.equals(s(u, key)));
	}

	static final String[] USER_KEYS = {"userid", "account", "nickname", "avatar", "sex", "tag", "city", "evaluation",
			"personalizedSig", "userType", "status", "saStatus", "userTitle", "company", "companyProfile", "remark"};
	static final String[] USER_DEFAULTS = {"nickname", "avatar", "tag", "email", "city", "evaluation",
			"personalizedSig", "userTitle", "company", "companyProfile", "remark", "mobile"};

	/** User as others see it; the owner also gets mobile and email. Never the password. */
	static JsonObject userView(JsonObject u, boolean self) {
		if (u == null) {
			return null;
		}
		JsonObject v = copy(u, new JsonObject(), USER_KEYS);
		if (self) {
			copy(u, v, "mobile", "email");
		}
		return v;
	}

	// ---------------------------------------------------------------- attention (one table for every kind)

	JsonObject att(int uid, int atype, String pid) {
		return t("attention").one(a -> i(a, "userid", 0) == uid && i(a, "atype", -1) == atype && pid.equals(s(a, "pid")));
	}

	int attCount(int atype, String pid) {
		return t("attention").find(a -> i(a, "atype", -1) == atype && pid.equals(s(a, "pid"))).size();
	}

	void setAtt(int uid, int atype, String pid, boolean on) {
		JsonObject a = att(uid, atype, pid);
		if (on && a == null) {
			t("attention").add(obj("userid", uid, "atype", atype, "pid", pid, "createTime", System.currentTimeMillis()));
		} else if (!on && a != null) {
			t("attention").rows.remove(i(a, "id", 0));
		}
	}

	/** Rows of one kind the user marked, newest mark first. */
	List<String> marked(int uid, int atype) {
		List<JsonObject> l = newest(t("attention").find(a -> i(a, "userid", 0) == uid && i(a, "atype", -1) == atype), "createTime");
		List<String> out = new ArrayList<>();
		for (JsonObject a : l) {
			out.add(s(a, "pid"));
		}
		return out;
	}

	// ---------------------------------------------------------------- sells, buys, cooperations

	static final String[] SELL_KEYS = {"ipType", "title", "author", "content", "sellPoint", "theme", "themeId",
			"form", "formId", "copyright", "crType", "coopModel", "startDate", "endDate", "brushWork", "coverPic",
			"firstPub", "workStatus", "online", "figureIntr", "storyIntr", "extendInfo"};
	static final String[] BUY_KEYS = {"title", "identity", "ipUseIds", "ipUse", "cIpUse", "ipTypeIds", "ipType",
			"startDate", "endDate", "superiority", "budget", "crBudget", "teamIntroduce", "topicPic", "description",
			"elementTag"};

	/** Copyright names sold through completed cooperations of a work. */
	String crSold(int pid) {
		Set<String> names = new LinkedHashSet<>();
		for (JsonObject c : t("coop").find(c -> i(c, "pid", 0) == pid && i(c, "bid", 0) == 0 && i(c, "status", 0) == 1)) {
			names.addAll(split(s(c, "copyright")));
		}
		return String.join(",", names);
	}

	JsonObject sellView(JsonObject sl, int viewer) {
		JsonObject v = without(sl, "recommended", "createTime");
		int pid = i(sl, "pid", 0);
		JsonObject owner = user(i(sl, "userid", 0));
		v.addProperty("author", s(sl, "author"));
		v.addProperty("nickname", s(owner, "nickname"));
		v.addProperty("userType", String.valueOf(i(owner, "userType", 0)));
		v.addProperty("attention", viewer > 0 && att(viewer, 0, String.valueOf(pid)) != null ? 1 : 0);
		v.addProperty("attentionCount", attCount(0, String.valueOf(pid)));
		v.addProperty("recommendCount", t("coop").find(c -> i(c, "pid", 0) == pid && i(c, "bid", 0) > 0).size());
		v.addProperty("crSold", crSold(pid));
		return v;
	}

	JsonObject buyView(JsonObject b) {
		return without(b, "createTime", "recommended");
	}

	/** A cooperation/contribution with names and title read from their own records. */
	JsonObject coopView(JsonObject c, String viewerAccount) {
		JsonObject v = c.deepCopy();
		JsonObject sell = t("sell").get(i(c, "pid", 0));
		if (sell != null) {
			v.addProperty("title", s(sell, "title"));
		}
		JsonObject seller = userBy("account", s(c, "sellerAccount"));
		JsonObject buyer = userBy("account", s(c, "buyerAccount"));
		if (seller != null) {
			v.addProperty("nickname", s(seller, "nickname"));
		}
		if (buyer != null) {
			v.addProperty("buyerNickname", s(buyer, "nickname"));
		}
		boolean party = viewerAccount.equals(s(c, "sellerAccount")) || viewerAccount.equals(s(c, "buyerAccount"));
		if (!party) {
			secret(v, i(c, "secrecy", 0));
		}
		return v;
	}

	/** Blanks the deal values the parties keep secret (1 years, 2 price, 4 buyer). */
	static void secret(JsonObject v, int secrecy) {
		if ((secrecy & 1) != 0) {
			v.addProperty("years", "");
		}
		if ((secrecy & 2) != 0) {
			v.addProperty("price", "");
		}
		if ((secrecy & 4) != 0) {
			v.addProperty("buyerNickname", "");
			v.addProperty("buyerAccount", "");
		}
	}

	// ---------------------------------------------------------------- talents, topics, news, activities

	JsonObject talentView(JsonObject t, int viewer) {
		JsonObject u = user(i(t, "userid", 0));
		JsonObject v = without(t, "recommended", "createTime");
		if (viewer != i(t, "userid", 0)) {
			v.remove("photoUrl");
		}
		v.addProperty("nickname", s(u, "nickname"));
		v.addProperty("avatar", s(u, "avatar"));
		v.addProperty("account", s(u, "account"));
		v.addProperty("isCollect", viewer > 0 && att(viewer, 3, s(t, "tid")) != null ? 1 : 0);
		if (!v.has("avlist")) {
			v.add("avlist", new JsonArray());
		}
		return v;
	}

	int renewCount(int nid) {
		return t("renew").find(r -> i(r, "nid", 0) == nid && i(r, "status", 1) == 1).size();
	}

	JsonObject topicView(JsonObject p) {
		JsonObject u = user(i(p, "userid", 0));
		JsonObject v = p.deepCopy();
		v.addProperty("account", s(u, "account"));
		v.addProperty("nickname", s(u, "nickname"));
		v.addProperty("avatar", s(u, "avatar"));
		v.addProperty("renewCount", renewCount(i(p, "nid", 0)));
		return v;
	}

	JsonObject renewView(JsonObject r) {
		JsonObject u = user(i(r, "userid", 0));
		JsonObject v = r.deepCopy();
		v.addProperty("account", s(u, "account"));
		v.addProperty("nickname", s(u, "nickname"));
		v.addProperty("avatar", s(u, "avatar"));
		return v;
	}

	static JsonObject infoView(JsonObject n) {
		return without(n, "content", "gid", "sort");
	}

	JsonObject groupView(JsonObject g) {
		int gid = i(g, "gid", 0);
		List<JsonObject> members = t("info").find(n -> i(n, "gid", 0) == gid);
		members.sort(Comparator.comparingInt(n -> i(n, "sort", 0)));
		JsonArray list = new JsonArray();
		for (JsonObject n : members) {
			list.add(infoView(n));
		}
		JsonObject v = g.deepCopy();
		v.add("infoList", list);
		return v;
	}

	static JsonObject activityView(JsonObject a, boolean full) {
		return full ? a.deepCopy() : without(a, "content");
	}
}
