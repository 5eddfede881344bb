package COM.elrolix.fmeserver.api.apps;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.dom4j.Element;

/**
 * App image metadata setting
 * that describes metadata of the images styling or app share image.
 */
public class FMEImageMetadata implements IFMEImageMetadata {

    private final int width_;
    private final int height_;
    private final String type_;

    /**
     * Returns null, not an exception, when no ImageReader recognises the data or reading fails
     * with an IOException.
     */
    public static FMEImageMetadata createFromInputStream(InputStream image) {
        FMEImageMetadata result = null;
        try (ImageInputStream imageInputStream = ImageIO.createImageInputStream(image)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(imageInputStream);

            if (readers.hasNext()) {
                // pick the first available ImageReader
                ImageReader reader = readers.next();

                // attach source to the reader
                reader.setInput(imageInputStream);

                // read
                result = new FMEImageMetadata(reader.getWidth(0), reader.getHeight(0), getImageMimeType(reader));
            }
        }
        // we want the method to return null instead of throwing exceptions.
        catch (IOException ignored) { }

        return result;
    }

    /**
     * Constructs metadata of an image.
     *
     * @param width Number indicate the width of the image in pixels.
     * @param height Number indicate the height of the image in pixels.
     * @param type String indicate the MIME type of the image.
     *             To have the image display properly to the end users, the type need to match the real MIME type of the image.
     */
    public FMEImageMetadata(int width, int height, String type)
    {
        width_ = width;
        height_ = height;
        type_ = type;
    }

    /**
     * Constructs from IMAGEMETADATA XML node.
     *
     * @param node FMEImageMetadata node.
     */
    private FMEImageMetadata(Element node) {
        // Integer.parseInt throws NumberFormatException when width or height is missing or not a
        // whole number.
        width_ = Integer.parseInt(node.attributeValue("width"));
        height_ = Integer.parseInt(node.attributeValue("height"));
        type_ = node.attributeValue("type");
    }

    /**
     * Returns null when the node has no IMAGEMETADATA child, so callers must check before use.
     */
    public static IFMEImageMetadata getImageMetadataFromNode(Element node) {
        return Optional.ofNullable(node.element("IMAGEMETADATA"))
                .map(FMEImageMetadata::new)
                .orElse(null);
    }

    @Override
    public int getWidth() {
        return width_;
    }

    @Override
    public int getHeight() {
        return height_;
    }

    @Override
    public String getType() {
        return type_;
    }

    @Override
    public void encodeTo(Element root) {
        final Element elem = root.addElement("IMAGEMETADATA");
        elem.addAttribute("width", String.valueOf(getWidth()));
        elem.addAttribute("height", String.valueOf(getHeight()));
        elem.addAttribute("type", getType());
    }

    private static String getImageMimeType(ImageReader imageReader) throws IOException {
        String upperFormatName = imageReader.getFormatName().toUpperCase();

        // The order of checks matters: "WBMP" contains "BMP", so WBMP must be tested first or
        // wireless bitmaps would come back as image/bmp.
        if (upperFormatName.contains("JPG") || upperFormatName.contains("JPEG")) {
            return "image/jpeg";
        } else if (upperFormatName.contains("WBMP")) {
            return "image/vnd.wap.wbmp";
        } else if (upperFormatName.contains("BMP")) {
            return "image/bmp";
        } else if (upperFormatName.contains("GIF")) {
            return "image/gif";
        } else if (upperFormatName.contains("PNG")) {
            return "image/png";
        }

        // An unknown format gives an empty string rather than null, so encodeTo still writes a
        // type attribute.
        return "";
    }
}
