/*
 * Holds a format name and a dataset string. The no-argument constructor leaves both null.
 */
package COM.elrolix.fmeobjects;

public final class FMEFormatInfo
{
public String format;public String dataset;public	FMEFormatInfo(String f,String d)
{format=f;dataset=d;}public	FMEFormatInfo(){format=null;dataset=null;}
}
