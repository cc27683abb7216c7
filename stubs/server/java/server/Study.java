package server;

/** Study&*: study rooms and seats, sessions taking a seat until they stop. */
public class Study {
  Study(StubServer s) {
  }
}
