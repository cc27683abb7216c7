package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * English&*: word books and words from words.txt; each user's plan (made on first use with the
 * first book) and study records. A word learnt today ("newWord") comes back for review ("revise")
 * after 1, 2, 4, 7 and 15 days, its reviseTag counting the reviews done.
 */
public class English {
  static final int[] INTERVALS = {1, 2, 4, 7, 15};

  /** A word book: its words, in order, and how many new words a day its plan asks for. */
  public static class Book {
    public String id, title, tags;
    public int daily;
    public final List<Map<String, Object>> words = new ArrayList<>();
  }

  public static class Plan {
    public int planId;
    public Book book;
    public int daily;
  }

  /** One studied word: the day it was learnt, reviews done and the day of the last one. */
  public static class Record {
    public LocalDate learnt, revised;
    public int tag;

    public LocalDate due() {
      return tag >= INTERVALS.length ? LocalDate.MAX : (revised == null ? learnt : revised).plusDays(INTERVALS[tag]);
    }
  }

  public final Map<String, Book> books = new LinkedHashMap<>();
  public final Map<Integer, Plan> plans = new HashMap<>();
  /** user id → word id → record */
  public final Map<Integer, Map<Integer, Record>> records = new HashMap<>();
  private int nextPlan = 1;

  English(StubServer s) {
    Book book = null;
    for (String line : StubServer.data("words.txt").split("\n")) {
      if (line.startsWith("#") || line.isBlank()) continue;
      String[] f = line.split(" \\| ");
      if (line.startsWith("book: ")) {
        book = new Book();
        book.id = f[0].substring(6);
        book.title = f[1];
        book.tags = f[2];
        book.daily = Integer.parseInt(f[3].trim());
        books.put(book.id, book);
        continue;
      }
      Map<String, Object> w = new LinkedHashMap<>();
      w.put("wordId", books.values().stream().mapToInt(b -> b.words.size()).sum() + 1);
      w.put("word", f[0]);
      w.put("usphone", f[1]);
      w.put("ukphone", f[1]);
      w.put("trans", f[2]);
      String[] sen = f[3].split(" = "), ph = f[4].split(" = ");
      w.put("extraInfo", StubServer.GSON.toJson(Map.of(
          "sentence", Map.of("desc", "例句", "sentences", List.of(Map.of("sContent", sen[0], "sCn", sen[1]))),
          "phrase", Map.of("desc", "短语", "phrases", List.of(Map.of("pContent", ph[0], "pCn", ph[1]))))));
      book.words.add(w);
    }

    s.on("English", "getDoingPlan", req -> {
      Store.User u = req.user();
      Plan p = plan(u);
      Map<String, Object> m = counts(u, p);
      m.put("planId", p.planId);
      m.put("bookId", p.book.id);
      m.put("title", p.book.title);
      m.put("wordNum", p.book.words.size());
      m.put("tags", p.book.tags);
      m.put("hasPlan", true);
      return m;
    });
    s.on("English", "getTodayWords", req -> {
      Store.User u = req.user();
      Plan p = plan(u);
      Map<String, Object> m = counts(u, p);
      int limit = Math.max(1, req.getInt("limit", 10));
      int newLeft = p.daily - (int) m.get("todayFinishCount");
      Map<Integer, Record> recs = records(u);
      List<Map<String, Object>> batch = new ArrayList<>();
      for (Map<String, Object> w : p.book.words) {
        Record r = recs.get((Integer) w.get("wordId"));
        if (r != null && dueToday(r) && batch.size() < limit) batch.add(word(w, "revise", r.tag));
      }
      for (Map<String, Object> w : p.book.words) {
        if (!recs.containsKey((Integer) w.get("wordId")) && newLeft-- > 0 && batch.size() < limit) batch.add(word(w, "newWord", 0));
      }
      m.put("newWords", batch);
      return m;
    });
    s.on("English", "studyWord", req -> {
      Store.User u = req.user();
      Plan p = plan(u);
      if (req.getInt("planId", 0) != p.planId) throw new StubServer.Failure(400, "学习计划不存在");
      int id = req.getInt("wordId", 0);
      if (p.book.words.stream().noneMatch(w -> w.get("wordId").equals(id))) throw new StubServer.Failure(400, "单词不存在");
      Map<Integer, Record> recs = records(u);
      Record r = recs.get(id);
      if (req.get("type").equals("newWord")) {
        if (r == null) {
          r = new Record();
          r.learnt = LocalDate.now();
          recs.put(id, r);
        }
      } else {
        if (r == null || !dueToday(r)) throw new StubServer.Failure(400, "该单词今天无需复习");
        r.tag = req.getInt("reviseTag", r.tag) + 1;
        r.revised = LocalDate.now();
      }
      return null;
    });
    s.on("English", "getWords", req -> {
      req.user();
      Book b = books.get(req.get("bookId"));
      if (b == null) throw new StubServer.Failure(404, "单词书不存在");
      List<Object> page = new ArrayList<>();
      for (Map<String, Object> w : req.page(b.words, 20)) page.add(word(w, "newWord", 0));
      return page;
    });
  }

  public Plan plan(Store.User u) {
    return plans.computeIfAbsent(u.id, k -> {
      Plan p = new Plan();
      p.planId = nextPlan++;
      p.book = books.values().iterator().next();
      p.daily = p.book.daily;
      return p;
    });
  }

  public Map<Integer, Record> records(Store.User u) {
    return records.computeIfAbsent(u.id, k -> new HashMap<>());
  }

  /** Due for review today and not yet reviewed today. */
  static boolean dueToday(Record r) {
    LocalDate today = LocalDate.now();
    return r.learnt.isBefore(today) && !today.equals(r.revised) && !r.due().isAfter(today);
  }

  private Map<String, Object> counts(Store.User u, Plan p) {
    LocalDate today = LocalDate.now();
    int finish = 0, todayNew = 0, due = 0, revised = 0;
    for (Map<String, Object> w : p.book.words) {
      Record r = records(u).get((Integer) w.get("wordId"));
      if (r == null) continue;
      finish++;
      if (today.equals(r.learnt)) todayNew++;
      if (today.equals(r.revised)) revised++;
      else if (dueToday(r)) due++;
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("wordCount", p.daily);
    m.put("finishCount", finish);
    m.put("todayFinishCount", todayNew);
    m.put("todayReviseCount", due + revised);
    m.put("todayFinishReviseCount", revised);
    m.put("todayDate", today.toString());
    return m;
  }

  private static Map<String, Object> word(Map<String, Object> w, String type, int tag) {
    Map<String, Object> m = new LinkedHashMap<>(w);
    m.put("type", type);
    m.put("reviseTag", tag);
    return m;
  }
}
