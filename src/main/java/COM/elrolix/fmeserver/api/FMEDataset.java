package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMEDataset}.
 * 
 * @see IFMEDataset
 */
 public class FMEDataset
 implements IFMEDataset, IFMEServerMessageConstants {

	/**
	 * Constructor.
	 * 
	 * @param channelHelper
	 *            channel used to communicate with FME Server
	 * @param resourceHelper
	 *            resources for message localization
	 * @param id
	 *            dataset ID
	 * @param format
	 *            dataset format
	 * @param name
	 *            dataset name
	 * @param location
	 *            dataset location
	 * @param isSource
	 *            true if this is a source dataset, false otherwise
	 * @param featureTypes
	 *            dataset feature types
	 * @param propAccessor
	 *             instance of PropertyAccessor
	 */
	public FMEDataset(IFMEServerChannel channelHelper,
			FMEServerResourceHelper resourceHelper,
			long id,
			String format,
			String name,
			String location,
			boolean isSource,
			List<IFMEFeatureType> featureTypes,
			IFMEPropertyAccessor propAccessor) {
		channelHelper_ = channelHelper;
		resourceHelper_ = resourceHelper;
		id_ = id;
		format_ = format;
		name_ = name;
		location_ = location;
		isSource_ = isSource;
		featureTypes_ = featureTypes;
		propAccessor_ = propAccessor;
	}

	/**
	 * Constructor.
	 * 
	 * @param channelHelper
	 *            channel used to communicate with FME Server
	 * @param resourceHelper
	 *            resources for message localization
	 * @param node
	 *            XML element representation of dataset
	 */
	public FMEDataset(IFMEServerChannel channelHelper,
			FMEServerResourceHelper resourceHelper,
			Element node) {
		channelHelper_ = channelHelper;
		resourceHelper_ = resourceHelper;
		// dataset_id is required. Long.valueOf throws NumberFormatException when it is missing or
		// not numeric.
		id_ = Long.valueOf(node.attributeValue("dataset_id"));
		format_ = node.attributeValue("format");
		name_ = node.attributeValue("name");
		location_ = node.attributeValue("location");
		// Never throws. A missing or unrecognised is_source value gives false.
		isSource_ = Boolean.valueOf(node.attributeValue("is_source"));
		// Feature types are read from children of this DATASET element and receive the same
		// channel and resource helper as the dataset.
		featureTypes_ = FMEFeatureType
				.getFeatureTypesFromNode(channelHelper, resourceHelper, node);
		propAccessor_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
	}

	@Override
	public String getName() {
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public List<IFMEFeatureType> getFeatureTypes() {
		return featureTypes_;
	}

	@Override
	public String getFormat() {
		return FMEServerUtils.prettyUpString(format_);
	}

	@Override
	public String getLocation() {
		return FMEServerUtils.prettyUpString(location_);
	}

	@Override
	public boolean isSource() {
		return isSource_;
	}

	@Override
	public IFMEPropertyAccessor getPropertyAccessor() {
		return propAccessor_;
	}

	@Override
	public void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor)
			throws FMEServerException{
		
		// Null is rejected before any request is built, with the localized QSInvalidParameter
		// message naming the parameter.
		if (propertyAccessor == null) {
			throw new FMEServerException(
					resourceHelper_.getMessage("QSInvalidParameter",
							"propertyAccessor", null));
		}

		// send message and receive response
		IFMEServerRequestMessage request = channelHelper_
		.createRequestMessage("REP_UPDATE_DATASETPROPERTYACCESSOR");
		// The server finds the dataset by id_. The local propAccessor_ is not replaced, so
		// getPropertyAccessor keeps returning the value set at construction.
		request.appendString("datasetID", String.valueOf(id_));
		request.append("propertyAccessorObject", propertyAccessor);
		channelHelper_.genericRequest(request);
	}

	/**
	 * Set feature types.
	 * 
	 * @param featureTypes
	 *            dataset feature types
	 */
	public void setFeatureTypes(List<IFMEFeatureType> featureTypes) {
		// Stored without a copy. addElement reads whatever list is held at encoding time.
		featureTypes_ = featureTypes;
	}

	/**
	 * Set location.
	 * 
	 * @param location
	 *            dataset location
	 */
	public void setLocation(String location) {
		location_ = location;
	}

	/**
	 * Retrieve datasets from a list of XML element representation.
	 * 
	 * @param channelHelper
	 *            channel used to communicate with FME Server
	 * @param resourceHelper
	 *            resources for message localization
	 * @param datasetsNode
	 *            datasets XML element representation
	 * @return datasets
	 */
	static List<IFMEDataset> getDatasetsFromNode(
			IFMEServerChannel channelHelper,
			FMEServerResourceHelper resourceHelper, Element datasetsNode) {
		return datasetsNode.elements("DATASET").stream()
		.<IFMEDataset>map( node -> new FMEDataset(channelHelper, resourceHelper, node))
		.collect(Collectors.toList());
	}

	/**
	 * Add a dataset to an XML element tree.
	 * 
	 * @param dataset
	 *            dataset
	 * @param root
	 *            root node in XML representation of data
	 * @return dataset XML element representation
	 */
	static Element addElement(IFMEDataset dataset, Element root) {
		// Throws ClassCastException for any IFMEDataset that is not an FMEDataset. Other
		// implementations need the overload that takes an explicit ID.
		FMEDataset baseDataset = (FMEDataset) dataset;
		return addElement(baseDataset.id_, dataset, root);
	}

	/**
	 * Add a dataset to an XML element tree.
	 * 
	 * @param datasetID
	 *            dataset id
	 * @param dataset
	 *            dataset
	 * @param root
	 *            root node in XML representation of data
	 * @return dataset XML element representation
	 */
	static Element addElement(long datasetID, IFMEDataset dataset, Element root) {
		// Attribute names must match the ones read by the Element constructor, dataset_id
		// included.
		Element elem = root.addElement("DATASET");
		elem.addAttribute("dataset_id", String.valueOf(datasetID));
		elem.addAttribute("format", dataset.getFormat());
		elem.addAttribute("location", dataset.getLocation());
		elem.addAttribute("name", dataset.getName());
		elem.addAttribute("is_source", String.valueOf(dataset.isSource()));
		
		if (dataset.getFeatureTypes() != null) {
			for (IFMEFeatureType featureType : dataset.getFeatureTypes()) {
				FMEFeatureType.addElement(featureType, elem);
			}
		}
		if (dataset.getPropertyAccessor() != null) {
			FMEPropertyAccessor.addElement(dataset.getPropertyAccessor(), elem);
		}
		// Returned so callers can add further children to the DATASET element.
		return elem;
	}

	// FMEDataset members.
	private IFMEServerChannel channelHelper_;
	private FMEServerResourceHelper resourceHelper_;
	private long id_;
	private String format_;
	private String name_;
	private String location_;
	private boolean isSource_;
	private List<IFMEFeatureType> featureTypes_;
	private IFMEPropertyAccessor propAccessor_;
}
