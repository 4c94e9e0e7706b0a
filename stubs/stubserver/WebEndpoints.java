// Stand-in backend (not the product's code): the endpoints of the Web part on StubServer.
package stubserver;

final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(StubServer server) {
    }
}
