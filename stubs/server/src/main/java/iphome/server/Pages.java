/* Part of the replacement backend (see StubServer): the web pages the detail screens load (/mobile/*.php, /edit.html, the PC pages). */
package iphome.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import static iphome.server.Store.i;
import static iphome.server.Store.l;
import static iphome.server.Store.s;

/**
 * The web pages the app's detail screens load (/mobile/*.php) and the PC pages with QR codes (/ and
 * /edit.html), as plain HTML. Links the app routes natively: follow.html / attention.html, complain,
 * message.html, play, favor and other *.php pages. Script calls the app makes: deFavor, doFollow,
 * updateComment, setAudioMax, setAudioProgress, setPlayButtonStatus. The page calls the app's
 * AndroidForJs bridge where one is registered.
 */
final class Pages {

	private static final String SCRIPT = "<script>"
			+ "function B(){return window.AndroidForJs}"
			+ "function go(k,id){var b=B();if(!b)return true;if(k=='s')b.onSellItemClicked(String(id));else b.onUserItemClicked(String(id));return false}"
			+ "function $(i){return document.getElementById(i)}"
			+ "function deFavor(d,f){var e=$('fav');if(e)e.innerText=Math.max(0,parseInt(e.innerText||'0')+parseInt(d));"
			+ "var l=$('favl');if(l)l.innerText=(f===undefined?parseInt(d)>0:f=='1')?'已收藏':'收藏'}"
			+ "function doFollow(s){var e=$('follow');if(e){e.style.display=s=='2'?'none':'';e.innerText=s=='1'?'已关注':'关注'}}"
			+ "function updateComment(j){var c=JSON.parse(j),p=document.createElement('p');p.id='r'+c.rid;"
			+ "p.textContent=c.nickname+': '+c.content;var l=$('comments');l.insertBefore(p,l.firstChild)}"
			+ "function setAudioMax(s){$('max').innerText=s;$('prog').max=s}"
			+ "function setAudioProgress(s){$('pos').innerText=s;$('prog').value=s}"
			+ "function setPlayButtonStatus(p){$('play').innerText=p=='true'?'暂停':'播放'}"
			+ "</script>";

