// Stand-in backend (not the product's code): the endpoints of the Yoda part on StubServer.
package stubserver;

final class YodaEndpoints {
    private YodaEndpoints() {
    }

    static void register(StubServer server) {
    }
}
