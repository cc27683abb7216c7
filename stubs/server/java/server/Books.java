/*
 * Loads books.txt into the catalogue, then serves the search, detail and cover pages from it and
 * registers the Book calls. Search matches the key against title, author, press and ISBN joined,
 * reports the page count rounded up (21 hits give 2) and links each hit to its 1-based catalogue
 * position, which is what the detail page reads back. A cover is a plain 60×84 PNG in the book's
 * theme colour, grey with 404 when the ISBN is unknown. checkBookInfo assigns bids in order from 1
 * and must come before getBookDetail or updateBookShelfStatus, which fail with 404 for an
 * unregistered bid.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * The book catalogue site and Book&*. The site (GET /So/Search/Index?key=&offset=<page>, GET
 * /So/Book/Detail/<n>, covers at /covers/<isbn>.png) serves HTML pages from books.txt, 20 books a
 * page, with the selectors the app's scraper reads. Book&checkBookInfo registers a scraped book
 * (one bid per ISBN); each user's shelf is kept here.
 */
public class Books {
  static final int PAGE = 20;
  public final List<Map<String, String>> catalogue = new ArrayList<>();
  /** bid → the registered book (a BookModel) */
  public final Map<Integer, Map<String, Object>> registered = new LinkedHashMap<>();
  /** user id → bids on the shelf */
  public final Map<Integer, Set<Integer>> shelves = new HashMap<>();

  Books(StubServer s) {
    for (String line : StubServer.data("books.txt").split("\n")) {
      if (line.startsWith("#") || line.isBlank()) continue;
      String[] f = line.split(" \\| ");
      Map<String, String> b = new LinkedHashMap<>();
      String[] keys = {"title", "author", "press", "year", "isbn", "themeColor", "info"};
      for (int i = 0; i < keys.length; i++) b.put(keys[i], f[i].trim());
      catalogue.add(b);
    }

    s.onPath("/So/Search/Index", ex -> {
      Map<String, String> q = StubServer.parse(ex.getRequestURI().getRawQuery());
      String key = q.getOrDefault("key", "").trim();
      List<Map<String, String>> found = new ArrayList<>();
      for (Map<String, String> b : catalogue) {
        if (!key.isEmpty() && (b.get("title") + b.get("author") + b.get("press") + b.get("isbn")).contains(key)) found.add(b);
      }
      int page = Math.max(1, parseInt(q.get("offset")));
      StringBuilder html = new StringBuilder("<html><body><input type=\"hidden\" id=\"hid_page\" value=\"")
          .append((found.size() + PAGE - 1) / PAGE).append("\">\n");
      for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
        Map<String, String> b = found.get(i);
        html.append("<div class=\"pro-list\"><div class=\"p-img\"><img src=\"").append(s.base()).append("/covers/")
            .append(b.get("isbn")).append(".png\"></div><div class=\"p-text\"><a title=\"").append(b.get("title"))
            .append("\" href=\"/So/Book/Detail/").append(catalogue.indexOf(b) + 1).append("\">").append(b.get("title"))
            .append("</a></div><div class=\"p-author\" title=\"").append(b.get("author")).append("\">").append(b.get("author"))
            .append("</div><div class=\"p-public\">").append(b.get("press")).append("</div><div class=\"p-isbn\">ISBN:")
            .append(b.get("isbn")).append("</div><div class=\"p-isbn\">").append(b.get("year")).append("</div></div>\n");
      }
      page(ex, 200, html.append("</body></html>").toString());
    });
    s.onPath("/So/Book/Detail/", ex -> {
      int n = parseInt(ex.getRequestURI().getPath().substring("/So/Book/Detail/".length()));
      if (n < 1 || n > catalogue.size()) {
        page(ex, 404, "<html><body>not found</body></html>");
        return;
      }
      Map<String, String> b = catalogue.get(n - 1);
      page(ex, 200, "<html><body><h1>" + b.get("title") + "</h1><div class=\"field_1\"><p>" + b.get("info") + "</p></div></body></html>");
    });
    s.onPath("/covers/", ex -> {
      String isbn = ex.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
      Map<String, String> b = catalogue.stream().filter(x -> x.get("isbn").equals(isbn)).findFirst().orElse(null);
      BufferedImage img = new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics g = img.getGraphics();
      g.setColor(Color.decode(b == null ? "#888888" : b.get("themeColor")));
      g.fillRect(0, 0, 60, 84);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(img, "png", png);
      StubServer.send(ex, b == null ? 404 : 200, "image/png", png.toByteArray());
    });

    s.on("Book", "checkBookInfo", req -> {
      String isbn = req.get("isbn").trim();
      if (isbn.isEmpty() || req.get("title").isBlank()) throw new StubServer.Failure(400, "图书信息不完整");
      for (Map<String, Object> b : registered.values()) {
        if (isbn.equals(b.get("isbn"))) return b;
      }
      Map<String, Object> b = new LinkedHashMap<>();
      b.put("bid", registered.size() + 1);
      b.put("title", req.get("title"));
      b.put("author", req.get("author"));
      b.put("chubanshe", req.get("press"));
      b.put("year", req.get("year"));
      b.put("isbn", isbn);
      b.put("info", req.get("info"));
      b.put("imgUrl", req.get("imgUrl"));
      b.put("theme", req.get("theme"));
      String color = "#5B7DB1";
      for (Map<String, String> c : catalogue) {
        if (c.get("isbn").equals(isbn)) color = c.get("themeColor");
      }
      b.put("themeColor", color);
      b.put("buyUrl", "https://search.jd.com/Search?keyword=" + isbn);
      registered.put((Integer) b.get("bid"), b);
      return b;
    });
    s.on("Book", "getBookDetail", req -> {
      Store.User u = user(req);
      Map<String, Object> b = book(req);
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("books", b);
      m.put("inBookShelf", shelf(u).contains((Integer) b.get("bid")));
      return m;
    });
    s.on("Book", "updateBookShelfStatus", req -> {
      Store.User u = user(req);
      Integer bid = (Integer) book(req).get("bid");
      switch (req.get("status")) {
        case "addBookShelf": shelf(u).add(bid); break;
        case "removeBookShelf": shelf(u).remove(bid); break;
        default: throw new StubServer.Failure(400, "未知操作");
      }
      return null;
    });
  }

  public Set<Integer> shelf(Store.User u) {
    return shelves.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
  }

  /** These calls carry the token as a field, not in the header. */
  private static Store.User user(StubServer.Request req) {
    Store.User u = req.store.userByToken(req.get("token"));
    return u != null ? u : req.user();
  }

  private Map<String, Object> book(StubServer.Request req) {
    Map<String, Object> b = registered.get(req.getInt("bid", 0));
    if (b == null) throw new StubServer.Failure(404, "图书不存在");
    return b;
  }

  private static int parseInt(String s) {
    try {
      return Integer.parseInt(s == null ? "" : s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static void page(com.sun.net.httpserver.HttpExchange ex, int status, String html) throws IOException {
    StubServer.send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
  }
}
