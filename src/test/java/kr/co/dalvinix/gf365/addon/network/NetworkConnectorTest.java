/*
 * Checks that NetworkConnector URL-encodes its form and query parameters.
 */
package kr.co.dalvinix.gf365.addon.network;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/** Form and query parameters reach the server as sent. */
public class NetworkConnectorTest {
    @Test
    public void parametersAreUrlEncoded() throws Exception {
        NetworkConnector connector = new NetworkConnector("https://c.gamefestival365.co.kr/find?x=1");
        Map<String, String> parameter = Map.of("name", "a&b=c d 가");

        // Each pair becomes name=value& with the trailing & kept: & becomes %26, = becomes %3D, a
        // space becomes +, and 가 becomes its three UTF-8 bytes %EA%B0%80.
        assertEquals("name=a%26b%3Dc+d+%EA%B0%80&", connector.makeHttpPostRequest(parameter));
        assertEquals("https://c.gamefestival365.co.kr/find?x=1&name=a%26b%3Dc+d+%EA%B0%80&", connector.makeHttpGetRequest(parameter));
    }
}
