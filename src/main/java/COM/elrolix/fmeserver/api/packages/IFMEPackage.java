/*
 * Read-only view of package metadata plus the IEncodable hook. FMEPackage implements it, and
 * FMEPackageManager depends only on this type.
 */
package COM.elrolix.fmeserver.api.packages;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;

public interface IFMEPackage extends IEncodable {
	
	public long getId();
	
	public String getUid();
	
	public String getPublisherUid();
	
	public String getName();
	
	public String getVersion();
	
	public String getFilePath();
	
	public long getSize();
	
	public Date getCreated();
	
	public Date getLastUpdated();
	
	public boolean isStub();
	
	public String getFormattedIdPair();
	
}
