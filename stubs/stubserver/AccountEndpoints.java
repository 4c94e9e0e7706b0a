// Stand-in backend (not the product's code): the endpoints of the Account part on StubServer.
package stubserver;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
    }
}
