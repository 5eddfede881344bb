/*
 * Holds the metadata of one package (publisher uid, uid, version, name, stored file path, size,
 * created and updated dates) and moves it to and from a dom4j PACKAGE element. Four constructors
 * cover a full record with a database id, a freshly parsed upload, a decoded XML node and a size-0
 * stub built from a dotted full uid. Only the first sets id, so the others report 0. encodeTo
 * writes a PACKAGE child under the given root, and decodeFrom reads the first PACKAGE child back
 * with the same attribute names, except that id is written but not read.
 */
package COM.elrolix.fmeserver.api.packages;

import COM.elrolix.utility.ds.FormattedDate;
import COM.elrolix.utility.packages.PackageIdPair;
import COM.elrolix.utility.packages.ParsedPackage;

import java.util.Date;
import java.util.Optional;

import org.dom4j.Element;

public class FMEPackage implements IFMEPackage {
	/**
	 * Stays 0 unless the full constructor supplies a value; nothing else assigns it.
	 */
	private long             id  = 0;
	private final String     uid;
	private final String     publisherUid;
	private final String     name;
	private final String     version;
	private final Date       created;
	private final Date       lastUpdated;
	private final String     filePath;
	private final long       size;
	
    public FMEPackage(long id, String uid, String publisherUid, String name, String version, String filePath, long size, Date created, Date lastUpdated) {
    	this.id = id;
        this.uid = uid;
        this.publisherUid = publisherUid;
        this.name = name;
        this.version = version;
        this.created = created;
        this.lastUpdated = lastUpdated;
        this.filePath = filePath;
        this.size = size;
    }
	
	public FMEPackage(ParsedPackage parsed, String filePath, long size) {
		this.uid = parsed.getUid();
		this.publisherUid = parsed.getPublisherUid();
		this.name = parsed.getName();
		this.version = parsed.getVersion();
		// Both dates are stamped with the current time, so a freshly parsed upload starts with
		// created and lastUpdated together.
		this.created = new Date();
		this.lastUpdated = new Date();
		this.filePath = filePath;
		this.size = size;
	}
	
	// Create a package (meta-data) object from this pkg node.
	public FMEPackage(Element element) {
		uid = element.attributeValue("uid");
		publisherUid = element.attributeValue("publisherUid");
		name = element.attributeValue("name");
		version = element.attributeValue("version");
		created = FormattedDate.parseDateValue(element.attributeValue("created"));
		lastUpdated = FormattedDate.parseDateValue(element.attributeValue("lastUpdated"));
		filePath = element.attributeValue("path");
		// Long.parseLong throws NumberFormatException when the size attribute is missing or not a
		// whole number, so a node without size cannot be decoded. The id attribute is not read
		// here, leaving id at 0.
		size = Long.parseLong(element.attributeValue("size"));
	}
	
	// Create a 'stub' object (size 0) from a full uid of the form "publisherUid.uid" and a version.
	public FMEPackage(String fullUid, String version) {
		// The limit of 2 splits only at the first dot, so "pub.my.pkg" gives publisherUid "pub"
		// and uid "my.pkg". A value with no dot yields a one-element array, and reading
		// splitUid[1] then throws ArrayIndexOutOfBoundsException.
		String[] splitUid = fullUid.split("\\.", 2);
		this.publisherUid = splitUid[0];
		this.uid = splitUid[1];
		this.version = version;
		name = null;
		created = new Date();
		lastUpdated = new Date();
		this.filePath = ParsedPackage.buildCanonicalFilename(this.publisherUid, this.uid, this.version);
		// Size 0 is what makes isStub() report true for this object.
		size = 0;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override 
	public String getUid() {
		return uid;
	}
	@Override
	public String getPublisherUid() {
		return publisherUid;
	}
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public Date getCreated() {
		return created;
	}

	@Override
	public Date getLastUpdated() {
		return lastUpdated;
	}

	@Override
	public boolean isStub() {
		// Any package whose size is 0 counts as a stub, including one decoded from XML with size
		// "0", not only those made by the stub constructor.
		return 0 == size;
	}

	@Override
	public String getFormattedIdPair() {
		return PackageIdPair.format(publisherUid, uid);
	}
	
	@Override
	public void encodeTo( Element root ) {
		addElement(this, root);
	}
	
	// Add 'package' node for specified package object
	private static void addElement( FMEPackage fpkg, Element root ) {
		// Attribute names here must match the ones the Element constructor reads; note that the
		// file path goes under "path".
		Element elem = root.addElement("PACKAGE");

		elem.addAttribute("id",            String.valueOf(fpkg.getId()));
		elem.addAttribute("created",       FormattedDate.formatDate(fpkg.getCreated()));
		elem.addAttribute("lastUpdated",   FormattedDate.formatDate(fpkg.getLastUpdated()));
		elem.addAttribute("uid",           fpkg.getUid());
		elem.addAttribute("publisherUid",  fpkg.getPublisherUid());
		elem.addAttribute("name",          fpkg.getName());
		elem.addAttribute("version",       fpkg.getVersion());
		elem.addAttribute("path",          fpkg.getFilePath());
		elem.addAttribute("size",          Long.toString(fpkg.getSize()));
	}
	
	// Create a package (meta-data) object from this pkg node.
	public static IFMEPackage decodeFrom(Element packageNode) {
		// Looks for a PACKAGE child of the given node, the same level that encodeTo writes under
		// its root, and returns null rather than throwing when no such child exists.
		return Optional.ofNullable(packageNode.element("PACKAGE")).map(FMEPackage::new).orElse(null);
	}
}
