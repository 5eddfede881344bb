package COM.elrolix.fmeserver.api;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * This class involves the reading streaming data from a publishing Transformation Service
 * on the Server via its Published Parameter connected to a Reader Feature Type.
 * This class is related to FMEStreamReader, passing streamed data from one class to
 * the other.
 */
public class FMEStreamData implements IFMEStreamData
{ 
	/* #################### Public Methods #################### */ 
      
	/**
	 * Gets the length of this stream data.
	 *
	 * @return int  
	 * @throws FMEServerException if a problem occurs. 
	 */
	public int getLength() throws FMEServerException
	{ 
		// -1 means no data at all, which callers can tell apart from an empty buffer of length 0.
		if (dataBuffer_ == null)
			return -1;
		
		// Capacity counts the whole buffer, regardless of its position or limit.
		return dataBuffer_.capacity();
	} 
	/**
	 * Gets the stream data as a string.
	 *
	 * @param charset The character set with which to interpret the stream data.
	 * @return String with the stream data.
	 * @throws FMEServerException if a problem occurs. 
	 */
    public String getAsString(String charset) throws FMEServerException
	{ 
		try
        {
            if (dataBuffer_ == null)
                return null;

		    Charset charSet;
		    // A null charset means UTF-8. An unknown name throws, and the catch below wraps it as
		    // FMEServerException.
		    if (charset == null)
                charSet = Charset.forName(kDefaultCharsetName_);
            else
                charSet = Charset.forName(charset);

            CharsetDecoder decoder = charSet.newDecoder();
            // Malformed or unmappable bytes are dropped silently instead of failing the decode.
            decoder.onMalformedInput(CodingErrorAction.IGNORE);
            decoder.onUnmappableCharacter(CodingErrorAction.IGNORE);
            decoder.reset();
            // Relies on the position marking the end of the data, as the setters leave it; flip
            // then exposes bytes 0 up to that position. Decoding moves the position to the limit,
            // so a second call decodes the same bytes again.
            dataBuffer_.flip();
            return decoder.decode(dataBuffer_).toString();
        }
		catch (Exception e)
		{
			throw new FMEServerException(e.getLocalizedMessage(), e);
		}
	} 
  
	/**
	 * Gets the stream data as bytes.
	 *
	 * @return byte[] of stream data.
	 * @throws FMEServerException if a problem occurs. 
	 */
	public byte [] getAsBytes() throws FMEServerException
	{			
		if (dataBuffer_ == null)
			return null;

		// Returns the backing array itself, not a copy, and all of it regardless of position. A
		// buffer without an accessible array makes array() throw.
		return dataBuffer_.array();
	} 
 
	/**
	 * Sets the data in this object to be a String.
	 *
	 * @param data String which this object should wrap.
	 * @throws FMEServerException If a problem occurs. 
	 */
	public void setString(String data) throws FMEServerException
	{			
		if (data == null)
			dataBuffer_ = null;
		else
		{
			// Encodes with the platform default charset, whereas getAsString(null) decodes as
			// UTF-8.
			dataBuffer_ = ByteBuffer.wrap(data.getBytes());
			// Leaves the position at the end so that getAsString's flip covers every byte.
			dataBuffer_.position(dataBuffer_.capacity());
		}
	} 

	/**
	 * Sets the data in this object to be a byte array.
	 *
	 * @param data Byte array which this object should wrap.
	 * @throws FMEServerException If a problem occurs. 
	 */		
	public void setBytes( byte [] data) throws FMEServerException
	{			
		if (data == null)
			dataBuffer_ = null;
		else
		{
			// The array is wrapped, not copied, so later changes by the caller show through.
			dataBuffer_ = ByteBuffer.wrap(data);
			dataBuffer_.position(dataBuffer_.capacity());
		}
	} 
 
	/**
	 * Sets the data in this object to be from a ByteBuffer.
	* Note: this method is intended to be used by the FMEStreamReader.
	 */
	public void setBuffer(ByteBuffer byteBuffer)
	{
		// Stored as given, with its position untouched. getAsString reads from 0 up to that
		// position.
		dataBuffer_ = byteBuffer;
	}

	/* #################### Instance Data #################### */ 

	/* Buffer containing stream data. */
	private ByteBuffer dataBuffer_ = null;


	/**
	 * Default character set name as String.
	 */
	private static final String kDefaultCharsetName_ = "UTF-8";


}