	static String page(StubServer srv, String path, Map<String, String> q, String base) {
		Store db = srv.db;
		StringBuilder h = new StringBuilder();
		int id = num(q.get(path.contains("tp.php") ? "tid" : path.contains("inform") ? "fid" : path.contains("topic") ? "nid"
				: path.contains("activity") ? "aid" : "pid"));
		int viewer = num(q.get(q.containsKey("uid") ? "uid" : "userid"));
		int self = -1;
		try {
			self = Store.i(srv.session(q.get("token")), "userid", -1);
		} catch (StubServer.Fail ignored) {
			// an old token only hides drafts
		}
		switch (path) {
			case "/mobile/detail.php": {
				JsonObject p = db.t("sell").get(id);
				if (p == null || i(p, "status", 0) != 2 && i(p, "userid", 0) != self) {
					return missing("作品不存在");
				}
				JsonObject v = db.sellView(p, viewer);
				head(h, s(v, "title"));
				img(h, s(v, "coverPic"));
				h.append("<p>作者: ").append(esc(s(v, "author"))).append("</p>");
				user(h, db.user(i(p, "userid", 0)));
				h.append(" <a id=\"follow\" href=\"/mobile/follow.html\">关注</a>");
				field(h, "题材", s(v, "theme"));
				field(h, "形式", s(v, "form"));
				field(h, "版权", s(v, "copyright"));
				field(h, "已售版权", s(v, "crSold"));
				field(h, "授权期限", v.has("startDate") ? s(v, "startDate") + " ~ " + s(v, "endDate") : "永久");
				field(h, "一句话简介", s(v, "content"));
				field(h, "卖点", s(v, "sellPoint"));
				field(h, "故事梗概", s(v, "storyIntr"));
				String roles = s(v, "figureIntr");
				if (roles.startsWith("[")) {
					for (JsonElement e : JsonParser.parseString(roles).getAsJsonArray()) {
						img(h, s(e.getAsJsonObject(), "avatarUrl"));
						field(h, "角色", s(e.getAsJsonObject(), "intro"));
					}
				} else {
					field(h, "人物介绍", roles);
				}
				for (String u : Store.split(s(v, "brushWork"))) {
					img(h, u);
				}
				if (!s(v, "firstPub").isEmpty()) {
					h.append("<p><a href=\"").append(esc(s(v, "firstPub"))).append("\">首发网站</a></p>");
				}
				h.append("<p>收藏 <span id=\"fav\">").append(i(v, "attentionCount", 0)).append("</span> <span id=\"favl\">")
						.append(i(v, "attention", 0) == 1 ? "已收藏" : "收藏").append("</span> · <a href=\"/mobile/complain.html\">举报</a></p>");
				break;
			}
			case "/mobile/buydetail.php": {
				JsonObject b = db.t("buy").get(id);
				if (b == null || i(b, "status", 0) != 2 && i(b, "userid", 0) != self) {
					return missing("征集不存在");
				}
				head(h, s(b, "title"));
				img(h, s(b, "topicPic"));
				user(h, db.user(i(b, "userid", 0)));
				field(h, "身份", s(b, "identity"));
				field(h, "IP类型", s(b, "ipType"));
				field(h, "用途", s(b, "ipUse") + " " + s(b, "cIpUse"));
				field(h, "截止日期", s(b, "endDate"));
				field(h, "预算", i(b, "budget", 0) + "万 / 版权预算 " + i(b, "crBudget", 0) + "万");
				field(h, "优势", s(b, "superiority"));
				field(h, "团队介绍", s(b, "teamIntroduce"));
				field(h, "需求描述", s(b, "description"));
				field(h, "元素标签", s(b, "elementTag"));
				break;
			}
			case "/mobile/inform.php": {
				JsonObject n = db.t("info").get(id);
				if (n == null) {
					return missing("资讯不存在");
				}
				head(h, s(n, "title"));
				h.append("<p>").append(date(l(n, "publishDate", 0))).append(" ").append(esc(s(n, "funcTag"))).append("</p>");
				img(h, s(n, "photoUrl"));
				if (!s(n, "audioUrl").isEmpty()) {
					h.append("<p><a id=\"play\" href=\"/mobile/play\">播放</a> <span id=\"pos\">0</span>/<span id=\"max\">")
							.append(esc(s(n, "audioLength"))).append("</span> <input id=\"prog\" type=\"range\" min=\"0\" max=\"0\" "
							+ "onchange=\"var b=B();if(b)b.setProgressChanged(parseInt(this.value))\"></p>");
				}
				h.append("<div>").append(s(n, "content")).append("</div>");
				h.append("<p>收藏 <span id=\"fav\">").append(db.attCount(2, String.valueOf(id)))
						.append("</span> <a id=\"favl\" href=\"/mobile/favor\">收藏</a></p><h3>相关阅读</h3>");
				List<JsonObject> more = Store.newest(db.t("info").find(o -> i(o, "type", 0) == i(n, "type", 0) && o != n), "publishDate");
				for (JsonObject o : more.subList(0, Math.min(3, more.size()))) {
					h.append("<p><a href=\"/mobile/inform.php?fid=").append(i(o, "fid", 0)).append("\">")
							.append(esc(s(o, "title"))).append("</a></p>");
				}
				break;
			}
			case "/mobile/profile.php": {
				JsonObject u = q.containsKey("account") ? db.userBy("account", q.get("account")) : db.user(viewer);
				if (u == null) {
					return missing("用户不存在");
				}
				int uid = i(u, "userid", 0);
				head(h, s(u, "nickname"));
				img(h, s(u, "avatar"));
				field(h, "头衔", s(u, "userTitle"));
				field(h, "城市", s(u, "city"));
				field(h, "擅长", s(u, "evaluation"));
				field(h, "签名", s(u, "personalizedSig"));
				field(h, "公司", s(u, "company"));
				field(h, "公司简介", s(u, "companyProfile"));
				h.append("<p><a id=\"follow\" href=\"/mobile/follow.html\">关注</a> · <a href=\"/mobile/message.html\">私信</a> · 粉丝 ")
						.append(db.attCount(1, String.valueOf(uid))).append("</p><h3>作品</h3>");
				for (JsonObject p : Store.newest(db.t("sell").find(p -> i(p, "userid", 0) == uid && i(p, "status", 0) == 2), "publishDate")) {
					h.append("<p><a href=\"/mobile/detail.php?uid=-1&pid=").append(i(p, "pid", 0)).append("\" onclick=\"return go('s',")
							.append(i(p, "pid", 0)).append(")\">").append(esc(s(p, "title"))).append("</a></p>");
				}
				h.append("<h3>征集</h3>");
				for (JsonObject b : Store.newest(db.t("buy").find(b -> i(b, "userid", 0) == uid && i(b, "status", 0) == 2), "publishDate")) {
					h.append("<p><a href=\"/mobile/buydetail.php?uid=-1&pid=").append(i(b, "pid", 0)).append("\">")
							.append(esc(s(b, "title"))).append("</a></p>");
				}
				h.append("<h3>话题</h3>");
				for (JsonObject t : Store.newest(db.t("topic").find(t -> i(t, "userid", 0) == uid && i(t, "status", 0) == 1), "createTime")) {
					h.append("<p><a href=\"/mobile/topic.php?nid=").append(i(t, "nid", 0)).append("\">")
							.append(esc(s(t, "content"))).append("</a></p>");
				}
				break;
			}
			case "/mobile/tp.php": {
				JsonObject t = db.t("talent").get(id);
				if (t == null || i(t, "status", 0) != 1) {
					return missing("人才不存在");
				}
				JsonObject v = db.talentView(t, -1);
				head(h, s(v, "nickname"));
				img(h, s(v, "avatar"));
				user(h, db.user(i(t, "userid", 0)));
				field(h, "类型", s(v, "userType") + " " + s(v, "tag"));
				field(h, "从业年限", s(v, "years"));
				field(h, "简介", s(v, "introduce"));
				for (String u : Store.split(s(v, "imageUrl"))) {
					img(h, u);
				}
				for (JsonElement e : v.getAsJsonArray("avlist")) {
					JsonObject m = e.getAsJsonObject();
					h.append("<p>").append(i(m, "mtype", 1) == 1 ? "音频: " : "视频: ").append("<a href=\"")
							.append(esc(s(m, "linkUrl"))).append("\">").append(esc(s(m, "title"))).append("</a></p>");
				}
				break;
			}
			case "/mobile/topic.php": {
				JsonObject t = db.t("topic").get(id);
				if (t == null || i(t, "status", 0) != 1) {
					return missing("话题不存在");
				}
				JsonObject v = db.topicView(t);
				head(h, "话题");
				user(h, db.user(i(t, "userid", 0)));
				h.append(" <a id=\"follow\" href=\"/mobile/follow.html\"").append(viewer == i(t, "userid", 0) ? " style=\"display:none\"" : "")
						.append(">关注</a><p>").append(date(l(t, "createTime", 0))).append(" ").append(esc(s(v, "tag")))
						.append("</p><p>").append(esc(s(v, "content"))).append("</p>");
				for (String u : Store.split(s(v, "picture"))) {
					img(h, u);
				}
				h.append("<p><a href=\"/mobile/complain.html\">举报</a></p><h3>评论</h3><div id=\"comments\">");
				for (JsonObject r : Store.newest(db.t("renew").find(r -> i(r, "nid", 0) == id && i(r, "status", 1) == 1), "createTime")) {
					h.append("<p id=\"r").append(i(r, "rid", 0)).append("\">").append(esc(s(db.user(i(r, "userid", 0)), "nickname")))
							.append(": ").append(esc(s(r, "content"))).append("</p>");
				}
				h.append("</div>");
				break;
			}
			case "/mobile/activity.php": {
				JsonObject a = db.t("activity").get(id);
				if (a == null) {
					return missing("活动不存在");
				}
				head(h, s(a, "title"));
				img(h, s(a, "cover"));
				boolean over = l(a, "endDate", Long.MAX_VALUE) < System.currentTimeMillis();
				h.append("<p>").append(date(l(a, "startDate", 0))).append(" ~ ").append(date(l(a, "endDate", 0)))
						.append(over ? " 已过期" : "").append("</p><div>").append(s(a, "content")).append("</div>")
						.append("<p>收藏 <span id=\"fav\">").append(db.attCount(4, String.valueOf(id)))
						.append("</span> <a id=\"favl\" href=\"/mobile/attention.html\">收藏</a></p>");
				break;
			}
			case "/":
			case "/edit.html":
				return pc(db, path, q);
			case "/pc/poll": {
				JsonObject code = qr(db, q.get("qrcode"));
				return Store.GSON.toJson(code == null ? Store.obj("state", -1)
						: Store.copy(code, new JsonObject(), "state", "account", "pid"));
			}
			default:
				return null;
		}
		return h.append("</body></html>").toString();
	}

