/* Part of the replacement backend (see StubServer): works for sale, buy requests, favourites and follows, visits, cooperations and contributions. */
package iphome.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static iphome.server.StubServer.LOGIN;
import static iphome.server.StubServer.PUBLIC;
import static iphome.server.StubServer.need;
import static iphome.server.Store.copy;
import static iphome.server.Store.i;
import static iphome.server.Store.l;
import static iphome.server.Store.map;
import static iphome.server.Store.obj;
import static iphome.server.Store.page;
import static iphome.server.Store.s;
import static iphome.server.Store.split;

/** Works for sale (sell), purchase requests (buy), favourites/follows, visits, cooperations and contributions. */
final class Works {

	private static final String[] TABLE_OF_ATYPE = {"sell", "user", "info", "talent", "activity"};

	static void register(StubServer s) {
		for (String kind : new String[]{"sell", "buy"}) {
			String k = kind.equals("sell") ? "Sell" : "Buy";
			s.on("addPublish" + k, LOGIN, c -> save(c, kind, true));
			s.on("updatePublish" + k, LOGIN, c -> save(c, kind, false));
			s.on("delPublish" + k, LOGIN, c -> {
				JsonObject p = own(c, kind);
				c.db.t(kind).rows.remove(i(p, "pid", 0));
				if (kind.equals("sell")) {
					c.db.t("attention").rows.values().removeIf(a -> i(a, "atype", -1) == 0 && s(a, "pid").equals(s(p, "pid")));
				}
				return new JsonObject();
			});
			s.on("getPublish" + k + "ByUserid", LOGIN, c -> {
				c.mine("userid");
				List<String> st = new ArrayList<>();
				if (c.b.has("listStatus") && c.b.get("listStatus").isJsonArray()) {
					for (JsonElement e : c.b.getAsJsonArray("listStatus")) {
						st.add(e.getAsString());
					}
				}
				return page(views(c, kind, Store.newest(c.db.t(kind).find(p -> i(p, "userid", 0) == c.uid()
						&& (st.isEmpty() || st.contains(s(p, "status")))), "publishDate")), c.b);
			});
			s.on("getPublish" + k + "Detail", PUBLIC, c -> {
				JsonObject p = c.db.t(kind).get(c.i("pid"));
				need(p != null && (i(p, "status", 0) == 2 || i(p, "userid", 0) == c.uid()), 10);
				return view(c, kind, p);
			});
		}
		s.on("getPublishSell", PUBLIC, Works::sells);
		s.on("getPublishBuy", PUBLIC, Works::buys);
		s.on("getRecommendList", PUBLIC, c -> {
			List<JsonObject> l = Store.newest(c.db.t("sell").find(p -> i(p, "status", 0) == 2 && i(p, "recommended", 0) == 1), "publishDate");
			if (l.isEmpty()) {
				l = popular(c.db, c.db.t("sell").find(p -> i(p, "status", 0) == 2));
			}
			return page(views(c, "sell", l), c.b);
		});
		s.on("getAlreadySold", PUBLIC, Works::alreadySold);

		s.on("updateAttention", LOGIN, c -> {
			c.mine("userid");
			int atype = c.i("atype", -1);
			String pid = String.valueOf(c.i("pid"));
			need(atype >= 0 && atype <= 4 && c.i("pid") > 0, 14);
			need(c.db.t(TABLE_OF_ATYPE[atype]).get(c.i("pid")) != null, 10);
			need(atype != 1 || c.i("pid") != c.uid(), 13);
			c.db.setAtt(c.uid(), atype, pid, c.i("attention") == 1);
			return new JsonObject();
		});
		s.on("getAttentionStatus", PUBLIC, c -> {
			String pid = String.valueOf(c.i("pid"));
			int atype = c.i("atype");
			return obj("attention", c.viewer() > 0 && c.db.att(c.viewer(), atype, pid) != null ? 1 : 0,
					"attentionCount", c.db.attCount(atype, pid));
		});
		s.on("getUserAttention", LOGIN, c -> marked(c, 0, p -> i(p, "status", 0) == 2 || i(p, "userid", 0) == c.uid()
				? c.db.sellView(p, c.uid()) : null));
		s.on("getInfoAttention", LOGIN, c -> marked(c, 2, Store::infoView));
		s.on("getAttentionUsers", LOGIN, c -> marked(c, 1, u -> attentionView(c.db, u)));
		s.on("getActivityAttention", LOGIN, c -> marked(c, 4, a -> Store.activityView(a, false)));

		s.on("addVisitLog", LOGIN, c -> {
			JsonObject p = c.db.t("sell").get(c.i("pid"));
			need(p != null, 10);
			if (i(p, "userid", 0) != c.uid()) {
				c.db.t("visit").add(obj("userid", i(p, "userid", 0), "pid", i(p, "pid", 0), "title", s(p, "title"),
						"vUserid", c.uid(), "visitTime", System.currentTimeMillis()));
			}
			return new JsonObject();
		});
		s.on("getVisitLog", LOGIN, Works::visits);
		s.on("getVisitCount", LOGIN, c -> {
			c.mine("userid");
			List<JsonObject> all = c.db.t("visit").find(v -> i(v, "userid", 0) == c.uid());
			long today = StubServer.midnight(System.currentTimeMillis());
			return obj("totalVcount", all.size(), "todayVcount", all.stream().filter(v -> l(v, "visitTime", 0) >= today).count());
		});

		s.on("addContribute", LOGIN, Works::addContribute);
		s.on("getBuyerContributeList", LOGIN, Works::buyerContributions);
		s.on("getSellerContributeList", LOGIN, c -> {
			c.mine("sellerAccount");
			return page(map(Store.newest(c.db.t("coop").find(x -> i(x, "bid", 0) > 0 && c.account().equals(s(x, "sellerAccount"))),
					"createTime"), x -> {
				JsonObject b = c.db.t("buy").get(i(x, "bid", 0));
				if (b == null) {
					return null;
				}
				JsonObject v = c.db.buyView(b);
				v.add("cooperate", c.db.coopView(x, c.account()));
				return v;
			}), c.b);
		});
		s.on("updateCoopContribute", LOGIN, c -> {
			JsonObject x = c.db.t("coop").get(c.i("cid"));
			need(x != null && i(x, "bid", 0) > 0, 10);
			need(c.account().equals(s(x, "buyerAccount")), 13);
			need(c.i("contribute", -1) >= 0 && c.i("contribute") <= 2, 14);
			x.addProperty("contribute", c.i("contribute"));
			x.addProperty("updateTime", System.currentTimeMillis());
			return new JsonObject();
		});
		s.on("addEnrollment", LOGIN, c -> {
			c.mine("account");
			JsonObject b = c.db.t("buy").get(c.i("bid"));
			need(b != null && i(b, "status", 0) == 2, 10);
			need(!expired(s(b, "endDate")), 78);
			need(!c.s("name").trim().isEmpty() && !(c.s("phone").isEmpty() && c.s("email").isEmpty()), 14);
			need(c.db.t("enroll").one(e -> i(e, "bid", 0) == c.i("bid") && i(e, "userid", 0) == c.uid()) == null, 77);
			c.db.t("enroll").add(copy(c.b, obj("bid", c.i("bid"), "userid", c.uid(), "createTime", System.currentTimeMillis()),
					"name", "phone", "email", "magnumOpus", "introduce"));
			return new JsonObject();
		});

		s.on("addCooperate", LOGIN, Works::addCooperate);
		s.on("updateCooperate", LOGIN, c -> {
			JsonObject x = coop(c);
			need(c.account().equals(s(x, "buyerAccount")) && i(x, "status", 0) == 0, 13);
			need(!c.s("copyright").isEmpty(), 14);
			copy(c.b, x, "copyright", "years", "price", "secrecy", "coopModel");
			x.addProperty("updateTime", System.currentTimeMillis());
			return c.db.coopView(x, c.account());
		});
		s.on("updateCoopStatus", LOGIN, c -> {
			JsonObject x = coop(c);
			int st = c.i("status");
			need(st >= 1 && st <= 3, 14);
			need(i(x, "status", 0) == 0 && c.account().equals(s(x, st == 2 ? "buyerAccount" : "sellerAccount")), 13);
			need(st != 1 || !soldAlready(c.db, i(x, "pid", 0), s(x, "copyright")), 11);
			x.addProperty("status", st);
			x.addProperty("updateTime", System.currentTimeMillis());
			return new JsonObject();
		});
		for (String side : new String[]{"Seller", "Buyer"}) {
			String key = side.toLowerCase() + "Account";
			s.on("getCooperateBy" + side, LOGIN, c -> {
				c.mine(key);
				return page(map(Store.newest(c.db.t("coop").find(x -> i(x, "bid", 0) == 0 && c.account().equals(s(x, key))),
						"updateTime"), x -> c.db.coopView(x, c.account())), c.b);
			});
		}
		s.on("checkCooperateByBuyer", LOGIN, c -> {
			c.mine("buyerAccount");
			JsonObject x = c.db.t("coop").one(o -> i(o, "bid", 0) == 0 && i(o, "pid", 0) == c.i("pid")
					&& i(o, "status", 0) == 0 && c.account().equals(s(o, "buyerAccount")));
			need(x != null, 10);
			return c.db.coopView(x, c.account());
		});
		s.on("getCompleteList", PUBLIC, c -> page(map(Store.newest(c.db.t("coop").find(x -> i(x, "bid", 0) == 0
				&& i(x, "pid", 0) == c.i("pid") && i(x, "status", 0) == c.i("status")), "updateTime"),
				x -> c.db.coopView(x, c.account())), c.b));
	}

