package com.quaravo.consultaimagenesarticulos;

import com.quaravo.consultaimagenesarticulos.client.AuthClient;
import com.quaravo.consultaimagenesarticulos.client.BaseClient;
import com.quaravo.consultaimagenesarticulos.client.ImageClient;
import com.quaravo.consultaimagenesarticulos.constants.Handler;
import com.quaravo.consultaimagenesarticulos.constants.ImageSize;
import com.quaravo.consultaimagenesarticulos.constants.ImageView;
import com.quaravo.consultaimagenesarticulos.constants.ImageWebServiceConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds image URLs for the image web service and fetches the images, picking an authenticated or
 * a plain HTTP client depending on the handlers requested.
 */
public class ImageUrlManager {

    private static final char SEPARATOR = '/';

    /**
     * Obtiene la URL de la imágen de artículo desde un web service
     *
     * @param hostWebService     path del WS
     * @param handlers           lista de handlers
     * @param idCadena           id de la cadena
     * @param ano                Año de la temporada
     * @param campana            Campaña del articulo
     * @param productoAS400      Producto del articulo
     * @param idTipoSeccion      Id del tipo de seccion a la cual pertenece el articulo
     * @param modelo             Modelo del articulo
     * @param calidad            Calidad del articulo
     * @param size               Tamaño de la imágenes
     * @param idCentroCompra     Centro de compra para el cual se desea obtener la imágen del artículo.
     * @param optionalParameters Parametros opcionales. ej color, vista raw y vista estandar
     * @return Devuelve la URL de donde se puede obtener la imágen desde un WS.
     */
    public static String getUrlImageToWebService(String hostWebService, Handler[] handlers,
                                                 Integer idCadena, Integer ano, String campana,
                                                 Integer productoAS400, Integer idTipoSeccion,
                                                 Integer modelo, Integer calidad,
                                                 ImageSize.IMAGE_SIZE size, Integer idCentroCompra,
                                                 OptionalParameters optionalParameters) {

        // A null optionalParameters is treated as an empty set: no color, view, raw view or debug
        // login, and scan views off.
        OptionalParameters baseOptionalParameters = optionalParameters != null ? optionalParameters : new OptionalParameters();

        // Only the URL is returned here, so the authentication flag worked out from the handlers
        // is dropped.
        return getUrlImageToWebServiceAux(baseOptionalParameters.getUserLoginDebugMode(), hostWebService, handlers, idCadena,
                ano, campana, productoAS400, idTipoSeccion, modelo, calidad, baseOptionalParameters.getColor(),
                baseOptionalParameters.getView(), baseOptionalParameters.getRawView(), size, idCentroCompra).getUrl();
    }


    /**
     * Obtiene las imágenes de artículo desde un web service
     *
     * @param hostWebService     path del WS
     * @param handlers           lista de handlers
     * @param idCadena           id de la cadena
     * @param ano                Año de la temporada
     * @param campana            Campaña del articulo
     * @param productoAS400      Producto del articulo
     * @param idTipoSeccion      Id del tipo de seccion al cual pertenece el articulo
     * @param modelo             Modelo del articulo
     * @param calidad            Calidad del articulo
     * @param size               Tamaño de la imágen a obtener.
     * @param idCentroCompra     Centro de compra para el cual se desea obtener la imágen del artículo.
     * @param optionalParameters Parametros opcionales. ej color, vista raw y vista estandar
     * @return byte[] que contiene la imágen.
     */
    public static byte[] getImageFromWebService(String hostWebService, Handler[] handlers,
                                                Integer idCadena, Integer ano, String campana,
                                                Integer productoAS400, Integer idTipoSeccion,
                                                Integer modelo, Integer calidad,
                                                ImageSize.IMAGE_SIZE size, Integer idCentroCompra,
                                                OptionalParameters optionalParameters) {

        // Defaults are applied here so that appendScanViews below never runs on null.
        OptionalParameters baseOptionalParameters = optionalParameters != null ? optionalParameters : new OptionalParameters();

        // appendScanViews(false) changes the object the caller passed in, so after this call its
        // scanViews is false. It also means this method never sends the extra User-Agent header.
        ImageClient.ImageResult imageResult = getImageResultFromWebService(hostWebService, handlers, idCadena,
                ano, campana, productoAS400, idTipoSeccion, modelo, calidad, size,
                idCentroCompra, baseOptionalParameters.appendScanViews(false));

        // Null when the client gives no result, which covers a non-200 status, an empty body or
        // any exception in the client.
        return imageResult != null ? imageResult.getImage() : null;
    }


