/*
 * Checks how InstallConfigurationRegistryProcessor parses and rebuilds the install-configuration
 * bitmask, and how each component value class changes a value on install (ModifyValue) and
 * uninstall (RemoveValue). Every case gives a hex input and the exact hex result it expects.
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The bitmask rules that the custom action rests on.
 */
class InstallConfigurationRegistryProcessorTest
{
	/**
	 * Parses into a new processor, so each check reads only the flags of its own value.
	 */
	private static InstallConfigurationRegistryProcessor Parse(long value)
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(value);
		return proc;
	}

	@Test
	void ServerBitDecidesWhat0x20And0x40Mean()
	{
		// Bit 0x1 decides the meaning of 0x20 and 0x40. With it set (0x161) they read as hosting
		// VOBs and views. Without it (0x160) the same bits read as local VOBs and views.
		InstallConfigurationRegistryProcessor server = Parse(0x161);
		assertTrue(server.HostsVobs() && server.HostsViews() && !server.LocalVobsandViews());
		InstallConfigurationRegistryProcessor client = Parse(0x160);
		assertTrue(client.LocalVobsandViews() && !client.HostsVobs() && !client.HostsViews());
		// The client state is expected to rebuild as 0x20 plus 0x100, so 0x40 is dropped.
		assertEquals(0x120, client.BuildRegistryValue());

		// Removing the server from 0x163 clears 0x1, 0x20 and 0x40, leaving 0x102.
		assertEquals(0x102, new ServerValue().RemoveValue(0x163));
		assertEquals(0x103, new ServerValue().ModifyValue(0x122));
		assertEquals(0x122, new LocalVobsAndViewsValue().ModifyValue(0x123));
		assertEquals(0x123, new LocalVobsAndViewsValue().RemoveValue(0x123));
	}

	@Test
	void ParseAndBuildKeepEveryOtherFlagAndAlwaysAddUCM()
	{
		// Zero counts as no value, yet building from it still gives 0x100.
		assertTrue(Parse(0).NoValue());
		assertFalse(Parse(0x100).NoValue());
		assertEquals(0x100, Parse(0).BuildRegistryValue());
		InstallConfigurationRegistryProcessor all = Parse(0xE12);
		assertTrue(all.EncryptGroupName() && all.WebServer() && all.Elcc() && all.Multisite() && all.MVFS());
		assertFalse(all.UCM());
		// 0xE12 parses with UCM off, and the rebuild adds 0x100 to give 0xF12, keeping every other
		// flag.
		assertEquals(0xF12, all.BuildRegistryValue());
	}

	@Test
	void ComponentInstallClearsElcc()
	{
		// 0x361 carries 0x200, which each install here clears. For example, MVFS drops 0x200 and
		// adds 0x2, giving 0x163.
		assertEquals(0x163, new MVFSValue().ModifyValue(0x361));
		assertEquals(0x171, new MultisiteValue().ModifyValue(0x361));
		assertEquals(0x561, new WebServerValue().ModifyValue(0x361));
		assertEquals(0x161, new ServerValue().ModifyValue(0x361));
		assertEquals(0x161, new HostsViewsValue().ModifyValue(0x361));
		assertEquals(0x161, new HostsVobsValue().ModifyValue(0x361));
		// Local VOBs and views also clears 0x1 and 0x40, leaving 0x120.
		assertEquals(0x120, new LocalVobsAndViewsValue().ModifyValue(0x361));
	}

	@Test
	void ComponentRemovalDropsOnlyItsFlag()
	{
		assertEquals(0x100, new MVFSValue().RemoveValue(0x102));
		assertEquals(0x103, new MultisiteValue().RemoveValue(0x113));
		assertEquals(0x103, new WebServerValue().RemoveValue(0x503));
		assertEquals(0x123, new HostsViewsValue().RemoveValue(0x163));
		assertEquals(0x143, new HostsVobsValue().RemoveValue(0x163));
	}

	@Test
	void ShippingServerFlagsOverAnInstallAndTheirRemoval()
	{
		// Over 0x123 this install adds 0x40, and over 0x102 it adds 0x20. Removal turns 0x361 into
		// 0x100 but leaves 0x163 as it is.
		assertEquals(0x163, new CQShippingServerValue().ModifyValue(0x123));
		assertEquals(0x122, new CQShippingServerValue().ModifyValue(0x102));
		assertEquals(0x100, new CQShippingServerValue().RemoveValue(0x361));
		assertEquals(0x163, new CQShippingServerValue().RemoveValue(0x163));
	}
}
