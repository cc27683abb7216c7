package server;

/** Vip&*: WeChat Pay orders and VIP codes; nothing the app sends makes a user VIP. */
public class Vip {
  Vip(StubServer s) {
  }
}