    /**
     * Obtiene las imágenes de artículo desde un web service en un objeto ImageResult contenedor de la imagen y su informacion adicional en headers de respuesta.
     *
     * @param hostWebService     path del WS
     * @param handlers           lista de handlers
     * @param idCadena           id de la cadena
     * @param ano                Año de la temporada
     * @param campana            Campaña del articulo
     * @param productoAS400      Producto del articulo
     * @param idTipoSeccion      Id del tipo de seccion a la cual pertenece el articulo
     * @param modelo             Modelo del articulo
     * @param calidad            Calidad del articulo
     * @param size               Tamaño de la imágen a obtener
     * @param idCentroCompra     CC para el cual se desea obtener la imágen del artículo.
     * @param optionalParameters Parametros opcionales. ej color, vista raw y vista estandar
     * @return ImageResult contenedor de la imagen y su informacion adicional en headers de respuesta.
     */
    public static ImageClient.ImageResult getImageResultFromWebService(String hostWebService, Handler[] handlers,
                                                                       Integer idCadena, Integer ano, String campana,
                                                                       Integer productoAS400, Integer idTipoSeccion,
                                                                       Integer modelo, Integer calidad,
                                                                       ImageSize.IMAGE_SIZE size, Integer idCentroCompra,
                                                                       OptionalParameters optionalParameters) {

        OptionalParameters baseOptionalParameters = optionalParameters != null ? optionalParameters : new OptionalParameters();

        // Throws IllegalArgumentException before any request is made if campana, ano, modelo or
        // calidad is null.
        ImageURLPartialResult partialResult = getUrlImageToWebServiceAux(baseOptionalParameters.getUserLoginDebugMode(), hostWebService, handlers,
                idCadena, ano, campana, productoAS400, idTipoSeccion, modelo, calidad,
                baseOptionalParameters.getColor(), baseOptionalParameters.getView(), baseOptionalParameters.getRawView(), size, idCentroCompra);

        ImageClient imageClient;

        // If any one handler needs authentication, the whole request goes through the Negotiate
        // client.
        if (partialResult.isNeedAuthentication()) {
            imageClient = new AuthClient();
        } else {
            imageClient = new BaseClient();
        }

        Map<String, String> additionalHeaders = null;

        // The extra header is sent only when scan views are on. Otherwise null is passed, and the
        // client adds no headers.
        if (baseOptionalParameters.getScanViews()) {
            additionalHeaders = new HashMap<String, String>(1);
            additionalHeaders.put(ImageWebServiceConstants.HTTP_REQUEST_HEADER_USER_AGENT, ImageWebServiceConstants.USER_AGENT_GALLERY);
        }

        return imageClient.getImage(partialResult.getUrl(), additionalHeaders);
    }


