/*
 * Stand-in for the image web service, which these machines lack. It serves image files laid out as
 * InternalURIManager.getFileURI builds their paths, and under /authservices it asks for an
 * "Authorization: Negotiate <token>" header but checks no ticket.
 */
package com.quaravo.imagewebservice;

import static com.quaravo.consultaimagenesarticulos.constants.ImageWebServiceConstants.*;

import com.quaravo.consultaimagenesarticulos.InternalURIManager;
import com.quaravo.consultaimagenesarticulos.constants.ImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in image web service on the JDK's HTTP server, listening on 127.0.0.1 only.
 */
public class ImageWebServiceStub implements HttpHandler {

    private final String baseDirectory;

    private ImageWebServiceStub(String baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    /**
     * Starts the stand-in: args[0] the port, args[1] the base directory of the images.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Image web service stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the stand-in on the port (0 for a free one) and returns the running server.
     */
    public static HttpServer start(int port, String baseDirectory) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ImageWebServiceStub handler = new ImageWebServiceStub(baseDirectory);
        server.createContext(END_POINT_IMAGE_WEB_SERVICE, handler);
        server.createContext(END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHENTICATION, handler);
        server.createContext(END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHORIZATION, handler);
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        String contextPath = exchange.getHttpContext().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");

        if (contextPath.startsWith(END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHENTICATION)
                && (authorization == null || !authorization.matches("Negotiate \\S+"))) {
            System.out.println(request + " -> 401 Negotiate challenge");
            exchange.getResponseHeaders().set("WWW-Authenticate", "Negotiate");
            sendEmpty(exchange, 401);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                int equals = param.indexOf('=');
                if (equals > 0) {
                    params.put(param.substring(0, equals), param.substring(equals + 1));
                }
            }
        }

        // The path after the endpoint fills the names of REQUIRED_PATH_PARAMS_WEB_SERVICE.
        String[] names = REQUIRED_PATH_PARAMS_WEB_SERVICE.split("/");
        String[] path = exchange.getRequestURI().getPath().substring(contextPath.length()).split("/");
        if (path.length != names.length || !path[0].isEmpty()) {
            System.out.println(request + " -> 404 unknown path");
            sendEmpty(exchange, 404);
            return;
        }
        for (int i = 1; i < names.length; ++i) {
            params.put(names[i].substring(1, names[i].length() - 1), path[i]);
        }

        String view = params.containsKey(VIEW_PARAM_NAME) ? params.get(VIEW_PARAM_NAME) : params.get(RAW_VIEW_PARAM_NAME);
        File file = file(params, view);
        System.out.println(request + " -> " + file);

        if (!file.isFile()) {
            sendEmpty(exchange, 404);
            return;
        }

        byte[] image = Files.readAllBytes(file.toPath());
        String handlers = params.get(HANDLERS_PARAM_NAME);
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.getResponseHeaders().set(HTTP_RESPONSE_HEADER_HANDLER, handlers == null ? "" : handlers.split(",")[0]);

        if (USER_AGENT_GALLERY.equals(exchange.getRequestHeaders().getFirst(HTTP_REQUEST_HEADER_USER_AGENT))) {
            StringBuilder views = new StringBuilder();
            for (ImageView.IMAGE_VIEW imageView : ImageView.IMAGE_VIEW.values()) {
                if (file(params, imageView.getValue()).isFile()) {
                    views.append(views.length() > 0 ? "," : "").append(imageView.getValue());
                }
            }
            exchange.getResponseHeaders().set(HTTP_RESPONSE_HEADER_VIEWS, views.toString());
        }

        exchange.sendResponseHeaders(200, image.length);
        OutputStream body = exchange.getResponseBody();
        body.write(image);
        body.close();
    }

    private static void sendEmpty(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private File file(Map<String, String> params, String view) {
        return new File(InternalURIManager.getFileURI(baseDirectory, integer(params.get(ID_CADENA_PARAM_NAME)),
                integer(params.get(ANO_PATH_NAME)), params.get(CAMPANA_PATH_NAME),
                integer(params.get(PRODUCTO_AS400_PARAM_NAME)), integer(params.get(ID_TIPO_SECCION_PARAM_NAME)),
                integer(params.get(MODELO_PATH_NAME)), integer(params.get(CALIDAD_PATH_NAME)),
                integer(params.get(COLOR_PARAM_NAME)), view, params.get(SIZE_PARAM_NAME)));
    }

    private static Integer integer(String value) {
        return value == null ? null : Integer.valueOf(value);
    }
}
