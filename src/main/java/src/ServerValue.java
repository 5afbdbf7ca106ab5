package src;

/**
 * Creates or Removes the Server flag
 */
public class ServerValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		// Setting the server flag makes bit 0x20 mean Hosts VOBs, so a former Local VOBs and Views
		// bit is dropped from the built value.
		proc.SetIsServer(true);
		if(proc.Elcc())
		{
			proc.SetElcc(false);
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
		// Clearing the server flag drops Hosts Views and Hosts VOBs from the built value.
		proc.SetIsServer(false);
		
		return proc.BuildRegistryValue();
	}	
}