	// ---------------------------------------------------------------- sells and buys

	private static JsonObject view(StubServer.Call c, String kind, JsonObject p) {
		return kind.equals("sell") ? c.db.sellView(p, c.viewer()) : c.db.buyView(p);
	}

	private static List<JsonObject> views(StubServer.Call c, String kind, List<JsonObject> l) {
		return map(l, p -> view(c, kind, p));
	}

	/** The caller's own work or request named by the body's pid (10 unknown, 13 someone else's). */
	private static JsonObject own(StubServer.Call c, String kind) {
		JsonObject p = c.db.t(kind).get(c.i("pid"));
		need(p != null, 10);
		need(i(p, "userid", 0) == c.uid(), 13);
		return p;
	}

	/**
	 * Add or update: the client posts the whole bean, so every writable field is replaced (absent =
	 * cleared). Status 0 keeps a draft; a submission is published at once with auto-approve, else it
	 * waits for review (an already published one that stays published keeps its status).
	 */
	private static Object save(StubServer.Call c, String kind, boolean add) {
		need(!c.s("title").trim().isEmpty(), 14);
		long now = System.currentTimeMillis();
		JsonObject p = add ? obj("userid", c.uid(), "status", 0, "recommended", 0, "createTime", now) : own(c, kind);
		String[] keys = kind.equals("sell") ? Store.SELL_KEYS : Store.BUY_KEYS;
		for (String k : keys) {
			p.remove(k);
		}
		copy(c.b, p, keys);
		if (kind.equals("sell")) {
			p.addProperty("author", s(p, "author"));
		}
		int old = i(p, "status", 0), want = c.i("status");
		p.addProperty("status", want <= 0 ? 0 : c.srv.autoApprove || want == 2 && old == 2 ? 2 : 1);
		p.addProperty("publishDate", now);
		if (add) {
			c.db.t(kind).add(p);
		}
		return view(c, kind, p);
	}

