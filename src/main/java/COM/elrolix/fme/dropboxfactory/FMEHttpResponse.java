package COM.elrolix.fme.dropboxfactory;

/******************************************************************************
 * Holds the body, status code and reason phrase of an HTTP response.
 *
 */
public class FMEHttpResponse {

	/**
	 * Empty, not null, when the response had no entity or its body was written to a file.
	 */
	private String response;
	private int httpStatus;
	private String httpReason;

	/**
	 * Sets the HTTP metadata
	 * @param response
	 * @param httpStatus
	 * @param httpReason
	 */
	public FMEHttpResponse(String response, int httpStatus, String httpReason){
		this.response   = response;
		this.httpStatus = -1;
		this.httpStatus = httpStatus;
		this.httpReason = httpReason;
	}

	/**
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * @return the httpStatus
	 */
	public int getHttpStatus() {
		return httpStatus;
	}

	/**
	 * @return the httpReason
	 */
	public String getHttpReason() {
		return httpReason;
	}

	/**
	 * True only for 2xx codes; the -1 used when no status line was read counts as failure.
	 */
	public boolean success() {
		return( 200 <= httpStatus && httpStatus < 300 ? true : false );
	}
}
