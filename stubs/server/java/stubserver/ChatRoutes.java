/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 */
package stubserver;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer s) {
    }
}
