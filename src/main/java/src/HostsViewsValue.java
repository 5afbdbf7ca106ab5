/*
 * Sets or clears the Hosts Views bit 0x40 by parsing the value into
 * InstallConfigurationRegistryProcessor, changing flags and building a new value.
 */
package src;

/**
 * Creates or Removes the "Hosts Views" flag
 */
public class HostsViewsValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetHostsViews(true);
		// Hosts Views is written only with the server bit, so server is forced on and ELCC
		// cleared; example: 0x200 becomes 0x141.
		if(proc.Elcc())
		{
			proc.SetElcc(false);
		}
		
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
		proc.SetHostsViews(false);
		
		return proc.BuildRegistryValue();
	}
}
