package COM.elrolix.utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.EnumSet;
import java.util.regex.Pattern;

public class FileUtil {
    /**
     * Removes backslash, slash, ?, %, *, :, |, both quote kinds, square and angle brackets, =, &
     * and any whitespace. For example, "my file:v2.txt" becomes "myfilev2.txt".
     */
    private static final Pattern kInvalidFilenameCharacters = Pattern.compile("[\\\\\\/\\?\\%\\*\\:\\|\\\"\\'\\[\\]\\<\\>\\=\\&\\s]");
    /**
     * Evaluated once at class load, and it decides for every call whether a POSIX permission
     * attribute is passed.
     */
    private static final boolean isPosix = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    /**
     * Requests all nine permission bits, owner, group and others each with read, write and
     * execute.
     */
    private static final FileAttribute<?> allPermissions = PosixFilePermissions.asFileAttribute(EnumSet.allOf(PosixFilePermission.class));

    /**
     * Creates a filename by stripping invalid filename characters and whitespace.
     *
     * @param sBase base name to strip
     */
    public static String stripIllegalFilenameCharacters(String sBase) {
        return kInvalidFilenameCharacters.matcher(sBase).replaceAll("");
    }
    
    /**
     * Creates a new temporary directory with an empty name prefix. The resulting Path is associated with the default FileSystem.
     * This method is a thin wrapper around Files.createTempDirectory(). On POSIX systems, it sets up the directory's permissions for all users.
     * @param dir the path to a directory as a starting point for searching for a location to place the new directory
     * @return the path to the newly created directory that did not exist before
     * @throws IOException – If an I/O error occurs or dir does not exist
     * @throws UnsupportedOperationException – if the attributes cannot be set atomically when creating the directory
     */
    public static Path createTempDirectory(Path dir) throws IOException {
        // The empty prefix leaves the whole directory name to be generated.
        return isPosix ?
            Files.createTempDirectory(dir, "", allPermissions) :
            Files.createTempDirectory(dir, "");
    }
    
    /**
     * Creates the directory (if necessary) and its parent directories. 
     * Directories are created with permissions for all users. 
     * @param dir path of the directory relative to the default filesystem
     * @return true if the named directory was created, false if the directory already exists or could not be created
     * @throws IOException
     */
    public static boolean createDirectoriesSetWritableForAllUsers(File dir) throws IOException {
    	// It doesn't matter if the directory already exists, we'll just return false.
    	// A null directory means we've walked past the top of a relative path.
    	if (dir == null || dir.exists()) {
    		// The result of the recursive parent call is ignored, so the return value reflects
    		// only whether dir itself was created.
    		return false; 
    	}
    	// Create the missing parent directories first.
        createDirectoriesSetWritableForAllUsers(dir.getParentFile());  // recursive call
        return createDirectorySetWritableForAllUsers(dir);
    }

    /**
     * Creates the directory named by this abstract pathname if the parent directory already exists. 
     * On POSIX systems, directories are created with permissions for all users.
     * @param dir path of the directory to create
     * @return true if the named directory was created, false if the directory already exists or if its parent directory does not exist
     * @throws IOException
     */
    private static boolean createDirectorySetWritableForAllUsers(File dir) throws IOException {
        // It doesn't matter if the directory already exists, we'll just return false. 
        if (dir.exists()) {
        	return false;
        }
        // If parent directory doesn't exist, return false.
        File parent = dir.getParentFile();
        // A null parent means a single-component relative path, which is created relative to the
        // working directory.
        if (parent != null && !parent.exists()) {
        	return false;
        }        
        else {
            if (isPosix) {
                Files.createDirectory(dir.toPath(), allPermissions);  // needs to be Path object instead of File object to set perms
            }
            else {
            	Files.createDirectory(dir.toPath()); // needs to be Path object if non-POSIX
            }
            // Grants write to every user after creation, which is the only permission widening on
            // the non-POSIX branch. Its boolean result is not checked.
            dir.setWritable(true, false);
            return true;
        }
    }
}
