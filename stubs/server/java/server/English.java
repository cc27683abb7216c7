package server;

/** English&*: word books and words from a data file, plans and study records per user. */
public class English {
  English(StubServer s) {
  }
}
