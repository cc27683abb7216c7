package server;

/** Todo&*: each user's to-dos. */
public class Todos {
  Todos(StubServer s) {
  }
}
