/*
 * Maps each image handler name to the fully qualified name of its handler class, plus two flags:
 * whether its processing is expensive and whether it needs authentication. There are seven
 * deprecated constants, and each one pairs with a current constant. Each deprecated constant names
 * its current constant through the Compatible annotation and repeats that constant's class name
 * and flags exactly. Compatible is kept at runtime on fields, and enum constants are fields, so
 * code can read the pairing by reflection from a constant's Field.
 */
package com.quaravo.consultaimagenesarticulos.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lombok.Getter;

/**
 * Handlers disponibles para gestión de las imágenes
 *
 */
@Getter
public enum Handler {
	EMCC("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCHandler", false, false),	
	
	/**
	 * Old alias of EMCC with an identical class name and flags, so both names describe the same
	 * handler.
	 */
	@Deprecated
	@Compatible(EMCC)
	MCC("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCHandler", false, false),
	
	EMCCDR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCDRHandler", false, false),
	
	@Deprecated
	@Compatible(EMCCDR)
	MCCDR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCDRHandler", false, false),
	
	EMCCA("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCAHandler", false, false),
	
	@Deprecated
	@Compatible(EMCCA)
	MCCA("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCAHandler", false, false),

	
	EMCCADR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCADRHandler", false, false),
	
	@Deprecated
	@Compatible(EMCCADR)
	MCCADR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.EMCCADRHandler", false, false),
	
	MAMC("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAMCHandler", false, false),
	
	@Deprecated
	@Compatible(MAMC)
	MC("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAMCHandler", false, false),
	
	MAMCDR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAMCDRHandler", false, false),
	
	@Deprecated
	@Compatible(MAMCDR)
	MCDR("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAMCDRHandler", false, false),
	
	/**
	 * MAPRIVATE and its alias LIVELINK are the only constants with both flags true.
	 */
	MAPRIVATE("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAPRIVATEHandler", true, true),
	
	@Deprecated
	@Compatible(MAPRIVATE)
	LIVELINK("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.MAPRIVATEHandler", true, true),
	
	/**
	 * NOTFOUND is the only current constant without a deprecated alias; the semicolon on the next
	 * line ends the constant list.
	 */
	NOTFOUND("com.quaravo.consultaimagenesarticulos.model.catalog.impl.imagehandlers.NotFoundHandler",false, false),
	;
	
	/**
	 * Kept as a plain string, not a Class, so nothing in this enum checks that the named class
	 * exists.
	 */
	private String handlerClass;
	/** Indica si el proceso es caro */
	private boolean expensiveProcess;
	/**
	 * Set per constant and never changed after construction; Lombok's Getter supplies the read
	 * access.
	 */
	private boolean needAuthentication;
	
	/**
	 * Argument order is class name, expensive flag, authentication flag, matching every constant
	 * above.
	 */
	Handler(String handlerClass,boolean expensiveProcess, boolean needAuthentication) {
		this.handlerClass = handlerClass;
		this.expensiveProcess = expensiveProcess;
		this.needAuthentication = needAuthentication;
	}
	
	/**
	 * RUNTIME retention and the FIELD target are what let the annotation be read from an enum
	 * constant's Field.
	 */
	@Target(value = {ElementType.FIELD})
	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	@Documented
	public @interface Compatible {
		/**
	     * Returns object compatible with Handler enum.
	     * 
	     * @return object compatible with Handler enum
	     */
		Handler value();
	}
}
