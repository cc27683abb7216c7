package server;

/** AIChat&getPrompts and the chat server's POST /chat stream. */
public class Chat {
  Chat(StubServer s) {
  }
}
