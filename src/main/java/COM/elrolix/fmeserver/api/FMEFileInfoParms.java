package COM.elrolix.fmeserver.api;

/** Input parameters for the getInfo operation of an FMEFile. */
public class FMEFileInfoParms {
  /** Default constructor. */
  public FMEFileInfoParms() {
    // Length and CRC both start at 0 until set.
    super();
  }

  /**
   * Creates an information parameters object with the given file length and file CRC.
   *
   * @param fileLength The input file length
   * @param fileCRC The input file CRC
   */
  public FMEFileInfoParms(long fileLength, long fileCRC) {
    super();
    fileLength_ = fileLength;
    fileCRC_ = fileCRC;
  }

  /**
   * Get the filelength.
   *
   * @return fileLength_.
   */
  public long getFileLength() {
    return fileLength_;
  }

  /** Set the fileLength. */
  public void setFileLength(long fileLength) {
    fileLength_ = fileLength;
  }

  /**
   * Get the fileCRC.
   *
   * @return fileCRC_.
   */
  public long getFileCRC() {
    return fileCRC_;
  }

  /** Set the fileCRC. */
  public void setFileCRC(long fileCRC) {
    fileCRC_ = fileCRC;
  }

  private long fileLength_;
  private long fileCRC_;
}