	private static List<JsonObject> popular(Store db, List<JsonObject> l) {
		l.sort(Comparator.comparingInt((JsonObject p) -> db.attCount(0, s(p, "pid")))
				.thenComparingLong(p -> l(p, "publishDate", 0)).reversed());
		return l;
	}

	private static boolean contains(String text, String kw) {
		return text.toLowerCase().contains(kw.toLowerCase());
	}

	private static Object sells(StubServer.Call c) {
		String cond = c.s("condition").trim();
		Feeds.logSearch(c, cond, "sell");
		List<String> themes = split(c.s("themeId")), crs = split(c.s("crType")), forms = new ArrayList<>();
		if (c.b.has("listFormId") && c.b.get("listFormId").isJsonArray()) {
			for (JsonElement e : c.b.getAsJsonArray("listFormId")) {
				forms.add(e.getAsString());
			}
		}
		List<JsonObject> l = c.db.t("sell").find(p -> {
			if (i(p, "status", 0) != 2) {
				return false;
			}
			String all = s(p, "title") + "\n" + s(p, "author") + "\n" + s(p, "content") + "\n" + s(p, "sellPoint")
					+ "\n" + s(c.db.user(i(p, "userid", 0)), "nickname");
			boolean theme = themes.isEmpty() || split(s(p, "themeId")).stream().anyMatch(themes::contains);
			boolean form = forms.isEmpty() || forms.contains(String.valueOf(i(p, "formId", 0)));
			String cr = s(p, "crType");
			boolean allRights = cr.equals("100001") || s(p, "copyright").contains("全");
			boolean rights = crs.isEmpty() || allRights || crs.stream().anyMatch(d -> split(cr).contains(d)
					|| !cr.contains(",") && cr.contains(d));
			return contains(all, cond) && theme && form && rights;
		});
		return page(views(c, "sell", "1".equals(c.s("orderType")) ? popular(c.db, l) : Store.newest(l, "publishDate")), c.b);
	}

