/*
 * Defines image sizes through an interface whose single enum implementation returns each
 * constant's name as its value.
 */
package com.quaravo.consultaimagenesarticulos.constants;

/**
 * Tamaños imágenes
 */
public interface ImageSize {

	String getValue();

	/**
	 * Tamaños imágenes
	 */
	public enum IMAGE_SIZE implements ImageSize {
		LARGE, BIGGER, BIG, MEDIUM, SMALL;

		@Override
		public String getValue() {
			return this.toString();
		}

	}
	
}
