package server;

/** Qinglv&*: invite codes, bound couples, their anniversary and posts. */
public class Couples {
  Couples(StubServer s) {
  }
}
