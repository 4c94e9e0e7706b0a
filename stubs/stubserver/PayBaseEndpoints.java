// Stand-in backend (not the product's code): the endpoints of the PayBase part on StubServer.
package stubserver;

final class PayBaseEndpoints {
    private PayBaseEndpoints() {
    }

    static void register(StubServer server) {
    }
}
