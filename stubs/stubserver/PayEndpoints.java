// Stand-in backend (not the product's code): the endpoints of the Pay part on StubServer.
package stubserver;

final class PayEndpoints {
    private PayEndpoints() {
    }

    static void register(StubServer server) {
    }
}
