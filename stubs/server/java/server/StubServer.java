package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real one can't be had): serves
 * {@code POST /apis/area/index.php?c=<C>&a=<A>} on 127.0.0.1, answering {@code {code,msg,data}}
 * computed from the request and the state it keeps in memory ({@link Store}).
 * Run alone with {@code java server.StubServer [port]}; tests and the host start it in-process.
 */
public class StubServer {
  /** One endpoint: computes the reply from the request. */
  public interface Endpoint {
    Object handle(Request request);
  }

  /** A reply with a code other than 200. */
  public static class Failure extends RuntimeException {
    final int code;

    public Failure(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /** The parsed request: form fields (or multipart text parts), uploaded files and the caller. */
  public static class Request {
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final String token;
    final Store store;

    Request(Store store, String token) {
      this.store = store;
      this.token = token;
    }

    public String get(String name) {
      String v = fields.get(name);
      return v == null ? "" : v;
    }

    public int getInt(String name, int fallback) {
      try {
        return Integer.parseInt(get(name).trim());
      } catch (NumberFormatException e) {
        return fallback;
      }
    }

    /** The slice of {@code all} that the fields page (from 1) and limit ask for. */
    public <T> List<T> page(List<T> all, int defaultLimit) {
      int limit = Math.max(1, getInt("limit", defaultLimit));
      int from = (Math.max(1, getInt("page", 1)) - 1) * limit;
      return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    /** The logged-in user, or code 367 (the app's "login needed"). */
    public Store.User user() {
      Store.User u = store.userByToken(token);
      if (u == null) throw new Failure(367, "登录已过期，请重新登录");
      return u;
    }
  }

  public static final Gson GSON = new GsonBuilder().serializeNulls().create();
  public final Store store = new Store();
  private final Map<String, Endpoint> endpoints = new HashMap<>();
  private final Map<String, HttpHandler> pages = new LinkedHashMap<>();
  private HttpServer http;

  // one module per area of the app, each keeping its own state
  public final Messages messages;
  public final Vip vip;
  public final Migrate migrate;
  public final Timetables timetables;
  public final Page page;
  public final Market market;
  public final Uploads uploads;
  public final Todos todos;
  public final Study study;
  public final Poems poems;
  public final English english;
  public final Couples couples;
  public final Coupons coupons;
  public final Chat chat;
  public final Books books;

  public StubServer() {
    Account.register(this);
    messages = new Messages(this);
    vip = new Vip(this);
    migrate = new Migrate(this);
    timetables = new Timetables(this);
    page = new Page(this);
    market = new Market(this);
    uploads = new Uploads(this);
    todos = new Todos(this);
    study = new Study(this);
    poems = new Poems(this);
    english = new English(this);
    couples = new Couples(this);
    coupons = new Coupons(this);
    chat = new Chat(this);
    books = new Books(this);
  }

  /** Serves {@code POST /apis/area/index.php?c=<c>&a=<a>}. */
  public void on(String c, String a, Endpoint endpoint) {
    endpoints.put(c + "&" + a, endpoint);
  }

  /** Serves every other request whose path starts with {@code prefix} (pages, streams, files). */
  public void onPath(String prefix, HttpHandler handler) {
    pages.put(prefix, handler);
  }

  /** A data file of the stand-in (stubs/server/data), as text. */
  public static String data(String name) {
    try (InputStream in = StubServer.class.getResourceAsStream("/server/" + name)) {
      if (in == null) throw new IllegalStateException("no data file " + name);
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Starts on 127.0.0.1 at {@code port} (0 picks a free one). */
  public static StubServer start(int port) throws IOException {
    StubServer s = new StubServer();
    s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.http.createContext("/", s::serve);
    s.http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    s.http.start();
    return s;
  }

  /** e.g. http://127.0.0.1:8080 */
  public String base() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  /** The base URL the app's setting {@code timetable.api.base} takes. */
  public String apiBase() {
    return base() + "/apis/area/";
  }

  /** Points the app's settings (its hosts, see README) at this stand-in. */
  public void pointAppHere() {
    System.setProperty("timetable.api.base", apiBase());
    for (String host : new String[] {"chat", "book", "site", "share", "upload"}) {
      System.setProperty("timetable." + host + ".base", base());
    }
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) throws IOException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("backend stand-in on " + s.apiBase());
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (!path.endsWith("/index.php")) {
      for (Map.Entry<String, HttpHandler> p : pages.entrySet()) {
        if (path.startsWith(p.getKey())) {
          p.getValue().handle(ex);
          return;
        }
      }
    }
    try {
      Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
      String token = ex.getRequestHeaders().getFirst("Gsauthorization");
      Request req = new Request(store, token);
      readBody(ex, req);
      Endpoint e = endpoints.get(query.get("c") + "&" + query.get("a"));
      if (e == null) {
        reply(ex, 404, GSON.toJson(result(404, "no such endpoint: " + ex.getRequestURI(), null)));
        return;
      }
      Object data;
      Map<String, Object> body;
      try {
        synchronized (store) {
          data = e.handle(req);
        }
        body = result(200, "ok", data);
      } catch (Failure f) {
        body = result(f.code, f.getMessage(), null);
      }
      reply(ex, 200, GSON.toJson(body));
    } catch (RuntimeException err) {
      reply(ex, 500, GSON.toJson(result(500, String.valueOf(err), null)));
    }
  }

  static Map<String, Object> result(int code, String msg, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("code", code);
    m.put("msg", msg);
    m.put("data", data);
    return m;
  }

  public static void reply(HttpExchange ex, int status, String json) throws IOException {
    send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
  }

  /** Answers with these bytes as the content type given. */
  public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static void readBody(HttpExchange ex, Request req) throws IOException {
    byte[] body;
    try (InputStream in = ex.getRequestBody()) {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      in.transferTo(buf);
      body = buf.toByteArray();
    }
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    if (type != null && type.startsWith("multipart/form-data")) {
      Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req.fields, req.files);
    } else {
      req.fields.putAll(parse(new String(body, StandardCharsets.UTF_8)));
    }
  }

  static Map<String, String> parse(String form) {
    Map<String, String> m = new HashMap<>();
    if (form == null || form.isEmpty()) return m;
    for (String pair : form.split("&")) {
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i);
      String v = i < 0 ? "" : pair.substring(i + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }
}
