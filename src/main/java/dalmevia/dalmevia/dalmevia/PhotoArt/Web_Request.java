package dalmevia.dalmevia.dalmevia.PhotoArt;

/** A request whose answer nobody reads (the device registration). */
public class Web_Request {
    public String makeWebServiceCall(String url, int method) {
        return new HttpHandler().makeServiceCall(url);
    }
}
