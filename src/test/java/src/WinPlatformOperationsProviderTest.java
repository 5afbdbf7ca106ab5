/*
 * Runs a write, read and delete cycle through WinPlatformOperationsProvider on a test key under
 * HKEY_CURRENT_USER.
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The registry calls of WinPlatformOperationsProvider, over the native library.
 */
class WinPlatformOperationsProviderTest
{
	@Test
	void WritesReadsAndDeletesValues()
	{
		WinPlatformOperationsProvider provider = new WinPlatformOperationsProvider();
		String key = "HKEY_CURRENT_USER\\Software\\Test";
		assertTrue(provider.regWrite(key + "\\Name", "first", "REG_SZ"));
		// The second write to Name replaces the first.
		assertTrue(provider.regWrite(key + "\\Name", "plain", "REG_SZ"));
		assertTrue(provider.regWrite(key + "\\Path", "%PATH%;%NOT_SET_HERE%", "REG_EXPAND_SZ"));

		assertEquals("plain", provider.regRead(key + "\\Name"));
		// REG_EXPAND_SZ reads expand set variables and leave unset ones as written. Passing false
		// returns the raw text.
		assertEquals(System.getenv("PATH") + ";%NOT_SET_HERE%", provider.regRead(key + "\\Path"));
		assertEquals("%PATH%;%NOT_SET_HERE%", provider.regRead(key + "\\Path", false));
		assertEquals("REG_EXPAND_SZ", provider.regDataType(key + "\\Path"));

		// Deleting the key removes its values, and a second delete returns false.
		assertTrue(provider.regDelete(key));
		assertNull(provider.regRead(key + "\\Name"));
		assertNull(provider.regDataType(key + "\\Path"));
		assertFalse(provider.regDelete(key));
	}
}
