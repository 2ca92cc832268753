/*
 * Unit tests of the URLs ImageUrlManager builds, run with no server. They check the endpoint path,
 * the query parameters, the switch to the authenticated and debug endpoints, and the rejection of
 * null path values.
 */
package com.quaravo.consultaimagenesarticulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quaravo.consultaimagenesarticulos.constants.Handler;
import com.quaravo.consultaimagenesarticulos.constants.ImageSize;
import com.quaravo.consultaimagenesarticulos.constants.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ImageUrlManagerTest {

    private static String url(Handler[] handlers, String campana, Integer ano, Integer modelo, Integer calidad,
                              ImageUrlManager.OptionalParameters optionalParameters) {
        return ImageUrlManager.getUrlImageToWebService("http://h", handlers, 1, ano, campana, 123, 2,
                modelo, calidad, ImageSize.IMAGE_SIZE.BIG, null, optionalParameters);
    }

    private static String url(Handler[] handlers, ImageUrlManager.OptionalParameters optionalParameters) {
        return url(handlers, "V", 2020, 12, 5, optionalParameters);
    }

    private static Set<String> query(String url) {
        // Collects the query entries into a set so the tests do not depend on parameter order.
        return new HashSet<String>(Arrays.asList(url.substring(url.indexOf('?') + 1).split("&")));
    }

    private static String path(String url) {
        // Assumes the URL has a '?'; without one, indexOf gives -1 and substring throws.
        return url.substring(0, url.indexOf('?'));
    }

    @Test
    public void plainEndpointJoinsHandlersAndLeavesOutNullParameters() {
        String url = url(new Handler[]{Handler.EMCC, Handler.MAMC}, null);

        // The path carries campana, ano, modelo and calidad in that order after the endpoint.
        assertEquals("http://h/services/rest/image/V/2020/12/5", path(url));
        // No optional parameters were given, so only these five entries appear; the handlers are
        // joined with commas in array order.
        assertEquals(new HashSet<String>(Arrays.asList("handlers=EMCC,MAMC", "cad=1", "prod=123", "tsec=2", "s=BIG")),
                query(url));
    }

    @Test
    public void handlerNeedingAuthenticationUsesAuthenticatedEndpoints() {
        // One handler needing authentication among others is enough to move the whole request to
        // the authenticated endpoint.
        assertEquals("http://h/authservices/rest/image/V/2020/12/5",
                path(url(new Handler[]{Handler.EMCC, Handler.MAPRIVATE}, null)));

        String debug = url(new Handler[]{Handler.LIVELINK},
                new ImageUrlManager.OptionalParameters().appendUserLoginDebugMode("user1"));
        assertEquals("http://h/authservices/rest/imageDebugMode/V/2020/12/5", path(debug));
        // The login parameter must come last in the query, not just anywhere in it.
        assertTrue(debug.endsWith("&login=user1"));
    }

    @Test
    public void optionalParametersAreAddedWhenSet() {
        Set<String> query = query(url(new Handler[]{Handler.EMCC}, new ImageUrlManager.OptionalParameters()
                .appendColor(7).appendView(ImageView.IMAGE_VIEW.FRONT).appendRawView("RAW1")));

        assertTrue(query.containsAll(Arrays.asList("c=7", "v=FRONT", "rv=RAW1")));
    }

    @Test
    public void nullPathParameterIsRejectedByName() {
        Handler[] handlers = {Handler.EMCC};
        // Each row holds the expected parameter name followed by campana, ano, modelo and calidad,
        // with only that name's value null.
        Object[][] cases = {
                {"campana", null, 2020, 12, 5},
                {"ano", "V", null, 12, 5},
                {"modelo", "V", 2020, null, 5},
                {"calidad", "V", 2020, 12, null},
        };
        for (Object[] c : cases) {
            try {
                url(handlers, (String) c[1], (Integer) c[2], (Integer) c[3], (Integer) c[4], null);
                fail("no exception for null " + c[0]);
            } catch (IllegalArgumentException e) {
                // The message must contain the name in single quotes, for example 'ano'.
                assertTrue(e.getMessage(), e.getMessage().contains("'" + c[0] + "'"));
            }
        }
    }
}
