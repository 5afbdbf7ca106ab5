/*
 * Sets or clears the Hosts VOBs bit 0x20 by parsing the value into
 * InstallConfigurationRegistryProcessor, changing flags and building a new value.
 */
package src;

/**
 * Creates or Removes the "Hosts VOBs" flag
 */
public class HostsVobsValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetHostsVobs(true);

		if(proc.Elcc())
		{
			proc.SetElcc(false);
		}

		// Server is forced on because 0x20 is written as Hosts VOBs only with the server bit;
		// example: 0x141 becomes 0x161.
		if(!proc.IsServer())
		{
			proc.SetIsServer(true);
		}
		if(!proc.UCM())
		{
			proc.SetUCM(true);
		}

		return proc.BuildRegistryValue();
	}

	@Override
	public long RemoveValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetHostsVobs(false);
		
		return proc.BuildRegistryValue();
	}
}
