package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Size and format of an app or suite icon, as returned by the manager's icon metadata calls.
 */
public interface IFMEImageMetadata extends IEncodable {
    /**
     * Returns the width of the image
     * @return An integer specifying the width of the image
     */
    int getWidth();

    /**
     * Returns the height of the image
     * @return An integer specifying the height of the image
     */
    int getHeight();

    /**
     * Returns the file type of the image
     * @return A string specifying the type of an image, for example PNG, JPEG, etc
     */
    String getType();
}
