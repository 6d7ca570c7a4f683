/*
 * Replacement of the app's backend for local runs and tests (there is no real server to reach).
 * It answers 89 JSON endpoints under /iphome/ the way ServiceProxy calls them (POST, JSON body,
 * {status, reason, result} wrapper, X-IPHOME-TOKEN sessions), the upload endpoint and the stored
 * files, the web pages the detail screens load (/mobile/*.php, /edit.html) and generated images
 * under /img/ for the names the seed holds (another name there gives the uploaded file of that
 * name, or 404). Data lives in memory; editorial content comes from the seed file iphome-seed.json.
 * It binds to the loopback address only. There is no SMS gateway: codes are printed to stdout and
 * can be read back with lastSmsCode(phone).
 */
package iphome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {

	static final int PUBLIC = 0, LOGIN = 1, OPEN = 2;
	static final long TOKEN_TTL = 30 * Store.DAY;
	static final Pattern TOKEN = Pattern.compile("^a-(-?\\d{1,9})-(.*)$");
	private static final Pattern OWN_PATH = Pattern.compile("(^|,)(/(?:img|iphome/files|mobile)/|/all_tp\\.html|/edit\\.html)");
	private static final Map<Integer, String> REASONS = new HashMap<>();

	static {
		String[] r = ("1 用户不存在|2 密码错误|3 用户已存在|4 邮箱格式不正确|7 验证码错误或已过期|9 昵称已存在|10 内容不存在|11 已被占用"
				+ "|13 没有权限|14 缺少参数|15 已经删除|16 包含敏感内容|21 上传失败|22 短信发送失败|25 手机号已被使用"
				+ "|27 用户无效,请重新登录|28 登录已过期,请重新登录|54 二维码已过期|55 二维码无效|69 昵称包含敏感词|72 已经投稿"
				+ "|77 已经报名|78 报名已结束|99 正在审核中").split("\\|");
		for (String s : r) {
			int sp = s.indexOf(' ');
			REASONS.put(Integer.parseInt(s.substring(0, sp)), s.substring(sp + 1));
		}
	}

	interface Fn {
		Object run(Call c);
	}

	/** A refused request: status, reason and (rarely) a result. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String reason) {
			super(reason, null, false, false);
			this.status = status;
		}
	}

	static Fail fail(int status) {
		return new Fail(status, REASONS.containsKey(status) ? REASONS.get(status) : "error " + status);
	}

	static void need(boolean ok, int status) {
		if (!ok) {
			throw fail(status);
		}
	}

	/** One API request: its body, the session user (or null) and the public base URL. */
	static final class Call {
		final StubServer srv;
		final Store db;
		final JsonObject b;
		final String base;
		final String header;
		JsonObject me;

		Call(StubServer srv, JsonObject b, String base, String header) {
			this.srv = srv;
			this.db = srv.db;
			this.b = b;
			this.base = base;
			this.header = header;
		}

		String s(String k) {
			return Store.s(b, k);
		}

		int i(String k) {
			return Store.i(b, k, 0);
		}

		int i(String k, int d) {
			return Store.i(b, k, d);
		}

		int uid() {
			return me == null ? -1 : Store.i(me, "userid", -1);
		}

		String account() {
			return Store.s(me, "account");
		}

		/** Current user for per-user flags: the session, else the body's userid. */
		int viewer() {
			return me != null ? uid() : i("userid", -1);
		}

		/** The body key (userid or an account key), when given, must name the session user. */
		void mine(String key) {
			if (b.has(key) && !s(key).isEmpty()) {
				boolean same = key.equals("userid") ? i(key) == uid() : s(key).equals(account());
				need(same, 13);
			}
		}
	}

	static final class Route {
		final int mode;
		final Fn fn;

		Route(int mode, Fn fn) {
			this.mode = mode;
			this.fn = fn;
		}
	}

	final Store db = new Store();
	final Map<String, Route> routes = new HashMap<>();
	/** The /img/ paths the seed names. */
	private final Set<String> seedImages = new HashSet<>();
	/** Submitted works and requests are published at once (true) or wait for review (false). */
	volatile boolean autoApprove = true;
	private final HttpServer http;
	private final ExecutorService pool;

	private StubServer(int port) throws IOException {
		JsonObject seed = loadSeed();
		for (Matcher m = Pattern.compile("/img/[^\"',\\\\]+").matcher(seed.toString()); m.find(); ) {
			seedImages.add(m.group());
		}
		db.seed(seed);
		Accounts.register(this);
		Works.register(this);
		Feeds.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::serve);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "iphome-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The latest SMS code made for that phone/account, or null. */
	public String lastSmsCode(String phone) {
		synchronized (db) {
			return db.lastCode.get(phone);
		}
	}

	/** The user's newest certification request as JSON, or null. */
	public String newestAuth(int userid) {
		synchronized (db) {
			java.util.List<JsonObject> l = Store.newest(db.t("auth").find(r -> Store.i(r, "userid", 0) == userid), "createTime");
			return l.isEmpty() ? null : Store.GSON.toJson(l.get(0));
		}
	}

	/** Publish (true) or hold for review (false) works and requests that are submitted. */
	public void setAutoApprove(boolean on) {
		autoApprove = on;
	}

	/**
	 * Review decision, as an operator would make it: kind "auth" (certification request id),
	 * "talent" (tid), "sell" or "buy" (pid). Returns the status code (0 ok, 10 unknown id).
	 */
	public int review(String kind, int id, boolean approve, String remark) {
		synchronized (db) {
			try {
				Accounts.review(this, kind, id, approve, remark == null ? "" : remark);
				return 0;
			} catch (Fail f) {
				return f.status;
			}
		}
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
		StubServer s = start(port);
		System.out.println("iphome server: http://127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	void on(String name, int mode, Fn fn) {
		routes.put(name, new Route(mode, fn));
	}

	private static JsonObject loadSeed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/iphome-seed.json");
		File f = new File(System.getProperty("seed", "stubs/server/data/iphome-seed.json"));
		byte[] data = in != null ? readAll(in) : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		if (data == null) {
			System.err.println("iphome server: no seed file, editorial content is empty");
			return new JsonObject();
		}
		return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	// ---------------------------------------------------------------- transport

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
			if (path.startsWith("/iphome/files/")) {
				file(ex, path.substring(14));
			} else if (path.startsWith("/img/") && !seedImages.contains(path)) {
				file(ex, path.substring(5));
			} else if (path.startsWith("/img/")) {
				boolean wav = path.endsWith(".wav");
				send(ex, 200, wav ? "audio/wav" : "image/png", wav ? wav(2) : png(path.hashCode(), 64, 64));
			} else if (path.equals("/iphome/upload")) {
				upload(ex, base);
			} else if (path.startsWith("/iphome/")) {
				api(ex, path.substring(8), base);
			} else {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				String html;
				synchronized (db) {
					html = Pages.page(this, path, q, base);
				}
				if (html == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, path.equals("/pc/poll") ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8",
							html.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String name, String base) throws IOException {
		Route r = routes.get(name);
		if (r == null || !"POST".equals(ex.getRequestMethod())) {
			send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
		JsonObject out = new JsonObject();
		synchronized (db) {
			try {
				JsonElement in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
				need(in.isJsonObject(), 14);
				Call c = new Call(this, (JsonObject) rebase(in, base, false), base,
						ex.getRequestHeaders().getFirst("X-IPHOME-TOKEN"));
				if (r.mode != OPEN) {
					c.me = session(c.header);
				}
				need(r.mode != LOGIN || c.me != null, 13);
				Object res = r.fn.run(c);
				out.addProperty("status", 0);
				out.addProperty("reason", "");
				out.add("result", res == null ? JsonNull.INSTANCE : res instanceof JsonElement ? ((JsonElement) res).deepCopy()
						: Store.GSON.toJsonTree(res));
			} catch (Fail f) {
				out.addProperty("status", f.status);
				out.addProperty("reason", f.getMessage());
				boolean objectResult = name.equals("getNews") || name.equals("addRenewsForApp");
				out.add("result", objectResult ? new JsonObject() : JsonNull.INSTANCE);
			} catch (RuntimeException e) {
				if (!(e instanceof com.google.gson.JsonParseException)) {
					e.printStackTrace();
				}
				out.addProperty("status", 14);
				out.addProperty("reason", REASONS.get(14));
				out.add("result", JsonNull.INSTANCE);
			}
		}
		byte[] json = Store.GSON.toJson(rebase(out, base, true)).getBytes(StandardCharsets.UTF_8);
		send(ex, 200, "application/json;charset=UTF-8", json);
	}

	/** The session named by X-IPHOME-TOKEN: null without header, 27 unknown user, 28 bad or old token. */
	JsonObject session(String header) {
		if (header == null || header.isEmpty()) {
			return null;
		}
		Matcher m = TOKEN.matcher(header);
		need(m.matches(), 28);
		JsonObject u = db.user(Integer.parseInt(m.group(1)));
		need(u != null, 27);
		long issued = Store.l(Accounts.tokens(u), m.group(2), 0);
		need(issued > 0 && issued + TOKEN_TTL > System.currentTimeMillis(), 28);
		return u;
	}

	/**
	 * Own URLs are stored as paths ("/iphome/files/x.png") and sent out absolute against the base the
	 * client used; incoming absolute own URLs are turned back into paths.
	 */
	static JsonElement rebase(JsonElement e, String base, boolean out) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				en.setValue(rebase(en.getValue(), base, out));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int n = 0; n < a.size(); n++) {
				a.set(n, rebase(a.get(n), base, out));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String s = e.getAsString();
			String r = out ? own(s, base) : s.replace(base + "/iphome/files/", "/iphome/files/").replace(base + "/img/", "/img/");
			return r.equals(s) ? e : new JsonPrimitive(r);
		}
		return e;
	}

	static String own(String s, String base) {
		return s.indexOf('/') < 0 ? s : OWN_PATH.matcher(s).replaceAll("$1" + Matcher.quoteReplacement(base) + "$2");
	}

	// ---------------------------------------------------------------- uploads and files

	/** multipart/form-data with one file part (named "filename"; any file part is taken). */
	private void upload(HttpExchange ex, String base) throws IOException {
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = readAll(ex.getRequestBody());
		int bi = ct.indexOf("boundary=");
		String name = null;
		byte[] data = null;
		if (bi >= 0) {
			String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int hs = pos + delim.length + 2;
				int he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs);
				int next = indexOf(body, delim, hs);
				if (he < 0 || next < 0) {
					break;
				}
				String headers = new String(body, hs, he - hs, StandardCharsets.UTF_8);
				Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				if (fn.find() && (data == null || headers.contains("name=\"filename\""))) {
					name = fn.group(1);
					data = java.util.Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2));
				}
				pos = next;
			}
		}
		JsonObject out = new JsonObject();
		if (data == null || data.length == 0) {
			out.addProperty("status", 21);
			out.addProperty("reason", REASONS.get(21));
			out.add("result", JsonNull.INSTANCE);
		} else {
			String url;
			synchronized (db) {
				String clean = name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "");
				clean = (db.files.size() + 1) + "_" + (clean.isEmpty() ? "file" : clean);
				db.files.put(clean, data);
				url = base + "/iphome/files/" + clean;
				out.addProperty("status", 0);
				out.addProperty("reason", "");
				out.add("result", Store.obj("url", url, "filename", clean));
			}
		}
		send(ex, 200, "application/json;charset=UTF-8", Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
	}

	/** A stored file, with single Range support for media players. */
	private void file(HttpExchange ex, String name) throws IOException {
		byte[] data;
		synchronized (db) {
			data = db.files.get(name);
		}
		if (data == null) {
			send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = data.length - 1, code = 200;
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
		if (m != null && m.matches() && data.length > 0) {
			if (m.group(1).isEmpty()) {
				from = Math.max(0, data.length - Integer.parseInt(m.group(2)));
			} else {
				from = Integer.parseInt(m.group(1));
				to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, code, mime(name), java.util.Arrays.copyOfRange(data, from, to + 1));
	}

	static String mime(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String[] m = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp",
				"mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "amr", "audio/amr", "wav", "audio/wav",
				"mp4", "video/mp4"};
		for (int n = 0; n < m.length; n += 2) {
			if (m[n].equals(ext)) {
				return m[n + 1];
			}
		}
		return "application/octet-stream";
	}

	/** A w×h PNG of one colour (derived from seed), made without any image library. */
	static byte[] png(int seed, int w, int h) throws IOException {
		int rgb = 0x404040 | (seed & 0xbfbfbf);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/** seconds of silence as 8 kHz 8-bit mono WAV (the seed's audio news and talent media). */
	static byte[] wav(int seconds) {
		int n = 8000 * seconds;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(n);
		while (b.hasRemaining()) {
			b.put((byte) 128);
		}
		return b.array();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int[] v = {data.length, (int) crc.getValue()};
		out.write(new byte[]{(byte) (v[0] >> 24), (byte) (v[0] >> 16), (byte) (v[0] >> 8), (byte) v[0]});
		out.write(t);
		out.write(data);
		out.write(new byte[]{(byte) (v[1] >> 24), (byte) (v[1] >> 16), (byte) (v[1] >> 8), (byte) v[1]});
	}

	// ---------------------------------------------------------------- small helpers

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// no kept-alive connections: a client's pooled connection never meets one the server has dropped
		ex.getResponseHeaders().set("Connection", "close");
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer:
		for (int n = Math.max(0, from); n <= a.length - p.length; n++) {
			for (int k = 0; k < p.length; k++) {
				if (a[n + k] != p[k]) {
					continue outer;
				}
			}
			return n;
		}
		return -1;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String p : raw.split("&")) {
				int eq = p.indexOf('=');
				try {
					q.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
				} catch (Exception ignored) {
					// a malformed pair is skipped
				}
			}
		}
		return q;
	}

	/** Local midnight of a time (visit dates, "today" counts). */
	static long midnight(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
