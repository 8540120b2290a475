package apiserver;

/**
 * The commands of the home tabs, the explore tab, and the category, ranking and topic screens.
 */
final class HomeCommands {

    private HomeCommands() {
    }

    static void register(ApiServer server) {
    }
}
