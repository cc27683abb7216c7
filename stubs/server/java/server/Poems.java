package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Poems&*, Search&searchPoems/searchPoemTips: poems and their writers seeded from poems.txt, each
 * user's follows (newest first). Lists are pages of the matching poems; searches match a poem's
 * title, text, writer or tags and a writer's name.
 */
public class Poems {
  public final List<Map<String, String>> poems = new ArrayList<>();
  public final Map<String, String> writers = new LinkedHashMap<>();
  public final List<String> days = new ArrayList<>();
  /** user id → followed poem ids, newest first */
  public final Map<Integer, List<Integer>> follows = new HashMap<>();

  Poems(StubServer s) {
    Map<String, String> poem = null;
    for (String line : StubServer.data("poems.txt").split("\n")) {
      if (line.startsWith("#")) continue;
      if (line.isBlank()) {
        poem = null;
        continue;
      }
      int c = line.indexOf(": ");
      String k = line.substring(0, c), v = line.substring(c + 2).trim();
      if (k.equals("days")) days.addAll(Arrays.asList(v.split(",")));
      else if (k.equals("writer")) writers.put(v.split(" \\| ")[0], v.split(" \\| ")[1]);
      else {
        if (poem == null) {
          poem = new HashMap<>();
          poem.put("poemId", String.valueOf(poems.size() + 1));
          poems.add(poem);
        }
        poem.put(k, v.replace('|', '\n'));
      }
    }

    s.on("Poems", "getPoems", req -> {
      Store.User u = req.user();
      String type = req.get("type");
      List<Map<String, String>> found = new ArrayList<>();
      if (type.equals("attention")) {
        for (int id : followed(u)) found.add(poems.get(id - 1));
      } else {
        for (Map<String, String> p : poems) {
          if (type.equals("all") || tags(p).contains(type)) found.add(p);
        }
      }
      List<Object> page = new ArrayList<>();
      for (Map<String, String> p : req.page(found, 20)) page.add(model(p, u, false));
      return page;
    });
    s.on("Poems", "getPoemDetail", req -> model(poem(req), req.user(), true));
    s.on("Poems", "attentionPoem", req -> {
      Store.User u = req.user();
      Map<String, String> p = poem(req);
      Integer id = Integer.valueOf(p.get("poemId"));
      followed(u).remove(id);
      if (req.get("enable").equals("1")) followed(u).add(0, id);
      return model(p, u, false);
    });
    s.on("Search", "searchPoems", req -> {
      Store.User u = req.user();
      String key = req.get("key").trim();
      List<Map<String, String>> found = new ArrayList<>();
      for (Map<String, String> p : poems) {
        if (!key.isEmpty() && (p.get("title") + p.get("content") + p.get("author") + p.get("tags")).contains(key)) found.add(p);
      }
      List<Object> list = new ArrayList<>();
      for (Map<String, String> p : req.page(found, 20)) list.add(model(p, u, false));
      List<Object> authors = new ArrayList<>();
      for (String name : writers.keySet()) {
        if (!key.isEmpty() && name.contains(key) && req.getInt("page", 1) == 1) authors.add(author(name));
      }
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("poems", list);
      m.put("authors", authors);
      return m;
    });
    s.on("Search", "searchPoemTips", req -> {
      req.user();
      Map<String, Integer> counts = new LinkedHashMap<>();
      for (Map<String, String> p : poems) {
        for (String t : tags(p)) counts.merge(t, 1, Integer::sum);
      }
      List<String> all = new ArrayList<>(), dayTags = new ArrayList<>();
      for (String t : counts.keySet()) (days.contains(t) ? dayTags : all).add(t);
      List<String> top = new ArrayList<>(all);
      top.sort((a, b) -> counts.get(b) - counts.get(a));
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("authors", tips(new ArrayList<>(writers.keySet())));
      m.put("poemTypes", tips(top.subList(0, Math.min(6, top.size()))));
      m.put("poemAllTypes", tips(all));
      m.put("poemDayTypes", tips(dayTags));
      return m;
    });
  }

  public List<Integer> followed(Store.User u) {
    return follows.computeIfAbsent(u.id, k -> new ArrayList<>());
  }

  private Map<String, String> poem(StubServer.Request req) {
    int id = req.getInt("poemId", 0);
    if (id < 1 || id > poems.size()) throw new StubServer.Failure(404, "诗词不存在");
    return poems.get(id - 1);
  }

  private static List<String> tags(Map<String, String> p) {
    return Arrays.asList(p.get("tags").split(","));
  }

  /** A PoemModel: its tags as a JSON list in "type"; the detail adds translation, notes, appreciation. */
  private Map<String, Object> model(Map<String, String> p, Store.User u, boolean detail) {
    Map<String, Object> m = new LinkedHashMap<>();
    int id = Integer.parseInt(p.get("poemId"));
    m.put("poemId", id);
    for (String k : new String[] {"title", "content", "author", "dynasty"}) m.put(k, p.get(k));
    if (detail) {
      for (String k : new String[] {"translate", "remark", "shangxi"}) m.put(k, p.get(k));
    }
    m.put("authorInfo", author(p.get("author")));
    m.put("attention", followed(u).contains(id));
    m.put("type", StubServer.GSON.toJson(tags(p)));
    return m;
  }

  private Map<String, Object> author(String name) {
    Map<String, Object> a = new LinkedHashMap<>();
    a.put("writerId", new ArrayList<>(writers.keySet()).indexOf(name) + 1);
    a.put("name", name);
    a.put("simpleIntro", writers.get(name));
    return a;
  }

  private static List<Object> tips(List<String> words) {
    List<Object> list = new ArrayList<>();
    for (String w : words) {
      Map<String, String> t = new LinkedHashMap<>();
      t.put("searchWord", w);
      t.put("displayWord", w);
      list.add(t);
    }
    return list;
  }
}
