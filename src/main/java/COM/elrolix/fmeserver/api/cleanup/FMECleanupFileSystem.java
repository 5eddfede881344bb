/*
 * Holds a fixed snapshot of one file system's absolute path and its total, free and usable space,
 * set once in the constructor and exposed only through getters.
 */
package COM.elrolix.fmeserver.api.cleanup;

public class FMECleanupFileSystem implements IFMEFileSystemInfo {

    private String absolutePath_;
    private long totalSpace_;
    private long freeSpace_;
    private long usableSpace_;
    
    
    /**
     * Values are stored as given, with no check that free or usable space stay within total space.
     */
    public FMECleanupFileSystem(String absolutePath, long totalSpace, long freeSpace, long usableSpace) {
        this.absolutePath_= absolutePath;
        this.totalSpace_ = totalSpace;
        this.freeSpace_ = freeSpace;
        this.usableSpace_ = usableSpace;

    }
    
    @Override
    public String getAbsolutePath() {
        return absolutePath_;
    }
 
    @Override
    public long getTotalSpace() {
        return totalSpace_;
    }

    @Override
    public long getFreeSpace() {
        return freeSpace_;
    }

    @Override
    public long getUsableSpace() {
        return usableSpace_;
    }

}
