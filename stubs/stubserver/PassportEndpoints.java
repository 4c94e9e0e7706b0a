// Stand-in backend (not the product's code): the endpoints of the Passport part on StubServer.
package stubserver;

final class PassportEndpoints {
    private PassportEndpoints() {
    }

    static void register(StubServer server) {
    }
}
