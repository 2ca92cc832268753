/*
 * Command-line demo of the image URL library. It parses positional arguments into handlers,
 * article numbers, a size and an optional color and view. It prints the URL built from them, then
 * fetches the same image with scan views requested. It prints the byte count and response headers,
 * or "no image" when the fetch gives null.
 */
import com.quaravo.consultaimagenesarticulos.ImageUrlManager;
import com.quaravo.consultaimagenesarticulos.client.ImageClient;
import com.quaravo.consultaimagenesarticulos.constants.Handler;
import com.quaravo.consultaimagenesarticulos.constants.ImageSize;
import com.quaravo.consultaimagenesarticulos.constants.ImageView;

/**
 * Example: prints the URL of an article's image, then fetches it with scan views on.
 * Arguments: host handlers cad ano campana prod tsec modelo calidad size [color [view]].
 */
public class ImageExample {

    /**
     * Runs the example with the arguments above; handlers are comma-separated names.
     */
    public static void main(String[] args) {
        // Names are split on commas without trimming, so they must be written with no spaces
        // around the commas.
        String[] handlerNames = args[1].split(",");
        Handler[] handlers = new Handler[handlerNames.length];
        for (int i = 0; i < handlerNames.length; ++i) {
            handlers[i] = Handler.valueOf(handlerNames[i]);
        }
        // Each numeric argument goes through Integer.valueOf, so a non-numeric value throws
        // NumberFormatException; args[4], the campana, stays a string.
        Integer cad = Integer.valueOf(args[2]);
        Integer ano = Integer.valueOf(args[3]);
        Integer prod = Integer.valueOf(args[5]);
        Integer tsec = Integer.valueOf(args[6]);
        Integer modelo = Integer.valueOf(args[7]);
        Integer calidad = Integer.valueOf(args[8]);
        ImageSize.IMAGE_SIZE size = ImageSize.IMAGE_SIZE.valueOf(args[9]);

        // Color and view are optional trailing arguments: with exactly 11 arguments only color is
        // set and view is passed as null.
        ImageUrlManager.OptionalParameters optionalParameters = new ImageUrlManager.OptionalParameters()
                .appendColor(args.length > 10 ? Integer.valueOf(args[10]) : null)
                .appendView(args.length > 11 ? ImageView.IMAGE_VIEW.valueOf(args[11]) : null);

        System.out.println(ImageUrlManager.getUrlImageToWebService(args[0], handlers, cad, ano, args[4], prod, tsec,
                modelo, calidad, size, null, optionalParameters));

        // Scan views are turned on only after the URL has been printed, so the printed URL is
        // built without them.
        ImageClient.ImageResult result = ImageUrlManager.getImageResultFromWebService(args[0], handlers, cad, ano,
                args[4], prod, tsec, modelo, calidad, size, null, optionalParameters.appendScanViews(true));
        if (result == null) {
            System.out.println("no image");
        } else {
            System.out.println(result.getImage().length + " bytes");
            System.out.println(result.getResponseHeaders());
        }
    }
}
