/*
 * Loads classes and resources from a semicolon-separated list of directories, searched in the
 * order given, so the first directory holding a match wins. Both findResource and findClass record
 * the absolute path of the directory that satisfied the latest successful lookup, which
 * getLastSuccessLoadResourcePath returns; it stays null until one succeeds.
 */
package COM.elrolix.utility;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FilePathClassLoader extends ClassLoader {
	
	private File[] resourcePaths_; 
	private int numPaths_;
	private String lastSuccessLoadedResPath_ = null;
	
	public FilePathClassLoader(String resourcePath) {
		// String.split drops trailing empty entries, so "a;b;" yields two directories.
		String [] paths = resourcePath.split(";");
		numPaths_ = paths.length;
		resourcePaths_ = new File[numPaths_];
		for (int iCtr = 0; iCtr < numPaths_; iCtr++){
			resourcePaths_[iCtr] = new File(paths[iCtr]);
		}
	}

	@Override 
    protected URL findResource(String name) {
		for (int iCtr = 0; iCtr < numPaths_; iCtr++) {
			File searchResource = new File(resourcePaths_[iCtr], name);
			// If the URL cannot be formed, the search moves on to the next directory.
			if (searchResource.exists()) {
	            try {
					URL resourceURL = searchResource.toURI().toURL();
					lastSuccessLoadedResPath_ = resourcePaths_[iCtr].getAbsolutePath();
					return resourceURL;
				} catch (MalformedURLException e) {
					// right now swallow it since we don't know what to do here
				}
			}
		}
        return null;
	}
	
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		FileInputStream fis = null;
		try {  
	        // Class name a.b.C becomes a/b/C.class relative to each directory.
	        String path = name.replace('.', '/');

            for (int iCtr = 0; iCtr < numPaths_; iCtr++) {
                File searchClass = new File(resourcePaths_[iCtr], path + ".class");   
                if (searchClass.exists()) {
                	fis = new FileInputStream(searchClass);
                    byte[] classBytes = new byte[fis.available()];
    	            int bytesRead = fis.read(classBytes);
                    Class<?> resourceClass = defineClass(name, classBytes, 0, bytesRead);
                    lastSuccessLoadedResPath_ = resourcePaths_[iCtr].getAbsolutePath();
                    return resourceClass;
                }
            }
	    } catch (Exception e) {  
	        // Any read or define failure surfaces as ClassNotFoundException carrying only the
	        // name.
	        throw new ClassNotFoundException(name);  
	    } finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e ) {
					// swallow the exception
				}
			}
		}
		// Reached when no directory holds the class file.
		throw new ClassNotFoundException(name);  
	}
	
	public String getLastSuccessLoadResourcePath() {
		return lastSuccessLoadedResPath_;
	}
}
