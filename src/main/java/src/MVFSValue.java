/*
 * Sets or clears the MVFS bit 0x2 by round-tripping the value through
 * InstallConfigurationRegistryProcessor, leaving the server and hosting flags as parsed.
 */
package src;

/**
 * Creates or Removes the MVFS flag
 */
public class MVFSValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetMVFS(true);
		
		// Setting MVFS clears ELCC; example: 0x200 becomes 0x102, and 0 also becomes 0x102.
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
		proc.SetMVFS(false);
		
		return proc.BuildRegistryValue();
	}
}
