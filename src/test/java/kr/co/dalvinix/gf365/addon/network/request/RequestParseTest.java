/*
 * Runs each request type's parseResult on a reply that breaks its format. Null constructor
 * arguments are enough because only the reply text is read.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules that the jobs rest on: anything but a well-formed answer gives -999. */
@RunWith(RobolectricTestRunner.class)
public class RequestParseTest {
    @Test
    public void malformedRepliesGiveMinus999() {
        assertEquals(-999, new UdidRequest(null, null).parseResult("{\"msg\":\"ok\"}"));
        // An id reply needs a code as well as data.gameRegId, and a null data fails too.
        assertEquals(-999, new EventIdRequest(null, null).parseResult("{\"data\":{\"gameRegId\":\"5\"}}"));
        assertEquals(-999, new EventIdRequest(null, null).parseResult("{\"code\":0,\"data\":null}"));
        // An empty osversioninfo, with no nState in it, is rejected even with code 0.
        assertEquals(-999, new StateRequest(null, null).parseResult("{\"code\":0,\"osversioninfo\":{}}"));
        assertEquals(-999, new EvtTokenRequest(null, null).parseResult("<html>502 Bad Gateway</html>"));
    }
}
