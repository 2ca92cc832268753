/*
 * Fetches an image with an HTTP GET authenticated through SPNEGO, using the Apache HttpClient 4
 * API. The constructor builds one client and one context per instance. SPNEGO is the only
 * preferred scheme, and a NegotiateScheme factory is registered both on the client and in the
 * context's registry. Negotiate credentials cover any scope, circular redirects are allowed and
 * requests use HTTP/1.0. getImage reuses the client and context on every call and turns a non-200
 * status, a missing body or any exception into null.
 */
package com.quaravo.consultaimagenesarticulos.client;

import com.quaravo.http.auth.NegotiateCredentials;
import com.quaravo.http.auth.NegotiateScheme;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.auth.AuthScope;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.AllClientPNames;
import org.apache.http.client.params.AuthPolicy;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultTargetAuthenticationHandler;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthClient implements ImageClient {

    private final static Logger LOGGER = LoggerFactory.getLogger(AuthClient.class);

    private final DefaultHttpClient httpClient;
    private final BasicHttpContext context;

    public AuthClient() {
        AuthSchemeFactory negotiateFactory = new AuthSchemeFactory() {
            @Override
            public AuthScheme newInstance(final HttpParams params) {
                return new NegotiateScheme();
            }
        };

        httpClient = new DefaultHttpClient();
        httpClient.setTargetAuthenticationHandler(new DefaultTargetAuthenticationHandler() {
            @Override
            protected List<String> getAuthPreferences() {
                // Lowercased because the handler matches parsed challenges by lowercase scheme
                // name; with this single entry, a challenge that offers no negotiate scheme is not
                // answered.
                return Arrays.asList(AuthPolicy.SPNEGO.toLowerCase());
            }
        });
        NegotiateCredentials credentials = new NegotiateCredentials();
        // AuthScope.ANY makes these credentials apply to every host, port and realm the client
        // reaches.
        httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);

        AuthSchemeRegistry registry = new AuthSchemeRegistry();
        registry.register(AuthPolicy.SPNEGO, negotiateFactory);
        httpClient.getAuthSchemes().register(AuthPolicy.SPNEGO, negotiateFactory);

        context = new BasicHttpContext();
        // Requests executed with this context look up their scheme registry here before the
        // client's own.
        context.setAttribute(ClientContext.AUTHSCHEME_REGISTRY, registry);
        httpClient.getParams().setBooleanParameter(AllClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        httpClient.getParams().setParameter(AllClientPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_0);
    }

    @Override
    public ImageResult getImage(String url, Map<String, String> additionalHeaders) {
        try {
            HttpGet method = new HttpGet(url);

            if (additionalHeaders != null && !additionalHeaders.isEmpty()) {
                for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
                    method.addHeader(entry.getKey(), entry.getValue());
                }
            }

            HttpResponse response = httpClient.execute(method, context);
            if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                // Closing the content stream releases the connection without reading the body.
                response.getEntity().getContent().close();
                return null;
            }

            HttpEntity entity = response.getEntity();

            if (entity == null) {
                return null;
            }

            // The whole body is read into memory before the stream is closed.
            byte[] image = BaseClient.toByteArray(entity.getContent());
            entity.getContent().close();

            Map<String, List<String>> headers = new HashMap<String, List<String>>();

            for (Header header : response.getAllHeaders()) {
                // Each name maps to a one-element list, so if a name repeats, the later header
                // replaces the earlier one.
                headers.put(header.getName(), Arrays.asList(header.getValue()));
            }

            return new ImageResult(url, image, headers);
        } catch (Exception e) {
            // Any failure is logged and reported as null, the same result a non-200 response
            // gives.
            LOGGER.warn("Error obteniendo la imagen del WS", e);
            return null;
        }
    }
}
