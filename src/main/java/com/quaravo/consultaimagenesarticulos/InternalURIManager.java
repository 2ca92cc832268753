package com.quaravo.consultaimagenesarticulos;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Clase helper para la construcción de rutas de imagenes en el fileSystem interno
 */
public final class InternalURIManager {

    /**
     * Extensión de los archivos
     */
    final public static String FILE_EXTENSION = ".jpg";

    /**
     * Separador que se utiliza entre cada directorio de la URI de los archivos
     */
    final public static char PATH_SEPARATOR = '/';

    /**
     * Fixed path segments that every file URI contains.
     */
    final private static String FILE_URI_CONSTANT_PHOTOS = "photos";
    final private static char FILE_URI_CONSTANT_P = 'p';
    /**
     * Pads modelo to four digits and calidad and color to three. For example, 12 becomes "0012"
     * and 5 becomes "005". DecimalFormat is not thread-safe, so these shared static instances are
     * used only inside the synchronized getFileURI.
     */
    final private static NumberFormat FOUR_DIGITS_FORMAT = new DecimalFormat("0000");
    final private static NumberFormat THREE_DIGITS_FORMAT = new DecimalFormat("000");

    /**
     * Constructor privado para evitar instanciación de la clase por ser util class.
     */
    private InternalURIManager() {
    }

    /**
     * Devuelve la URI de una imágen dados unos parametros bases.
     *
     * @param baseDirectory Path del directorio base de donde se almacenan las carpetas con los recursos.
     * @param idGrupoCadena id del grupo de la cadena.
     * @param ano           Año del articulo.
     * @param campana       Campaña del articulo.
     * @param productoAS400 Producto del articulo.
     * @param idTipoSeccion Código de tipo de seccion del articulo.
     * @param modelo        Modelo del articulo.
     * @param calidad       Calidad del articulo.
     * @param color         Color del articulo.
     * @param view          identificador de la vista del articulo. {@link com.quaravo.consultaimagenesarticulos.constants.ImageView}
     * @param size          Tamaño de la imágen. {@link com.quaravo.consultaimagenesarticulos.constants.ImageSize}
     * @return Path de la imágen
     */
    public static String getFileURI(String baseDirectory, Integer idGrupoCadena, Integer ano,
                                    String campana, Integer productoAS400, Integer idTipoSeccion, Integer modelo,
                                    Integer calidad, Integer color, String view, String size) {


        // Same layout with no extra folder and no internal id.
        return getFileURI(baseDirectory, idGrupoCadena, ano, campana, productoAS400, idTipoSeccion, modelo,
                calidad, color, null, null, view, size);
    }


    /**
     * Devuelve la URI de una imágen dados unos parametros bases, con la posibilidad de poner una carpeta interna en medio de
     * la ruta y un id interno en el nombre del archivo.
     *
     * @param baseDirectory    Path del directorio base de donde se almacenan las carpetas con los recursos.
     * @param idGrupoCadena    id del grupo de la cadena.
     * @param ano              Año del articulo.
     * @param campana          Campaña del articulo.
     * @param productoAS400    Producto del articulo.
     * @param idTipoSeccion    Código de tipo de seccion del articulo.
     * @param modelo           Modelo del articulo.
     * @param calidad          Calidad del articulo.
     * @param color            Color del articulo.
     * @param additionalFolder String para poner como nombre de una carpeta interna en medio de la ruta de la imagen.
     * @param internalId       Id que se añade tras '_' en el nombre del archivo.
     * @param view             identificador de la vista del articulo. {@link com.quaravo.consultaimagenesarticulos.constants.ImageView}
     * @param size             Tamaño de la imágen. {@link com.quaravo.consultaimagenesarticulos.constants.ImageSize}
     * @return Path de la imágen
     */
    public static synchronized String getFileURI(String baseDirectory, Integer idGrupoCadena, Integer ano,
                                    String campana, Integer productoAS400, Integer idTipoSeccion, Integer modelo,
                                    Integer calidad, Integer color, String additionalFolder, Integer internalId,
                                    String view, String size) {

        // Layout: base/grupo/photos/ano/campana/prod/tsec/p/modelo/calidad[/color][/extra]/file.
        // For example, modelo 12, calidad 5 and color 7 give ".../p/0012/005/007/0012005007"
        // followed by view, size and ".jpg".
        StringBuilder fileUri = new StringBuilder(baseDirectory);

        // Grupo cadena
        fileUri.append(PATH_SEPARATOR)
                .append(idGrupoCadena);

        // Photos (fijo)
        fileUri.append(PATH_SEPARATOR)
                .append(FILE_URI_CONSTANT_PHOTOS);

        // Año
        fileUri.append(PATH_SEPARATOR)
                .append(ano);

        // Campaña
        fileUri.append(PATH_SEPARATOR)
                .append(campana);

        // Producto
        fileUri.append(PATH_SEPARATOR)
                .append(productoAS400);

        // Tipo seccion
        fileUri.append(PATH_SEPARATOR)
                .append(idTipoSeccion);

        // p (constante)
        fileUri.append(PATH_SEPARATOR)
                .append(FILE_URI_CONSTANT_P);

        // Modelo
        fileUri.append(PATH_SEPARATOR)
                .append(FOUR_DIGITS_FORMAT.format(modelo));

        // Calidad
        fileUri.append(PATH_SEPARATOR)
                .append(THREE_DIGITS_FORMAT.format(calidad));

        // Color
        if (color != null) {
            // A null color removes both the color folder and the color part of the file name, so
            // the two always stay in step.
            fileUri.append(PATH_SEPARATOR)
                    .append(THREE_DIGITS_FORMAT.format(color));
        }

        // Carpeta adicional
        if (additionalFolder != null) {
            // The extra folder goes after the color folder and before the file name.
            fileUri.append(PATH_SEPARATOR)
                    .append(additionalFolder);
        }

        // Archivo
        fileUri.append(PATH_SEPARATOR)
                .append(FOUR_DIGITS_FORMAT.format(modelo))
                .append(THREE_DIGITS_FORMAT.format(calidad));

        // Color
        if (color != null) {
            // The file name repeats the padded modelo, calidad and color with no separators
            // between them.
            fileUri.append(THREE_DIGITS_FORMAT.format(color));
        }

        // The internal id is not padded, and it comes after '_' and before the view.
        if (internalId != null) {
            fileUri.append('_').append(internalId);
        }

        // view
        fileUri.append(view);

        // size
        fileUri.append(size);

        // Extension
        fileUri.append(FILE_EXTENSION);

        // A null ano, campana, view or size is written as the text "null". A null modelo or
        // calidad makes the formatter throw.
        return fileUri.toString();
    }

}
