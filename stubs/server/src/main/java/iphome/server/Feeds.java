/* Part of the replacement backend (see StubServer): tags, news, top lists, hot words, feedback, topics, activities, banners and adverts. */
package iphome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Editorial content (tags, news, top lists, banners, adverts, activities; from the seed), search
 * words, feedback and complaints, and the community topics with their comments.
 */
final class Feeds {

	static void register(StubServer s) {
		s.on("getTagByCategory", PUBLIC, c -> sorted(c.db.t("tag").find(t -> i(t, "category", 0) == c.i("category"))));

		s.on("getInformation", PUBLIC, c -> page(map(Store.newest(c.db.t("info").find(n -> i(n, "type", 0) == c.i("type")),
				"publishDate"), Store::infoView), c.b));
		s.on("getInformationById", PUBLIC, c -> Store.infoView(found(c.db.t("info").get(c.i("fid")))));
		s.on("getInfoGroup", PUBLIC, c -> page(map(Store.newest(c.db.t("group").find(g -> i(g, "type", 0) == c.i("type")),
				"publishDate"), c.db::groupView), c.b));
		s.on("getInfoByCondition", PUBLIC, c -> {
			String kw = c.s("title").trim();
			logSearch(c, kw, "info");
			return page(map(Store.newest(c.db.t("info").find(n -> (s(n, "title") + "\n" + s(n, "remark")).contains(kw)),
					"publishDate"), Store::infoView), c.b);
		});

		s.on("addFeedback", PUBLIC, c -> report(c, "feedback", "contact"));
		s.on("addComplaint", PUBLIC, c -> report(c, "complaint", "pid", "author", "title"));
		s.on("getTopTen", PUBLIC, c -> {
			List<JsonObject> l = c.db.t("toplist").find(t -> i(t, "type", 0) == c.i("type"));
			l.sort(Comparator.comparingInt(t -> i(t, "rank", 0)));
			return l.subList(0, Math.min(10, l.size()));
		});
		s.on("getHotWord", PUBLIC, Feeds::hotWords);

		s.on("addNews", LOGIN, c -> saveTopic(c, null));
		s.on("updateNews", LOGIN, c -> {
			JsonObject p = c.db.t("topic").get(c.i("nid"));
			need(p != null, 10);
			need(i(p, "userid", 0) == c.uid(), 13);
			need(i(p, "status", 0) != 0, 15);
			return saveTopic(c, p);
		});
		s.on("getAllNews", PUBLIC, c -> {
			String kw = c.s("title").trim();
			return page(map(Store.newest(c.db.t("topic").find(p -> i(p, "status", 0) == 1
					&& (s(p, "content") + "\n" + s(p, "tag")).contains(kw)), "createTime"), c.db::topicView), c.b);
		});
		s.on("getHotNews", PUBLIC, c -> {
			List<JsonObject> l = map(Store.newest(c.db.t("topic").find(p -> i(p, "status", 0) == 1), "createTime"), c.db::topicView);
			l.sort(Comparator.comparingInt((JsonObject p) -> i(p, "renewCount", 0)).reversed());
			return page(l, c.b);
		});
		s.on("getNews", PUBLIC, c -> {
			JsonObject p = c.db.t("topic").get(c.i("nid"));
			need(p != null && (i(p, "status", 0) == 1 || i(p, "status", 0) == 2 && i(p, "userid", 0) == c.uid()), 10);
			JsonObject v = c.db.topicView(p);
			v.add("renews", page(map(Store.newest(c.db.t("renew").find(r -> i(r, "nid", 0) == i(p, "nid", 0)
					&& i(r, "status", 1) == 1), "createTime"), c.db::renewView), c.b));
			return v;
		});
		s.on("getNewsByAccount", PUBLIC, c -> {
			JsonObject u = c.db.userBy("account", c.s("account"));
			need(u != null, 1);
			int st = c.i("status", 1);
			need(st == 1 || u == c.me, 13);
			return page(map(Store.newest(c.db.t("topic").find(p -> i(p, "userid", 0) == i(u, "userid", 0)
					&& i(p, "status", 0) == st), "createTime"), c.db::topicView), c.b);
		});
		s.on("addRenewsForApp", LOGIN, c -> {
			c.mine("userid");
			c.mine("account");
			JsonObject p = c.db.t("topic").get(c.i("nid"));
			need(p != null && i(p, "status", 0) == 1, 10);
			need(!c.s("content").trim().isEmpty(), 14);
			need(!c.db.isSensitive(c.s("content")), 16);
			JsonObject r = c.db.t("renew").add(obj("nid", i(p, "nid", 0), "userid", c.uid(), "content", c.s("content"),
					"status", 1, "createTime", System.currentTimeMillis()));
			return obj("rid", i(r, "rid", 0));
		});
		s.on("updateOwnerNewsStatus", LOGIN, c -> {
			JsonObject p = c.db.t("topic").get(c.i("nid"));
			need(p != null, 10);
			need(i(p, "userid", 0) == c.uid(), 13);
			need(i(p, "status", 0) != 0, 15);
			p.addProperty("status", 0);
			return new JsonObject();
		});

		s.on("getActivityList", PUBLIC, c -> activities(c, c.db.t("activity").find(a -> true)));
		s.on("getActivity", PUBLIC, c -> Store.activityView(found(c.db.t("activity").get(c.i("aid"))), true));
		s.on("addActivityEnrol", LOGIN, c -> {
			c.mine("userid");
			c.mine("account");
			JsonObject a = found(c.db.t("activity").get(c.i("aid")));
			need(l(a, "endDate", Long.MAX_VALUE) > System.currentTimeMillis(), 78);
			need(!c.s("name").trim().isEmpty() && !c.s("phone").trim().isEmpty(), 14);
			need(c.db.t("actenrol").one(e -> i(e, "aid", 0) == c.i("aid") && i(e, "userid", 0) == c.uid()) == null, 77);
			c.db.t("actenrol").add(copy(c.b, obj("aid", c.i("aid"), "userid", c.uid(), "createTime", System.currentTimeMillis()),
					"nickname", "name", "phone"));
			return new JsonObject();
		});

		s.on("getDisplayBanner", PUBLIC, c -> map(sorted(c.db.t("banner").find(b -> i(b, "btype", 0) == c.i("btype"))),
				b -> copy(b, new JsonObject(), "name", "photoUrl", "linkUrl")));
		s.on("getOpenAd", PUBLIC, c -> {
			long now = System.currentTimeMillis();
			JsonObject ad = c.db.t("openad").one(a -> l(a, "startDate", 0) <= now && now <= l(a, "endDate", 0));
			return ad == null ? null : Store.without(ad, "id");
		});
		s.on("getAdverts", PUBLIC, c -> {
			JsonObject conf = c.db.t("adconf").get(c.i("adType"));
			JsonObject v = conf == null ? obj("adType", c.i("adType"), "firstAd", 0, "interval", 0, "random", 0) : conf.deepCopy();
			v.add("adlist", Store.GSON.toJsonTree(map(sorted(c.db.t("advert").find(a -> i(a, "adType", 0) == c.i("adType"))),
					a -> copy(a, new JsonObject(), "name", "photoUrl", "linkUrl"))));
			return v;
		});
	}