	private static JsonObject qr(Store db, String code) {
		return code == null ? null : db.t("qrcode").one(x -> code.equals(s(x, "qrcode")));
	}

	/**
	 * PC sign-in (/) and PC editor (/edit.html): a new code to scan with the app, polled until the app
	 * confirms; the editor then edits the work the app picked (form posted back with the code).
	 */
	private static String pc(Store db, String path, Map<String, String> q) {
		StringBuilder h = new StringBuilder();
		boolean edit = path.equals("/edit.html");
		head(h, edit ? "作品编辑" : "网页登录");
		JsonObject code = qr(db, q.get("qrcode"));
		if (code == null || l(code, "createTime", 0) + Accounts.QR_TTL < System.currentTimeMillis()) {
			code = Accounts.newQr(db, edit ? "edit" : "login");
		}
		String qc = s(code, "qrcode");
		JsonObject sell = db.t("sell").get(i(code, "pid", 0));
		JsonObject owner = db.userBy("account", s(code, "account"));
		boolean ready = i(code, "state", 0) == 2 && owner != null;
		if (ready && sell != null && i(sell, "userid", 0) == i(owner, "userid", 0) && q.containsKey("title")) {
			for (String k : new String[]{"title", "content", "sellPoint", "storyIntr"}) {
				sell.addProperty(k, q.containsKey(k) ? q.get(k) : s(sell, k));
			}
			sell.addProperty("publishDate", System.currentTimeMillis());
		}
		if (!ready) {
			h.append("<p>请用手机扫描二维码").append(edit ? "，选择要编辑的作品" : "登录").append(":</p><pre id=\"code\">").append(esc(qc))
					.append("</pre><script>setInterval(function(){var x=new XMLHttpRequest();x.open('GET','/pc/poll?qrcode='+")
					.append("encodeURIComponent('").append(esc(qc)).append("'));x.onload=function(){var r=JSON.parse(x.responseText);")
					.append("if(r.state==2&&(!").append(edit).append("||r.pid))location.search='?qrcode='+encodeURIComponent('")
					.append(esc(qc)).append("')};x.send()},2000)</script>");
		} else if (!edit) {
			h.append("<p>已登录: ").append(esc(s(owner, "nickname"))).append("</p>");
		} else if (sell == null) {
			h.append("<p>请在手机上选择作品</p><script>setTimeout(function(){location.reload()},2000)</script>");
		} else {
			h.append("<form method=\"get\" action=\"/edit.html\"><input type=\"hidden\" name=\"qrcode\" value=\"").append(esc(qc))
					.append("\"><p>标题<br><input name=\"title\" value=\"").append(esc(s(sell, "title"))).append("\"></p>");
			String[] fields = {"content", "一句话简介", "sellPoint", "卖点", "storyIntr", "故事梗概"};
			for (int n = 0; n < fields.length; n += 2) {
				String k = fields[n];
				h.append("<p>").append(fields[n + 1]).append("<br><textarea name=\"").append(k).append("\" rows=\"6\" cols=\"60\">")
						.append(esc(s(sell, k))).append("</textarea></p>");
			}
			h.append("<button>保存</button></form>");
		}
		return h.append("</body></html>").toString();
	}

	private static String missing(String what) {
		StringBuilder h = new StringBuilder();
		head(h, what);
		return h.append("</body></html>").toString();
	}

	private static void head(StringBuilder h, String title) {
		h.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
				.append(esc(title)).append("</title>").append(SCRIPT).append("</head><body><h2>").append(esc(title)).append("</h2>");
	}

	private static void user(StringBuilder h, JsonObject u) {
		if (u != null) {
			int uid = i(u, "userid", 0);
			h.append("<a href=\"/mobile/profile.php?uid=").append(uid).append("\" onclick=\"return go('u',").append(uid).append(")\">")
					.append(esc(s(u, "nickname"))).append("</a>");
		}
	}

	private static void field(StringBuilder h, String name, String value) {
		if (!value.trim().isEmpty()) {
			h.append("<p><b>").append(name).append("</b>: ").append(esc(value)).append("</p>");
		}
	}

	private static void img(StringBuilder h, String url) {
		if (!url.isEmpty()) {
			h.append("<p><img src=\"").append(esc(url)).append("\" style=\"max-width:100%\"></p>");
		}
	}

	private static String date(long t) {
		return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(t);
	}

	private static int num(String v) {
		try {
			return v == null ? -1 : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
