/*
 * Holds a list of strings in native memory tied to an FMESession, with each Java method forwarding
 * to a native counterpart under the session lock. The constructor creates the native list and
 * dispose frees it once, clearing both fields so repeated disposal does nothing. Lookups, counts
 * and edits such as append, contains and removeAll return whatever native code reports.
 */
package COM.elrolix.fmeobjects;

final class FMEStringArray implements IFMEStringArray
{
	/***********************************************************************************************
	 * Private member variables
	 **********************************************************************************************/
	private FMESession		session_ = null;
	private long			nativeHandle_ = 0;

	//our internal constructors
	long getNativeHandle(){return nativeHandle_;};

	FMEStringArray(FMESession session)
	{
		// A null session throws NullPointerException at the lock below, before any native list is
		// created.
		session_ = session;
		synchronized (session_)
		{
			_jni_initialize();
		}
	}

	private native void _jni_initialize();
	private native void _jni_delete();

	//disallow
	private FMEStringArray() {}

	/***********************************************************************************************
	 * IFMEObject methods
	 **********************************************************************************************/
	public synchronized void dispose()
	{
		// Checking both fields makes dispose idempotent; the method-level lock stops concurrent
		// disposals from freeing the list twice.
		if (session_ != null && nativeHandle_ != 0)
		{
			synchronized (session_)
			{
				_jni_delete();
			}
			// With session_ null, every later method fails when it locks the session, so the array
			// must not be used after dispose.
			session_ = null;
			nativeHandle_ = 0;
		}
	}
	
	/***********************************************************************************************
	 * IFMEStringArray methods
	 **********************************************************************************************/
	public void append(String string)
	{
		synchronized (session_)
		{
			_jni_append(string);
		}
	}
	
	public String getElement(int position)
	{
		String element = null;

		synchronized (session_)
		{
			element = _jni_getElement(position);
		}

		return element;
	}
	
	public void setElement(int position, String value) throws FMEException
	{
		synchronized (session_)
		{
			// Only setElement may raise FMEException; getElement with the same position declares
			// no checked error.
			_jni_setElement(position, value);
		}
	}
	
	public int entries()
	{
		int entries = 0;
		
		synchronized (session_)
		{
			entries = _jni_entries();
		}
		
		return entries;
	}

	public void clear()
	{
		synchronized (session_)
		{
			_jni_clear();
		}
	}

	public boolean contains(String string)
	{
		boolean ret;

		synchronized (session_)
		{
			ret = _jni_contains(string);
		}

		return ret;
	}

	public void appendCSVString(String string, String separator) 
	{
		synchronized (session_)
		{
			_jni_appendCSVString(string, separator);
		}
	}

	public void appendTokenizeString(String string, String separators) 
	{
		synchronized (session_)
		{
			_jni_appendTokenizeString(string, separators);
		}
	}

	public int removeAll(String element)
	{
		int ret;

		synchronized (session_)
		{
			// The count is returned as native code reports it, read inside the lock and returned
			// after it is released.
			ret = _jni_removeAll(element);
		}

		return ret;
	}

	/***********************************************************************************************
	 * Native methods
	 **********************************************************************************************/
	private native void _jni_append(String string);
	private native String _jni_getElement(int position);
	private native void _jni_setElement(int position, String value) throws FMEException;
	private native int _jni_entries();
	private native void _jni_clear();
	private native boolean _jni_contains(String string);
	private native void _jni_appendCSVString(String string, String separator);
	private native void _jni_appendTokenizeString(String string, String separators);
	private native int _jni_removeAll(String element);
}