	private static JsonObject found(JsonObject o) {
		need(o != null, 10);
		return o;
	}

	/** Editorial order: "sort", then id. */
	private static List<JsonObject> sorted(List<JsonObject> l) {
		l.sort(Comparator.comparingInt((JsonObject o) -> i(o, "sort", 0)));
		return l;
	}

	static void logSearch(StubServer.Call c, String term, String source) {
		if (!term.trim().isEmpty()) {
			c.db.t("searchlog").add(obj("term", term.trim(), "source", source, "createTime", System.currentTimeMillis()));
		}
	}

	/** Pinned words first, then the most searched terms of the last 30 days. */
	private static Object hotWords(StubServer.Call c) {
		Map<String, Integer> count = new LinkedHashMap<>();
		for (JsonObject w : sorted(c.db.t("hotword").find(w -> true))) {
			count.put(s(w, "hword"), Integer.MAX_VALUE);
		}
		long since = System.currentTimeMillis() - 30 * Store.DAY;
		for (JsonObject q : c.db.t("searchlog").find(q -> l(q, "createTime", 0) >= since)) {
			count.merge(s(q, "term"), 1, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
		}
		List<Map.Entry<String, Integer>> l = new ArrayList<>(count.entrySet());
		l.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		JsonArray out = new JsonArray();
		for (int n = 0; n < l.size() && n < 10; n++) {
			out.add(obj("hword", l.get(n).getKey()));
		}
		return out;
	}

	private static Object report(StubServer.Call c, String kind, String... keys) {
		need(!c.s("content").trim().isEmpty(), 14);
		c.db.t("report").add(copy(c.b, obj("kind", kind, "userid", c.uid(), "account", c.account(), "content", c.s("content"),
				"createTime", System.currentTimeMillis()), keys));
		return new JsonObject();
	}

	/** Add (p null) or update a topic: status 1 published (needs content and tag), 2 draft. */
	private static Object saveTopic(StubServer.Call c, JsonObject p) {
		c.mine("userid");
		c.mine("account");
		int st = c.i("status", 1);
		need(st == 1 || st == 2, 14);
		String content = c.s("content"), tag = c.s("tag");
		need(st == 2 || !content.trim().isEmpty() && !tag.trim().isEmpty(), 14);
		need(!c.db.isSensitive(content + "\n" + tag), 16);
		need(Store.split(c.s("picture")).size() <= 9 && Store.split(tag).size() <= 2, 42);
		long now = System.currentTimeMillis();
		if (p == null) {
			p = c.db.t("topic").add(obj("userid", c.uid(), "status", 0, "createTime", now));
		}
		if (st == 1 && i(p, "status", 0) != 1) {
			p.addProperty("createTime", now);
		}
		p.addProperty("content", content);
		p.addProperty("picture", c.s("picture"));
		p.addProperty("tag", tag);
		p.addProperty("status", st);
		p.addProperty("updateTime", now);
		return c.db.topicView(p);
	}

	private static Object activities(StubServer.Call c, List<JsonObject> l) {
		String kw = c.s("title").trim();
		l.removeIf(a -> !s(a, "title").contains(kw));
		return page(map(Store.newest(l, "startDate"), a -> Store.activityView(a, false)), c.b);
	}
}
