/*
 * A checked exception that carries, beside its message, a numeric error code and a separate
 * stack-trace string, both read back through getters.
 */
package COM.elrolix.fmeobjects;

public final class FMEException
  extends Exception
{
  private int errorNumber_ = 0;
  
  private String stackTrace_;
  
  public FMEException(String message, int errorNumber, String stackTrace)
  {
    super(message);
    this.errorNumber_ = errorNumber;
    this.stackTrace_ = stackTrace;
  }
  
  private FMEException() {}
  
  public int getErrorNumber()
  {
    return this.errorNumber_;
  }
  
  public String getFMEStackTrace()
  {
    return this.stackTrace_;
  }
}
