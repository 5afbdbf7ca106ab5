/*
 * Runs the custom action through main, passing the DLL folder, the option switches and the log
 * folder. It then reads back log.txt and the DWORD saved through Win32Helper. Each test gets its
 * own temporary folders.
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.common.install.win32.Win32Helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The custom action's jobs, run through main() and run() with temporary DLL and log folders.
 */
class InstallConfigurationRegistryValueTest
{
	private static final String Key = "SOFTWARE\\Atria\\ClearCase\\CurrentVersion";
	private static final String Value = "InstallConfiguration";

	@TempDir
	File Dll;

	@TempDir
	File Log;

	/**
	 * Puts the DLL folder first and the log folder last. For example, Main("-u", "-s") passes
	 * [dll, -u, -s, log]. Returns the whole log.txt from the log folder.
	 */
	private String Main(String... ids) throws IOException
	{
		String[] args = new String[ids.length + 2];
		args[0] = Dll.getPath();
		System.arraycopy(ids, 0, args, 1, ids.length);
		args[args.length - 1] = Log.getPath();
		InstallConfigurationRegistryValue.main(args);
		return Files.readString(new File(Log, "log.txt").toPath());
	}

	private void Store(String key, String value, int data) throws IOException
	{
		// Initialising on every call makes Win32Helper reload whatever main last saved in the DLL
		// folder.
		Win32Helper.initializeDLL(new File(Dll, "Win32Helper.dll"));
		Win32Helper.SetRegValueDWord(3, key, value, data);
	}

	private long Stored() throws IOException
	{
		Win32Helper.initializeDLL(new File(Dll, "Win32Helper.dll"));
		return Win32Helper.QueryRegistryValueDWord(3, Key, Value);
	}

	@Test
	void InstallsComponentFlagsInTurn() throws IOException
	{
		// "-mv" on no value gives 0x102 (0x2 plus 0x100). Then "-s" adds 0x1 and "-hvo" adds 0x20,
		// ending at 0x123.
		Main("-mv");
		assertEquals(0x102, Stored());
		Main("-s");
		String log = Main("-hvo");
		assertEquals(0x123, Stored());
		assertTrue(log.contains("Need to set the Hosts VOBs flag."), log);
		assertTrue(log.contains("Updating the InstallConfiguration registry value."), log);
	}

	@Test
	void ShippingServerInstallOnNoValue() throws IOException
	{
		Main("-cq");
		assertEquals(0x361, Stored());
	}

	@Test
	void UninstallRemovesTheFlag() throws IOException
	{
		Store(Key, Value, 0x123);
		// "-u" ahead of a switch turns it into a removal. Taking the server off 0x123 clears 0x1
		// and 0x20, giving 0x102.
		String log = Main("-u", "-s");
		assertEquals(0x102, Stored());
		assertTrue(log.contains("Need to remove the Server flag."), log);
	}

	@Test
	void UninstallLeavingNothingDeletesOrResetsTheValue() throws IOException
	{
		Store(Key, Value, 0x102);
		String log = Main("-u", "-mv");
		assertTrue(log.contains("Removing the InstallConfiguration registry value."), log);
		// Removing MVFS from 0x102 leaves no component, so the entry is expected to be gone from
		// registry.properties rather than stored as a number.
		assertFalse(Files.readString(new File(Dll, "registry.properties").toPath()).contains(Value));

		Store(Key, Value, 0x102);
		// With the ShippingServer value set to 1, the same uninstall is expected to reset the
		// value to 0x361 instead of deleting it.
		Store("SOFTWARE\\Rational Software\\ClearQuest", "ShippingServer", 1);
		Main("-u", "-mv");
		assertEquals(0x361, Stored());
	}

	@Test
	void RunLogsToStandardOutput() throws IOException
	{
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			InstallConfigurationRegistryValue.run(new String[] { Dll.getPath(), "-ws" });
			// run takes no log folder and prints its log to standard output. This call names a
			// folder that doesn't exist, so ERROR: should appear.
			InstallConfigurationRegistryValue.run(new String[] { new File(Dll, "missing").getPath(), "-ws" });
		}
		finally
		{
			System.setOut(out);
		}
		// Only the first call stored a value: 0x400 for WebServer plus 0x100.
		assertEquals(0x500, Stored());
		assertTrue(captured.toString().contains("Need to set the WebServer flag."), captured.toString());
		assertTrue(captured.toString().contains("ERROR: "), captured.toString());
	}

	@Test
	void DllThatCannotLoadLeavesTheValueAlone() throws IOException
	{
		File missing = new File(Dll, "missing");
		// A DLL path that can't load must be named in the log, no update may follow, and the
		// missing folder must not be created.
		Dll = missing;
		String log = Main("-mv");
		assertTrue(log.contains("ERROR: ") && log.contains(missing.getPath()), log);
		assertFalse(log.contains("Updating"), log);
		assertFalse(missing.exists());
	}
}