	private static Object buys(StubServer.Call c) {
		String cond = c.s("condition").trim();
		Feeds.logSearch(c, cond, "buy");
		List<String> types = split(c.s("ipTypeIds")), uses = split(c.s("ipUseIds"));
		List<JsonObject> l = c.db.t("buy").find(p -> i(p, "status", 0) == 2
				&& contains(s(p, "title") + "\n" + s(p, "description"), cond)
				&& (types.isEmpty() || split(s(p, "ipTypeIds")).stream().anyMatch(types::contains))
				&& (uses.isEmpty() || split(s(p, "ipUseIds")).stream().anyMatch(uses::contains)));
		if ("1".equals(c.s("orderType"))) {
			l.sort(Comparator.comparingInt((JsonObject p) -> c.db.t("enroll").find(e -> i(e, "bid", 0) == i(p, "pid", 0)).size()
					+ c.db.t("coop").find(x -> i(x, "bid", 0) == i(p, "pid", 0)).size()).reversed());
		} else {
			Store.newest(l, "publishDate");
		}
		return page(views(c, "buy", l), c.b);
	}

	/** Completed deals, one row per cooperation, with the work and the deal values that are not secret. */
	private static Object alreadySold(StubServer.Call c) {
		int st = c.i("status", 1);
		return page(map(Store.newest(c.db.t("coop").find(x -> i(x, "bid", 0) == 0 && i(x, "status", 0) == st), "updateTime"), x -> {
			JsonObject p = c.db.t("sell").get(i(x, "pid", 0));
			if (p == null) {
				return null;
			}
			JsonObject v = c.db.sellView(p, c.viewer());
			JsonObject buyer = c.db.userBy("account", s(x, "buyerAccount"));
			copy(x, v, "secrecy", "years", "price");
			v.addProperty("buyerNickname", s(buyer, "nickname"));
			v.addProperty("evaluation", s(buyer, "evaluation"));
			if (!c.account().equals(s(x, "buyerAccount")) && !c.account().equals(s(x, "sellerAccount"))) {
				Store.secret(v, i(x, "secrecy", 0));
			}
			v.remove("buyerAccount");
			return v;
		}), c.b);
	}

	static boolean expired(String yyyyMMdd) {
		try {
			return !yyyyMMdd.isEmpty() && new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd).getTime() + Store.DAY
					<= System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- attention lists and visits

	private interface View {
		JsonObject of(JsonObject row);
	}

	/** Page of the rows of one attention kind the session user marked, newest mark first. */
	private static Object marked(StubServer.Call c, int atype, View v) {
		c.mine("userid");
		return page(map(c.db.marked(c.uid(), atype), pid -> {
			JsonObject row = c.db.t(TABLE_OF_ATYPE[atype]).get(Integer.parseInt(pid));
			return row == null ? null : v.of(row);
		}), c.b);
	}

	/** A followed user with their latest published item (1 request, 2 work). */
	static JsonObject attentionView(Store db, JsonObject u) {
		if (u == null) {
			return null;
		}
		JsonObject v = copy(u, new JsonObject(), "userid", "avatar", "nickname", "userTitle", "userType", "city");
		int uid = i(u, "userid", 0);
		JsonObject latest = null;
		int type = 0;
		for (String kind : new String[]{"buy", "sell"}) {
			for (JsonObject p : db.t(kind).find(p -> i(p, "userid", 0) == uid && i(p, "status", 0) == 2)) {
				if (latest == null || l(p, "publishDate", 0) >= l(latest, "publishDate", 0)) {
					latest = p;
					type = kind.equals("buy") ? 1 : 2;
				}
			}
		}
		v.addProperty("publishType", type);
		v.addProperty("title", s(latest, "title"));
		return v;
	}

	private static Object visits(StubServer.Call c) {
		c.mine("userid");
		long from = 0, to = Long.MAX_VALUE;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			from = c.s("startDate").isEmpty() ? from : f.parse(c.s("startDate")).getTime();
			to = c.s("endDate").isEmpty() ? to : f.parse(c.s("endDate")).getTime() + Store.DAY;
		} catch (java.text.ParseException e) {
			need(false, 14);
		}
		long lo = from, hi = to;
		return page(map(Store.newest(c.db.t("visit").find(v -> i(v, "userid", 0) == c.uid()
				&& l(v, "visitTime", 0) >= lo && l(v, "visitTime", 0) < hi), "visitTime"), v -> {
			JsonObject p = c.db.t("sell").get(i(v, "pid", 0));
			JsonObject u = c.db.user(i(v, "vUserid", 0));
			return obj("userid", c.uid(), "pid", i(v, "pid", 0), "title", p == null ? s(v, "title") : s(p, "title"),
					"vUserid", i(v, "vUserid", 0), "vNickname", s(u, "nickname"), "vAvatar", s(u, "avatar"),
					"vUserType", i(u, "userType", 0), "vUserTitle", s(u, "userTitle"),
					"visitTime", l(v, "visitTime", 0), "visitDate", StubServer.midnight(l(v, "visitTime", 0)));
		}), c.b);
	}