    /**
     * Builds host + endpoint + path + query. For example, host "h", one handler, campana "V", ano
     * 2020, modelo 12 and calidad 5 give "h/services/rest/image/V/2020/12/5?handlers=...&cad=...".
     */
    private static ImageURLPartialResult getUrlImageToWebServiceAux(String userLogginDebugMode, String hostWebService, Handler[] handlers,
                                                                    Integer idCadena, Integer ano, String campana,
                                                                    Integer productoAS400, Integer idTipoSeccion, Integer modelo,
                                                                    Integer calidad, Integer color, ImageView.IMAGE_VIEW view, String rawView,
                                                                    ImageSize.IMAGE_SIZE size, Integer idCentroCompra)
            throws IllegalArgumentException {


        // Parametros de query
        Map<String, Object> params = new HashMap<String, Object>();

        // Entries with a null value are left out of the query when it is built below.
        params.put(ImageWebServiceConstants.ID_CADENA_PARAM_NAME, idCadena);
        params.put(ImageWebServiceConstants.PRODUCTO_AS400_PARAM_NAME, productoAS400);
        params.put(ImageWebServiceConstants.ID_TIPO_SECCION_PARAM_NAME, idTipoSeccion);
        // size must not be null, because its value is read here without a check.
        params.put(ImageWebServiceConstants.SIZE_PARAM_NAME, size.getValue());
        params.put(ImageWebServiceConstants.ID_CENTRO_COMPRA_PARAM_NAME, idCentroCompra);

        if (color != null) {
            params.put(ImageWebServiceConstants.COLOR_PARAM_NAME, color);
        }

        if (view != null) {
            params.put(ImageWebServiceConstants.VIEW_PARAM_NAME, view.getValue());
        }

        if (rawView != null) {
            params.put(ImageWebServiceConstants.RAW_VIEW_PARAM_NAME, rawView);
        }

        // Parametro de handlers
        StringBuilder paramsUrlImageToWebService = new StringBuilder();

        // "?handlers=" is always written, so with null or empty handlers the query starts with an
        // empty handlers value.
        paramsUrlImageToWebService.append("?" + ImageWebServiceConstants.HANDLERS_PARAM_NAME + "=");

        boolean needAuthentication = false;

        if (handlers != null && handlers.length > 0) {

            // Handlers are joined with commas using their toString(). The flag becomes true if any
            // handler reports needing authentication.
            paramsUrlImageToWebService.append(handlers[0]);

            if (handlers[0].isNeedAuthentication()) {
                needAuthentication = true;
            }

            for (int i = 1; i < handlers.length; ++i) {
                paramsUrlImageToWebService.append(',').append(handlers[i]);
                if (handlers[i].isNeedAuthentication()) {
                    needAuthentication = true;
                }
            }
        }

        // The order of these query parameters follows HashMap iteration order, which is not fixed.
        for (Map.Entry<String, Object> entryParam : params.entrySet()) {
            if (entryParam.getValue() != null) {
                paramsUrlImageToWebService.append('&').append(entryParam.getKey())
                        .append('=').append(entryParam.getValue());
            }
        }


        // End-point del servicio
        String endPointService;

        // The debug login is used only on the authenticated endpoint. Without authentication it is
        // ignored.
        if (needAuthentication) {
            if (userLogginDebugMode != null) {
                endPointService = ImageWebServiceConstants.END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHORIZATION;
                // The login value is added without URL encoding.
                paramsUrlImageToWebService.append("&" + ImageWebServiceConstants.LOGIN_PARAM_NAME + "=" + userLogginDebugMode);
            } else {
                endPointService = ImageWebServiceConstants.END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHENTICATION;
            }
        } else {
            endPointService = ImageWebServiceConstants.END_POINT_IMAGE_WEB_SERVICE;
        }

        // Parametros de path
        StringBuilder pathParamsUrl = new StringBuilder();

        // The path order campana/ano/modelo/calidad is required. The checks are nested, so the
        // first null in that order is the one reported.
        if (campana != null) {
            pathParamsUrl.append(SEPARATOR).append(campana);
            if (ano != null) {
                pathParamsUrl.append(SEPARATOR).append(ano);
                if (modelo != null) {
                    pathParamsUrl.append(SEPARATOR).append(modelo);
                    if (calidad != null) {
                        pathParamsUrl.append(SEPARATOR).append(calidad);
                    } else {
                        throw new IllegalArgumentException("Parameter 'calidad' cant be null");
                    }
                } else {
                    throw new IllegalArgumentException("Parameter 'modelo' cant be null");
                }
            } else {
                throw new IllegalArgumentException("Parameter 'ano' cant be null");
            }
        } else {
            throw new IllegalArgumentException("Parameter 'campana' cant be null");
        }

        // hostWebService is joined as given, so a trailing slash on it produces a double slash in
        // the URL.
        return new ImageURLPartialResult(hostWebService + endPointService + pathParamsUrl.toString() + paramsUrlImageToWebService.toString(), needAuthentication);

    }

    /**
     * Holds the built URL together with whether the handlers require the authenticated client.
     */
    private static class ImageURLPartialResult {
        final private String url;
        final private boolean needAuthentication;

        public ImageURLPartialResult(String url, boolean needAuthentication) {
            this.url = url;
            this.needAuthentication = needAuthentication;
        }

        public String getUrl() {
            return url;
        }

        public boolean isNeedAuthentication() {
            return needAuthentication;
        }
    }

    /**
     * Clase que encapsula la configuración de varios parámetros opcionales del servicio de imagenes
     */
    public static class OptionalParameters {
        /**
         * Fluent builder. Every field starts unset, and the append methods return this so calls
         * can be chained.
         */
        private String userLoginDebugMode = null;
        private ImageView.IMAGE_VIEW view = null;
        private String rawView = null;
        private boolean scanViews = false;
        private Integer color = null;

        /**
         * Obtiene el color. {@link #appendColor(Integer)}
         * @return color
         */
        public Integer getColor() {
            return color;
        }

        public String getUserLoginDebugMode() {
            return userLoginDebugMode;
        }

        public ImageView.IMAGE_VIEW getView() {
            return view;
        }

        public String getRawView() {
            return rawView;
        }

        /**
         * Boxes the primitive, so this never returns null.
         */
        public Boolean getScanViews() {
            return scanViews;
        }

        public OptionalParameters appendUserLoginDebugMode(String userLoginDebugMode) {
            this.userLoginDebugMode = userLoginDebugMode;
            return this;
        }

        public OptionalParameters appendView(ImageView.IMAGE_VIEW view) {
            this.view = view;
            return this;
        }

        public OptionalParameters appendRawView(String rawView) {
            this.rawView = rawView;
            return this;
        }

        public OptionalParameters appendScanViews(boolean scanViews) {
            this.scanViews = scanViews;
            return this;
        }

        /**
         * Añade el color
         * @param color numero de color
         * @return OptionalParameters
         */
        public OptionalParameters appendColor(Integer color) {
            this.color = color;
            return this;
        }
    }
}
