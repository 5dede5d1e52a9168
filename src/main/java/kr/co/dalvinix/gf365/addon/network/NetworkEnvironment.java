/*
 * Holds the HTTP method names and header values as constants, plus per-request settings: url,
 * method, encoding and two timeouts. Each constructor fills any setting it isn't given with POST,
 * UTF-8 and 5000.
 */
package kr.co.dalvinix.gf365.addon.network;

/**
 * Network environment constants
 */
public class NetworkEnvironment {
    /**
     * NetworkConnector.execute compares its method with these two ignoring case, so "get" also
     * takes the GET path.
     */
    public static final String METHOD_POST					= "POST";
    public static final String METHOD_GET					= "GET";

    /**
     * Header values that NetworkThread adds to every request.
     */
    public static final String HEADER_CONTENT_TYPE			= "application/json";
    public static final String HEADER_ACCEPT				= "*/*";

    public String url;
    public String method;
    public String encoding;
    public int soTimeout;
    public int connectionTimeout;

    public NetworkEnvironment(String url) {
        this.url = url;
        this.method = METHOD_POST;
        this.encoding = "UTF-8";
        // Both timeouts default to 5000 here, while NetworkConnector defaults to 10000.
        this.soTimeout = 5000;
        this.connectionTimeout = 5000;
    }

    public NetworkEnvironment(String url, String method) {
        this.url = url;
        this.method = method;
        this.encoding = "UTF-8";
        this.soTimeout = 5000;
        this.connectionTimeout = 5000;
    }

    public NetworkEnvironment(String url, String method, String encoding) {
        this.url = url;
        this.method = method;
        this.encoding = encoding;
        this.soTimeout = 5000;
        this.connectionTimeout = 5000;
    }
}
