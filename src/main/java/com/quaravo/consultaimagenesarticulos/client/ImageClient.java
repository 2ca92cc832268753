/*
 * Contract for fetching an image from a URL with optional extra request headers. ImageResult
 * carries the requested URL, the body bytes and the response headers, keyed by name with a list of
 * values.
 */
package com.quaravo.consultaimagenesarticulos.client;

import java.util.List;
import java.util.Map;

public interface ImageClient {

    public ImageResult getImage(String url, Map<String, String> additionalHeaders);

    class ImageResult {
        private final String url;
        private final byte[] image;
        private final Map<String, List<String>> responseHeaders;

        /**
         * The byte array and header map are stored as given, not copied.
         */
        public ImageResult(String url, byte[] image, Map<String, List<String>> responseHeaders) {
            this.url = url;
            this.image = image;
            this.responseHeaders = responseHeaders;
        }

        public String getUrl() {
            return url;
        }

        public byte[] getImage() {
            return image;
        }


        public Map<String, List<String>> getResponseHeaders() {
            return responseHeaders;
        }
    }
}
