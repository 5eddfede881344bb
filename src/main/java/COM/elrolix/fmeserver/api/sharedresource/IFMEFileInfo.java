/*
 * Describes one file entry by path, file type, size and date, and can encode itself.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;

public interface IFMEFileInfo extends IEncodable {

    public IFMEPath         getPath();

    public FMEFileType      getFileType();

    public long             getSize();

    public Date             getDate();
}
