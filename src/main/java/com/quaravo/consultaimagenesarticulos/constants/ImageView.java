package com.quaravo.consultaimagenesarticulos.constants;

/**
 * Vistas posibles de las imágenes
 */
public interface ImageView {

	String getValue(String... replaceParams);

	/**
	 * Tipos de imágenes
	 */
	public enum IMAGE_VIEW implements ImageView {
		FRONT, OTHER, BACK, DETAIL;

		/**
		 * Replacement parameters are ignored; the result is always the constant name, for example
		 * "FRONT".
		 */
		@Override
		public String getValue(String... replaceParams) {
			return this.toString();
		}

	}	
}
