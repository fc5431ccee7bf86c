package stubs;

/** Test code alone: plays the user who pays, so that the WeChat Pay stand-in reports the order paid. */
public final class Payer {
    private Payer() {
    }

    public static void pay(WxPayServer server, String orderCode) {
        server.orders.put(orderCode, true);
    }
}
