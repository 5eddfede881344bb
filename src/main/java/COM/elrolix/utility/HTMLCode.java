/*
 * Wraps one code string fixed at construction, with no setter.
 */
package COM.elrolix.utility;

public class HTMLCode
{
	private String code_ = null;

	public HTMLCode(String code)
	{
		code_ = code;
	}

	public String getCode()
	{
		return code_;
	}
}
