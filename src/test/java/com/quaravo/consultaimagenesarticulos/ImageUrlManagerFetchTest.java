package com.quaravo.consultaimagenesarticulos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaravo.consultaimagenesarticulos.client.ImageClient;
import com.quaravo.consultaimagenesarticulos.constants.Handler;
import com.quaravo.consultaimagenesarticulos.constants.ImageSize;
import com.quaravo.consultaimagenesarticulos.constants.ImageView;
import com.quaravo.imagewebservice.ImageWebServiceStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Fetches images through the library from the stand-in image web service.
 */
public class ImageUrlManagerFetchTest {

    private static final byte[] FRONT = {1, 2, 3};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String host;

    @Before
    public void startService() throws Exception {
        String base = folder.getRoot().getPath();
        write(InternalURIManager.getFileURI(base, 1, 2020, "V", 123, 2, 12, 5, 7, "FRONT", "BIG"), FRONT);
        write(InternalURIManager.getFileURI(base, 1, 2020, "V", 123, 2, 12, 5, 7, "BACK", "BIG"), new byte[]{4});
        // Port 0 lets the system pick a free port, so the host is read back from the running
        // server's address.
        server = ImageWebServiceStub.start(0, base);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    private static void write(String path, byte[] content) throws Exception {
        File file = new File(path);
        // The built path has nested folders that the temporary root lacks, so the parent folders
        // are created before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * Builds a new parameter object on each call, so scan views set for one fetch never carry over
     * to another.
     */
    private static ImageUrlManager.OptionalParameters frontInColor() {
        return new ImageUrlManager.OptionalParameters().appendColor(7).appendView(ImageView.IMAGE_VIEW.FRONT);
    }

    private ImageClient.ImageResult fetch(Handler handler, boolean scanViews) {
        return ImageUrlManager.getImageResultFromWebService(host, new Handler[]{handler}, 1, 2020, "V", 123, 2,
                12, 5, ImageSize.IMAGE_SIZE.BIG, null, frontInColor().appendScanViews(scanViews));
    }

    @Test
    public void plainClientReturnsTheFileOrNull() {
        ImageUrlManager.OptionalParameters optionalParameters = frontInColor();
        Handler[] handlers = {Handler.EMCC};

        assertArrayEquals(FRONT, ImageUrlManager.getImageFromWebService(host, handlers, 1, 2020, "V", 123, 2,
                12, 5, ImageSize.IMAGE_SIZE.BIG, null, optionalParameters));
        assertNull(ImageUrlManager.getImageFromWebService(host, handlers, 1, 2020, "V", 123, 2,
                13, 5, ImageSize.IMAGE_SIZE.BIG, null, optionalParameters));
    }

    @Test
    public void handlerNeedingAuthenticationFetchesAfterNegotiate() {
        ImageClient.ImageResult result = fetch(Handler.MAPRIVATE, false);

        assertArrayEquals(FRONT, result.getImage());
        assertEquals(Arrays.asList("MAPRIVATE"), result.getResponseHeaders().get("Handler"));
    }

    @Test
    public void scanViewsBringTheViewsHeader() {
        // Both files written in setup share article, color and size, so both views are listed in
        // one comma-joined value.
        assertEquals(Arrays.asList("FRONT,BACK"), fetch(Handler.EMCC, true).getResponseHeaders().get("Views"));
    }
}
