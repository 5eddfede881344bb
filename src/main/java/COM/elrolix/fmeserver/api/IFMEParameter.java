package COM.elrolix.fmeserver.api;

import java.util.ArrayList;

/**
 * One workspace parameter. getDefaultValue returns the stored text, while
 * getFMEParsableTextDecodedDefaultValue returns the same value decoded from FME parsable text. The
 * choices come both as an ArrayList from getOptionsList and as a single string from getOptions,
 * and the two should describe the same choices.
 */
public interface IFMEParameter {

    /**
     * Returns the parameter name
     *
     * @return the parameter name
     */
    String getName();

    /**
     * Returns the parameter default description
     *
     * @return the parameter default description
     */
    String getDescription();

    /**
     * Returns the parameter default value
     *
     * @return the parameter default value as a Unicode string
     */
    String getDefaultValue();

    /**
     * Returns the parameter default value as a Unicode string decoded from FME parsable text
     *
     * @return the parameter default value as a Unicode string
     */
    String getFMEParsableTextDecodedDefaultValue();

    /**
     * Returns true if the parameter is optional, false otherwise
     *
     * @return true if the parameter is optional, false otherwise
     */
    boolean isOptional();

    /**
     * Returns the parameter type
     *
     * @return the parameter type
     */
    String getType();

    /**
     * Returns the options type that includes the default choice
     *
     * @return the options type that includes the default choice
     */
    String getOptionsType();

    /**
     * Returns the parameter selectable choices as an <code>ArrayList</code>
     *
     * @return the parameter selectable choices as an <code>ArrayList</code>
     */
    ArrayList<String> getOptionsList();

    /**
     * Returns the parameter selectable choices as a string
     *
     * @return the parameter selectable choices as a string
     */
    String getOptions();

    /**
     * Returns the parameter's nullable internal representation
     *
     * @return the parameter's nullable internal representation
     */
    String getNullableInternalRepresentation();

    /**
     * Returns true if the parameter is published, false otherwise
     *
     * @return true if the parameter is published, false otherwise
     */
    boolean isPublished();
}
