/*
 * Holds workspace and parameter file names as public fields, both null until assigned.
 */
package COM.elrolix.fmeobjects;

public final class FMEGenerateInfo
{
public String workspaceFileName;public String parameterFileName;}
