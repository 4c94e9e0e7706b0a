// Stand-in backend (not the product's code): the endpoints of the QuickPass part on StubServer.
package stubserver;

final class QuickPassEndpoints {
    private QuickPassEndpoints() {
    }

    static void register(StubServer server) {
    }
}
