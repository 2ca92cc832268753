package com.quaravo.consultaimagenesarticulos.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plain HTTP client, used when no requested handler needs authentication.
 */
public class BaseClient implements ImageClient {

    private final static Logger LOGGER = LoggerFactory.getLogger(BaseClient.class);

    /**
     * Creates a client with no state.
     */
    public BaseClient() {
    }

    /**
     * Does a GET on the URL. Returns null on a status other than 200, on an empty body or on any
     * error.
     */
    @Override
    public ImageResult getImage(String url, Map<String, String> additionalHeaders) {
        // Every failure, a malformed URL or an I/O error included, becomes null after a warning,
        // so callers cannot tell a missing image from a network fault.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

            // Request properties must be set before getResponseCode connects; HttpURLConnection
            // rejects them afterwards.
            if (additionalHeaders != null) {
                for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Only 200 is accepted; any other status, 204 included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            InputStream input = connection.getInputStream();
            byte[] image = toByteArray(input);
            input.close();

            if (image.length == 0) {
                return null;
            }

            // The result keeps the requested URL and every response header the connection reports.
            return new ImageResult(url, image, connection.getHeaderFields());
        } catch (Exception e) {
            LOGGER.warn("Error obteniendo la imagen del WS", e);
            return null;
        }
    }

    /**
     * Reads the whole stream into an array. The caller closes the stream.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, so the whole body is held in memory.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
