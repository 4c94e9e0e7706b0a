// Stand-in backend (not the product's code): the endpoints of the Platform part on StubServer.
package stubserver;

final class PlatformEndpoints {
    private PlatformEndpoints() {
    }

    static void register(StubServer server) {
    }
}
