/*
 * Holds string constants for the image REST service: three endpoint paths, a path template with
 * its variable names, query parameter names, HTTP header names and one user agent value. The
 * private constructor in this final class stops anyone from creating an instance.
 */
package com.quaravo.consultaimagenesarticulos.constants;

/**
 * Constantes web services imágenes
 */
public final class ImageWebServiceConstants {

	public static final String END_POINT_IMAGE_WEB_SERVICE = "/services/rest/image";
	public static final String END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHENTICATION = "/authservices/rest/image";
	public static final String END_POINT_IMAGE_WEB_SERVICE_WITH_AUTHORIZATION = "/authservices/rest/imageDebugMode";
	
	/**
	 * Template with four brace variables; the names inside must equal the four PATH_NAME constants
	 * below.
	 */
	public static final String REQUIRED_PATH_PARAMS_WEB_SERVICE = "/{campana}/{ano}/{modelo}/{calidad}";
	/**
	 * Same four variables, each written in dollar-brace form.
	 */
	public static final String REQUIRED_PATH_PARAMS_WEB_SERVICE_INTERPOLATE = "/${campana}/${ano}/${modelo}/${calidad}";
	public static final String CAMPANA_PATH_NAME = "campana";
	public static final String ANO_PATH_NAME = "ano";
	public static final String MODELO_PATH_NAME = "modelo";
	public static final String CALIDAD_PATH_NAME = "calidad";	

	/**
	 * Query parameter names; the short ones, such as c, v and s, are the literal keys a request
	 * must use.
	 */
	public static final String HANDLERS_PARAM_NAME = "handlers";
	public static final String ID_CADENA_PARAM_NAME = "cad";
	public static final String PRODUCTO_AS400_PARAM_NAME = "prod";
	public static final String ID_TIPO_SECCION_PARAM_NAME = "tsec";
	public static final String COLOR_PARAM_NAME = "c";
	public static final String VIEW_PARAM_NAME = "v";
	public static final String RAW_VIEW_PARAM_NAME = "rv";
	public static final String SIZE_PARAM_NAME = "s";
	
	public static final String LOGIN_PARAM_NAME = "login";
	public static final String ID_CENTRO_COMPRA_PARAM_NAME = "cc";
	public static final String EMISOR_PARAM_NAME = "emisor";

	public static final String HTTP_REQUEST_HEADER_USER_AGENT = "User-Agent";
	/**
	 * Names of response headers rather than request headers.
	 */
	public static final String HTTP_RESPONSE_HEADER_HANDLER = "Handler";
	public static final String HTTP_RESPONSE_HEADER_VIEWS = "Views";

	public static final String USER_AGENT_GALLERY = "GalleryViewer";

	private ImageWebServiceConstants() {
	}
}
