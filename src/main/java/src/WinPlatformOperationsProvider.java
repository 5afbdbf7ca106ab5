/*
 * Exposes Windows registry write, read, delete and data-type queries by forwarding each public
 * method to a static native method. The native library is loaded once in the static initializer,
 * before any of these methods can run: the DLL is taken from the folder of the class path entry
 * named after InstallConfigurationRegistryValue, else loaded by name from the library path.
 */
package src;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;

public class WinPlatformOperationsProvider 
{
	private static final String WIN_PLATFORM_OPERATIONS  = "winPlatformOperations";
    
    static 
    {
    	// Prefer the DLL next to the jar; fall back to the library path.
    	System.out.println("Called");
        String dllPath = getDllPath();
        // Only a null path falls back to System.loadLibrary; a returned path is loaded even if no
        // file exists there.
        if(dllPath == null)
        {
        	System.loadLibrary(WIN_PLATFORM_OPERATIONS);
        }
        else
        {
        	System.load(dllPath);
        }
    } 
    
    public boolean regWrite(String keyOrValueName, 
            String value, 
            String valueType)
    {
        return winRegWrite(keyOrValueName, value, valueType);
    }
    
    public String regRead(String keyOrValueName, boolean expand)
    {
    	return winRegRead(keyOrValueName, expand);
    }
    
    public String regRead(String keyOrValueName)
    {
        return regRead(keyOrValueName, true);
    }
    
    public boolean regDelete(String keyOrValueName)
    {
    	return winRegDelete(keyOrValueName);
    }
    
    public String regDataType(String keyOrValueName)
    {
    	return winRegDataType(keyOrValueName);
    }         
            
    static native boolean winRegWrite(String keyOrValueName, 
                                      String value, 
                                      String valueType);    
    
    static native boolean winRegDelete(String keyOrValueName);
    
    static native String winRegRead(String keyOrValueName, boolean expand);
            
    static native String winRegDataType(String keyOrValueName);

    private static String getDllPath()
    {
    	String jarPath = getPluginJarPath();
    	if(jarPath == null)
    	{
    		return null;
    	}
    	File jarFile = new File(jarPath);
    	File jarParentFolder = jarFile.getParentFile();
    	
    	File dllFile = new File(jarParentFolder, WIN_PLATFORM_OPERATIONS + ".dll");
    	System.out.println("Dll path: " + dllFile);

    	return dllFile.getPath();
	}
    private static String getPluginJarPath()
    {
    	ClassLoader loader = WinPlatformOperationsProvider.class.getClassLoader(); 
    	// Only a URLClassLoader exposes its URLs; with any other loader the lookup returns null
    	// and the library path is used.
    	if(!(loader instanceof URLClassLoader))
    	{
    		return null;
    	}

        URL[] urls = ((URLClassLoader) loader).getURLs();
    	for(int i = 0; i < urls.length; i++)
    	{
    		URL url = urls[i];
    		String urlStr = url.toString().toLowerCase();
    		// Case-insensitive substring match on each URL; the first match in the loader's order
    		// wins.
    		if(urlStr.indexOf("/InstallConfigurationRegistryValue".toLowerCase()) >= 0)
    		{
    			return getPathFromUrl(url);
    		}
    	}
    	
    	return null;
    }
	private static String getPathFromUrl(URL url) 
	{
		try
		{
			// Example: file:/C:/tools/x.jar gives path /C:/tools/x.jar, which becomes
			// C:\tools\x.jar after the slash swap and removal of the leading backslash; URI also
			// decodes escapes such as %20.
			URI uri = new URI(url.toString());
			String file = uri.getPath();
			file = file.replace('/', '\\');
			if(file.charAt(0) == '\\')
			{
				file = file.substring(1);
			}
			return file;			
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
