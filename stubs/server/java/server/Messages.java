package server;

/** Message&*: each user's messages and read flags (issue: account). */
public class Messages {
  Messages(StubServer s) {
  }
}
