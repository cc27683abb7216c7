package server;

/** Poems&*, Search&searchPoems/searchPoemTips: poems seeded from a data file, follows per user. */
public class Poems {
  Poems(StubServer s) {
  }
}