	// ---------------------------------------------------------------- cooperations and contributions

	private static JsonObject coop(StubServer.Call c) {
		JsonObject x = c.db.t("coop").get(c.i("cid"));
		need(x != null && i(x, "bid", 0) == 0, 10);
		return x;
	}

	/** Whether a copyright (list) overlaps what completed deals of the work already sold. */
	private static boolean soldAlready(Store db, int pid, String copyright) {
		List<String> sold = split(db.crSold(pid));
		for (String cr : split(copyright)) {
			if (sold.contains(cr) || !sold.isEmpty() && cr.contains("全") || sold.stream().anyMatch(x -> x.contains("全"))) {
				return true;
			}
		}
		return false;
	}

	private static Object addCooperate(StubServer.Call c) {
		c.mine("buyerAccount");
		JsonObject p = c.db.t("sell").get(c.i("pid"));
		need(p != null && i(p, "status", 0) == 2, 10);
		need(i(p, "userid", 0) != c.uid(), 13);
		need(!c.s("copyright").isEmpty(), 14);
		need(!soldAlready(c.db, i(p, "pid", 0), c.s("copyright")), 11);
		long now = System.currentTimeMillis();
		JsonObject x = c.db.t("coop").add(copy(c.b, obj("pid", i(p, "pid", 0), "bid", 0, "title", s(p, "title"),
				"sellerAccount", s(c.db.user(i(p, "userid", 0)), "account"), "buyerAccount", c.account(),
				"years", "", "price", "", "secrecy", 0, "coopModel", "", "status", 0, "contribute", 0,
				"createTime", now, "updateTime", now), "copyright", "years", "price", "secrecy", "coopModel"));
		x.addProperty("contractNO", "IPH" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%05d", i(x, "cid", 0)));
		return c.db.coopView(x, c.account());
	}

	private static Object addContribute(StubServer.Call c) {
		JsonObject p = c.db.t("sell").get(c.i("pid"));
		JsonObject b = c.db.t("buy").get(c.i("bid"));
		need(p != null && b != null && i(b, "status", 0) == 2, 10);
		need(i(p, "userid", 0) == c.uid() && i(b, "userid", 0) != c.uid(), 13);
		need(c.db.t("coop").one(x -> i(x, "pid", 0) == c.i("pid") && i(x, "bid", 0) == c.i("bid")) == null, 72);
		long now = System.currentTimeMillis();
		c.db.t("coop").add(obj("pid", c.i("pid"), "bid", c.i("bid"), "title", s(p, "title"), "sellerAccount", c.account(),
				"buyerAccount", s(c.db.user(i(b, "userid", 0)), "account"), "copyright", "", "years", "", "price", "",
				"secrecy", 0, "coopModel", "", "status", 0, "contribute", 0, "contractNO", "", "createTime", now, "updateTime", now));
		return new JsonObject();
	}

	/** Contributions to the session user's request bid (or to all their requests for bid 0) at one stage. */
	private static Object buyerContributions(StubServer.Call c) {
		c.mine("buyerAccount");
		int bid = c.i("bid");
		if (bid > 0) {
			JsonObject b = c.db.t("buy").get(bid);
			need(b != null, 10);
			need(i(b, "userid", 0) == c.uid(), 13);
		}
		boolean anyStage = !c.b.has("contribute");
		return page(map(Store.newest(c.db.t("coop").find(x -> i(x, "bid", 0) > 0 && (bid == 0 || i(x, "bid", 0) == bid)
				&& c.account().equals(s(x, "buyerAccount")) && (anyStage || i(x, "contribute", 0) == c.i("contribute"))),
				"createTime"), x -> {
			JsonObject p = c.db.t("sell").get(i(x, "pid", 0));
			JsonObject seller = c.db.userBy("account", s(x, "sellerAccount"));
			if (p == null || seller == null) {
				return null;
			}
			JsonObject v = c.db.sellView(p, c.uid());
			List<String> tags = split(s(seller, "tag"));
			v.addProperty("tag", String.join(",", tags.subList(0, Math.min(9, tags.size()))));
			v.add("userinfo", Store.userView(seller, false));
			v.add("cooperate", c.db.coopView(x, c.account()));
			return v;
		}), c.b);
	}
}
