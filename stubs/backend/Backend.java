// Stand-in for the app's backend (not available): starts its HTTP API and IM server, sharing one State, on loopback.
package backend;

/**
 * The backend stand-in. Tests call start() and point the app at apiBaseUrl(), imHost() and imPort() (Settings
 * "SETTING_API_URL", "SETTING_IM_HOST", "SETTING_IM_PORT"); main() runs it beside the app and prints where.
 */
public class Backend {
    static final String HOST = "127.0.0.1";

    private static State state;
    private static ImServer im;
    private static HttpApi http;
    private static int imPort;

    /** Starts both sides on free ports, with fresh state (stopping a running one first). */
    public static synchronized void start() {
        stop();
        state = new State();
        im = new ImServer(state);
        imPort = im.start();
        http = new HttpApi(state, im);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop();
            im.stop();
            http = null;
        }
    }

    /** "http://127.0.0.1:<port>/". */
    public static String apiBaseUrl() {
        return http.base;
    }

    public static String imHost() {
        return HOST;
    }

    public static int imPort() {
        return imPort;
    }

    /** The last SMS code issued for the phone (what the user would read on it), or null. */
    public static String smsCode(String phone) {
        return http.smsCode(phone);
    }

    /** The shared state, for a test to check what the backend received. */
    public static State state() {
        return state;
    }

    public static void main(String[] args) {
        start();
        System.out.println("API " + apiBaseUrl());
        System.out.println("IM " + imHost() + " " + imPort());
    }
}
