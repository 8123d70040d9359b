// Stand-in for the app's server (http://app.example/..., which can't be had), run in-process by the tests and the start.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's server (http://app.example/...), which can't be had. It listens on
 * 127.0.0.1 and is reached through the http.proxyHost/http.proxyPort settings. /base_set/ac_base
 * answers the map of every key to its URL (/api/KEY; wap_cxgroup to its page); each key's Api
 * decodes the Base64 params and works on in-memory tables loaded from seed.json; /img/NAME.png is
 * a placeholder picture and /wap/ and /share/ addresses are placeholder pages.
 * Every answer is {"code": 1 or 0, "message": ..., "obj": ...}.
 */
public class StandInServer {

	public static final int PAGE_SIZE = 10;

	public static final String HOST = "http://app.example";

	/** One endpoint: returns the answer's obj, or throws Refuse for a code 0 answer. */
	public interface Api {
		Object handle(Req req);
	}

	/** A code 0 answer with its message. */
	public static class Refuse extends RuntimeException {
		public Refuse(String message) {
			super(message);
		}
	}

	/** A request's decoded params and uploaded parts. */
	public static class Req {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String str(String name) {
			return params.get(name);
		}

		public int num(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		public double dbl(String name) {
			try {
				return Double.parseDouble(params.get(name));
			} catch (RuntimeException e) {
				return 0;
			}
		}
	}

	private final Map<String, Api> apis = new LinkedHashMap<String, Api>();

	private Map<String, List<JSONObject>> tables;

	private HttpServer http;

	public StandInServer() {
		reset();
		AccountApi.register(this);
		ShopApi.register(this);
		CarApi.register(this);
		OrderApi.register(this);
	}

	public void on(String key, Api api) {
		apis.put(key, api);
	}

	/** Reloads every table from the seed data. */
	public synchronized void reset() {
		tables = new LinkedHashMap<String, List<JSONObject>>();
		try {
			JSONObject data = JSON.parseObject(new String(Files.readAllBytes(
					new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
			for (String name : data.keySet()) {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (Object row : data.getJSONArray(name)) {
					rows.add((JSONObject) row);
				}
				tables.put(name, rows);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose field equals value, or null. */
	public JSONObject row(String table, String field, String value) {
		for (JSONObject row : table(table)) {
			if (value != null && value.equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** Every row whose field equals value. */
	public List<JSONObject> rows(String table, String field, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (value != null && value.equals(row.getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The row, or a code 0 answer with message when there is none. */
	public JSONObject need(String table, String field, String value, String message) {
		JSONObject row = row(table, field, value);
		if (row == null) {
			throw new Refuse(message);
		}
		return row;
	}

	/** The user named by u_id whose session_key matches, else a code 0 answer. */
	public JSONObject user(Req req) {
		JSONObject user = row("users", "u_id", req.str("u_id"));
		if (user == null || user.getString("session_key") == null
				|| !user.getString("session_key").equals(req.str("session_key"))) {
			throw new Refuse("登录已失效，请重新登录");
		}
		return user;
	}

	/** The user named by u_id, for requests that send no session key. */
	public JSONObject userById(Req req) {
		return need("users", "u_id", req.str("u_id"), "用户不存在");
	}

	/** The session user's row of the table whose field is value, else a code 0 answer with message. */
	public JSONObject own(Req req, String table, String field, String value, String message) {
		String uid = user(req).getString("u_id");
		for (JSONObject row : rows(table, field, value)) {
			if (uid.equals(row.getString("u_id"))) {
				return row;
			}
		}
		throw new Refuse(message);
	}

	/** The time now as the tables write it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** One more than the largest numeric value of field in the table. */
	public String nextId(String table, String field) {
		int max = 0;
		for (JSONObject row : table(table)) {
			max = Math.max(max, row.getIntValue(field));
		}
		return String.valueOf(max + 1);
	}

	/** Page n (from 1) of the rows, PAGE_SIZE a page. */
	public static <T> List<T> page(List<T> rows, int page) {
		int from = Math.max(0, (page - 1) * PAGE_SIZE);
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()),
				Math.min(from + PAGE_SIZE, rows.size())));
	}

	public synchronized int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
		return http.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		if (path.startsWith("/img/")) {
			body = png(path.hashCode());
			type = "image/png";
		} else if (path.startsWith("/wap/") || path.startsWith("/share/")) {
			body = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else {
			JSONObject answer = new JSONObject(true);
			try {
				Object obj;
				if (path.equals("/base_set/ac_base")) {
					JSONObject urls = new JSONObject(true);
					for (String key : apis.keySet()) {
						urls.put(key, HOST + "/api/" + key);
					}
					urls.put("wap_cxgroup", table("settings").get(0).getString("wap_cxgroup"));
					obj = urls;
				} else {
					Api api = path.startsWith("/api/") ? apis.get(path.substring(5)) : null;
					if (api == null) {
						throw new Refuse("没有这个接口: " + path);
					}
					Req req = parse(exchange);
					synchronized (this) {
						obj = api.handle(req);
					}
				}
				answer.put("code", 1);
				answer.put("message", "成功");
				answer.put("obj", obj);
			} catch (Refuse e) {
				answer.put("code", 0);
				answer.put("message", e.getMessage());
				answer.put("obj", "");
			}
			body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Reads a url-encoded or multipart body; text values are Base64-decoded. */
	private static Req parse(HttpExchange exchange) throws IOException {
		Req req = new Req();
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(boundary)) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				int nameAt = head.indexOf("name=\"") + 6;
				String name = head.substring(nameAt, head.indexOf('"', nameAt));
				byte[] value = part.substring(headEnd + 4, part.length() - 2)
						.getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=")) {
					req.files.put(name, value);
				} else {
					req.params.put(name, decode(new String(value, StandardCharsets.UTF_8)));
				}
			}
		} else if (body.length > 0) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						decode(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
			}
		}
		return req;
	}

	private static String decode(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** A 48x48 PNG of one solid colour. */
	private static byte[] png(int seed) throws IOException {
		int size = 48;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (0x60 + (seed & 0x7f));
				raw[i++] = (byte) (0x60 + ((seed >> 8) & 0x7f));
				raw[i++] = (byte) (0x60 + ((seed >> 16) & 0x7f));
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buffer = new byte[raw.length + 64];
		byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size)
				.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
		chunk(out, "IHDR", ihdr.array());
		chunk(out, "IDAT", idat);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

}
