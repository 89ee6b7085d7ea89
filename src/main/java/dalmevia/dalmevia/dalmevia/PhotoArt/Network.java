package dalmevia.dalmevia.dalmevia.PhotoArt;

/** The photo-art server's session: {"status":"0","data":{"sessionId":..,"validUntil":..}}. */
public class Network {
    static final String SESSION_URL = "http://photoart-server.example/Session/session.php";

    /** The server's answer, or null when it cannot be reached. Call it off the main thread. */
    public static String getSessionToken() {
        return new HttpHandler().makeServiceCall(SESSION_URL);
    }
}
