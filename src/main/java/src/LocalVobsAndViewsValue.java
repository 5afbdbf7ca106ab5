/*
 * Sets or clears the Local VOBs and Views meaning of bit 0x20 by parsing the value into
 * InstallConfigurationRegistryProcessor, changing flags and building a new value.
 */
package src;

/**
 * Creates or Removes the "Local VOBs and Views" flag
 */
public class LocalVobsAndViewsValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetLocalVobsandViews(true);
		
		if(proc.Elcc())
		{
			proc.SetElcc(false);
		}
		// Server is cleared because 0x20 means Local VOBs and Views only without it, which also
		// drops any Hosts VOBs and Hosts Views bits; example: 0x161 becomes 0x120.
		if(proc.IsServer())
		{
			proc.SetIsServer(false);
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
		proc.SetLocalVobsandViews(false);
		
		return proc.BuildRegistryValue();
	}
}
