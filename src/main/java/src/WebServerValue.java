/*
 * Sets or clears the WebServer bit 0x400 by round-tripping the value through
 * InstallConfigurationRegistryProcessor, leaving the other parsed flags as they are.
 */
package src;

/**
 * Creates or Removes the WebServer flag
 */
public class WebServerValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		proc.SetWebServer(true);
		// Example: 0x200 becomes 0x500; removing from 0x500 gives 0x100, since the build keeps the
		// UCM bit.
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
		proc.SetWebServer(false);
		
		return proc.BuildRegistryValue();
	}
}
