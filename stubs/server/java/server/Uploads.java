package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/**
 * Common&uploadImageMulti, AdapterV2&*: stored uploads served back, photo recognition.
 * Reading courses out of a photo is an OCR service that can't be had: here a recognition advances
 * 25% a poll and ends with the courses a test handed over in {@link #nextCourses} before the
 * upload (else none).
 */
public class Uploads {
  /** One photo being read. */
  static class Recognition {
    int owner;
    int percent;
    List<Timetables.Course> courses;
  }

  /** Stored files by name, served at /upload/<name> and /apis/area/upload/<name>. */
  public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
  /** What the next uploaded photo will be read as (set by a test). */
  public final List<Timetables.Course> nextCourses = new ArrayList<>();
  final Map<String, Recognition> recognitions = new LinkedHashMap<>();
  private int next = 1;

  Uploads(StubServer s) {
    s.on("Common", "uploadImageMulti", req -> {
      req.user();
      List<Map<String, Object>> list = new ArrayList<>();
      int ok = 0;
      for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
        String origin = f.getKey().substring(f.getKey().indexOf(':') + 1);
        boolean image = f.getValue().length > 0 && origin.matches("(?i).*\\.(png|jpe?g)");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", image);
        m.put("originFileName", origin);
        m.put("url", image ? s.base() + "/upload/" + store(origin, f.getValue()) : null);
        list.add(m);
        if (image) ok++;
      }
      if (list.isEmpty()) throw new Failure(400, "没有上传文件");
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("successCount", ok);
      m.put("allCount", req.getInt("c", list.size()));
      m.put("files", list);
      return m;
    });
    s.on("AdapterV2", "uploadTimetableImage", req -> {
      Store.User u = byToken(req);
      byte[] photo = null;
      String origin = "";
      for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
        if (f.getKey().startsWith("file:")) {
          photo = f.getValue();
          origin = f.getKey().substring(5);
        }
      }
      if (photo == null || photo.length == 0) throw new Failure(400, "没有收到图片");
      Recognition r = new Recognition();
      r.owner = u.id;
      r.courses = new ArrayList<>(nextCourses);
      String requestId = "req" + next;
      recognitions.put(requestId, r);
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("path", store(origin, photo));
      m.put("exists", "00");
      m.put("requestId", requestId);
      return m;
    });
    s.on("AdapterV2", "getTableRecognitionResult", req -> {
      Store.User u = byToken(req);
      Recognition r = recognitions.get(req.get("requestId"));
      if (r == null || r.owner != u.id) throw new Failure(404, "识别请求不存在");
      r.percent = Math.min(100, r.percent + 25);
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("percent", r.percent);
      m.put("origin", r.percent == 100 ? StubServer.GSON.toJson(r.courses) : null);
      m.put("parseModels", r.percent == 100 ? r.courses : null);
      return m;
    });
    s.onPath("/upload/", this::serve);
    s.onPath("/apis/area/upload/", this::serve);
  }

  /** Stores a file under a new name and answers that name. */
  public String store(String origin, byte[] bytes) {
    String name = (next++) + "-" + origin.replaceAll("[^A-Za-z0-9._-]", "_");
    files.put(name, bytes);
    return name;
  }

  /**
   * These calls carry the token as a field, not in the header; the photo's parts come through
   * Retrofit's Gson converter, so there it is a JSON string (in quotes).
   */
  private static Store.User byToken(StubServer.Request req) {
    Store.User u = req.store.userByToken(req.get("token").replace("\"", ""));
    if (u == null) throw new Failure(367, "登录已过期，请重新登录");
    return u;
  }

  private void serve(com.sun.net.httpserver.HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    byte[] bytes = files.get(path.substring(path.lastIndexOf('/') + 1));
    if (bytes == null) {
      ex.sendResponseHeaders(404, -1);
      ex.close();
      return;
    }
    StubServer.send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
  }
}
