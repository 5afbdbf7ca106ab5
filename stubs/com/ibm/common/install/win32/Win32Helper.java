package com.ibm.common.install.win32;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * STAND-IN for the installer's Windows registry helper, which needs Win32Helper.dll and a Windows
 * registry. This stand-in loads no DLL: it keeps each registry value as one entry
 * ("hive\key\value", the DWORD in hex) of the file registry.properties in the DLL's folder, saved at
 * every change.
 */
public class Win32Helper
{
	private static File RegistryFile;
	private static Properties Values = new Properties();

	public static void initializeDLL(File dll) throws IOException
	{
		File folder = dll.getAbsoluteFile().getParentFile();
		if(!folder.isDirectory())
		{
			throw new FileNotFoundException("Cannot load " + dll.getPath());
		}
		RegistryFile = new File(folder, "registry.properties");
		Values = new Properties();
		if(RegistryFile.exists())
		{
			try(InputStream in = new FileInputStream(RegistryFile))
			{
				Values.load(in);
			}
		}
	}

	public static int QueryRegistryValueDWord(int hive, String key, String value)
	{
		String data = Values.getProperty(Name(hive, key, value));
		return data == null ? 0 : Long.decode(data).intValue();
	}

	public static void SetRegValueDWord(int hive, String key, String value, int data)
	{
		Values.setProperty(Name(hive, key, value), "0x" + Integer.toHexString(data));
		Save();
	}

	public static void DeleteRegValue(int hive, String key, String value)
	{
		Values.remove(Name(hive, key, value));
		Save();
	}

	private static String Name(int hive, String key, String value)
	{
		return hive + "\\" + key + "\\" + value;
	}

	private static void Save()
	{
		try(OutputStream out = new FileOutputStream(RegistryFile))
		{
			Values.store(out, "Win32Helper stand-in registry");
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
