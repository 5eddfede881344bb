/*
 * Drives native dialogs and format queries. Each public method except dispose locks the FMESession
 * passed to the constructor, forwards its arguments unchanged to a native method and returns that
 * method's result. The constructor stores the session, then runs the native initializer under its
 * lock, and that initializer may throw FMEException. dispose releases native state once and clears
 * session_, so any later call to the other methods throws NullPointerException at its synchronized
 * statement.
 */
package COM.elrolix.fmeobjects;

final class FMEDialog implements IFMEDialog
{

  // ================================================================
  //       Public Interface
  // ================================================================

  public synchronized void dispose()
  {
    // dispose locks this instance and then the session; the native delete runs only when a session
    // is set and the handle is non-zero.
    if (this.session_ != null)
    {
      if (this.nativeHandle_ != 0)
      {
        synchronized (session_)
        {
          _jni_delete();
        }
        // Clearing both fields makes a second dispose a no-op; if the handle was already 0,
        // session_ is left set.
        this.session_ = null;
        this.nativeHandle_ = 0;
      }
    }
  }

  /**
   * Passes the title, format, format info and choices array to native code and returns its
   * boolean. This method and the other prompt methods lock only the session, not this instance as
   * dispose does.
   */
  public boolean sourcePrompt(String windowTitle,
    String format,
    FMEFormatInfo xlateInfo,
    IFMEStringArray dialogChoices)
  {
    synchronized (session_)
    {
      return _jni_sourcePrompt(windowTitle, format, xlateInfo, dialogChoices);
    }
  }

  public boolean destPrompt(String windowTitle,
    String format,
    FMEFormatInfo xlateInfo,
    IFMEStringArray dialogChoices)
  {
    synchronized (session_)
    {
      return _jni_destPrompt(windowTitle, format, xlateInfo, dialogChoices);
    }
  }

  public void about(String title)
  {
    synchronized (session_)
    {
      _jni_about(title);
    }
  }

  public boolean generate(FMEGenerateInfo generateInfo)
  {
    synchronized (session_)
    {
      return _jni_generate(generateInfo);
    }
  }

  public String guessFormat(String fileName)
  {
    synchronized (session_)
    {
      return _jni_guessFormat(fileName);
    }
  }

  public String coordSysPrompt(String title)
  {
    synchronized (session_)
    {
      return _jni_coordSysPrompt(title);
    }
  }

  /**
   * Deprecated, like getAvailableFormats, getFormatInfo and getFormatInfoEx below, yet each one
   * still forwards to its native method.
   */
  @Deprecated
  public boolean parameterPrompt(String objectName)
  {
    synchronized (session_)
    {
      return _jni_parameterPrompt(objectName);
    }
  }

  public boolean xlatePrompt(String windowTitle,
    String sourceFileName,
    String destFileName,
    String messageFileName,
    FMEFormatInfo sourceFormatInfo,
    IFMEStringArray sourceDialogChoices,
    FMEFormatInfo destFormatInfo,
    IFMEStringArray destDialogChoices)
  {
      synchronized (session_)
      {
          // All eight arguments go to the native call in the order received.
          return _jni_xlatePrompt(windowTitle, sourceFileName, destFileName, messageFileName, sourceFormatInfo, sourceDialogChoices, destFormatInfo, destDialogChoices);
      }
  }

  @Deprecated
  public boolean getAvailableFormats(IFMEStringArray formats)
  {
      synchronized (session_)
      {
          return _jni_getAvailableFormats(formats);
      }
  }

  @Deprecated
  public boolean getFormatInfo(String format, IFMEStringArray info)
  {
      synchronized (session_)
      {
          return _jni_getFormatInfo(format, info);
      }
  }

  @Deprecated
  public boolean getFormatInfoEx(String format, IFMEStringArray info)
  {
      synchronized (session_)
      {
          return _jni_getFormatInfoEx(format, info);
      }
  }

  // ================================================================
  //       Internal
  // ================================================================

  // Internal Implementation Methods
  long getNativeHandle()
  {
    // Returns 0 after dispose, since dispose resets nativeHandle_.
    return this.nativeHandle_;
  }

  FMEDialog(FMESession session)
    throws FMEException
  {
    // Stored before the block below, which synchronizes on this field.
    this.session_ = session;
    synchronized(this.session_)
    {
      // An FMEException from native setup escapes the constructor, so no FMEDialog reaches the
      // caller.
      _jni_initialize();
    }
  }

  // ================================================================
  //       Private
  // ================================================================

  private FMESession session_ = null;
  /**
   * A value of 0 means there is no native dialog state to delete; dispose tests this before
   * calling _jni_delete.
   */
  private long nativeHandle_ = 0;

  private native void _jni_initialize()
    throws FMEException;

  private native void _jni_delete();

  /**
   * Leaves session_ null, so dispose does nothing and every other public method throws
   * NullPointerException.
   */
  private FMEDialog()
  {
  }

  private native boolean _jni_sourcePrompt(String windowTitle,
                                           String format,
                                           FMEFormatInfo xlateInfo,
                                           IFMEStringArray dialogChoices);

  private native boolean _jni_destPrompt(String windowTitle,
                                         String format,
                                         FMEFormatInfo xlateInfo,
                                         IFMEStringArray dialogChoices);

  private native void _jni_about(String title);

  private native boolean _jni_generate(FMEGenerateInfo generateInfo);

  private native String _jni_guessFormat(String fileName);

  private native String _jni_coordSysPrompt(String title);

  private native boolean _jni_parameterPrompt(String objectName);

  private native boolean _jni_xlatePrompt(String dialogTitle,
                                          String previousSource,
                                          String previousDest,
                                          String messageFileName,
                                          FMEFormatInfo previousSourceInfo,
                                          IFMEStringArray sourceParams,
                                          FMEFormatInfo previousDestInfo,
                                          IFMEStringArray destParams);

  private native boolean _jni_getAvailableFormats(IFMEStringArray availFormats);

  private native boolean _jni_getFormatInfo(String format, IFMEStringArray formatInfo);

  private native boolean _jni_getFormatInfoEx(String format, IFMEStringArray formatInfo);
};
