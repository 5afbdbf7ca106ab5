package src;

/**
 * Creates or Removes the flags associated with the ClearQuest Shipping Server
 * <p>
 * Details: If CQ SS is ever installed over CC, then we will need to set
 * the following flags:
 * <ul>
 * <li>NTREGY_INST_CNFG_HOSTS_VIEWS
 * <li>NTREGY_INST_CNFG_HOSTS_VOBS
 * <li>NTREGY_INST_CNFG_SERVER
 * <li>NTREGY_INST_CNFG_UCM
 * </ul>
 * The only way to detect that CQ SS is ever installed over CC is to 
 * check to see if the ShippingServer registry key and value exist.
 * If they do, then we will not unset these flags for CC uninstallation.
 * Another special case is when CC is not installed originally.  In that case
 * the flags are set together with the ELCC flag, and only then does removal
 * unset them again.
 */
public class CQShippingServerValue extends AbstractValue 
{
	@Override
	public long ModifyValue(long InputValue) 
	{	
		// Parsing a zero value sets only the "no value" marker, so NoValue() is true just for an
		// input of 0.
		InstallConfigurationRegistryProcessor cc = new InstallConfigurationRegistryProcessor();
		cc.ParseRegistryValue(InputValue);
		
		if(cc.NoValue())
		{	// Will only occur when CC is not installed and CQ SS is installed.
			// From 0 this yields ELCC, UCM, Server, Hosts Views and Hosts VOBs:
			// 0x200|0x100|0x1|0x40|0x20 = 0x361.
			cc.SetElcc(true);
			cc.SetUCM(true);
			cc.SetIsServer(true);
			cc.SetHostsViews(true);
			cc.SetHostsVobs(true);
		}
		else // Will occur every other case.
		{	// LEAVE POSSIBLE HISTORIC CQ STUFF THERE.
			// Set the necessary ClearCase flags to true since CQ makes use of them.

			if(!cc.UCM())
			{
				cc.SetUCM(true);
			}
			
			if(!cc.HostsViews())
			{
				cc.SetHostsViews(true);
			}
			if(!cc.HostsVobs())
			{
				cc.SetHostsVobs(true);
			}
			
			// On a non-server the Local VOBs and Views bit is the same bit as Hosts VOBs, so it is
			// set in place of the server-only flags.
			if(!cc.IsServer() && !cc.LocalVobsandViews())
			{
				cc.SetLocalVobsandViews(true);
			}
		}
		
		return cc.BuildRegistryValue();
	}

	@Override
	public long RemoveValue(long InputValue) 
	{
		InstallConfigurationRegistryProcessor proc = new InstallConfigurationRegistryProcessor();
		proc.ParseRegistryValue(InputValue);
		
		// Deinstallation of CQSS over CC.
		if(proc.Elcc())
		{
			proc.SetElcc(false);
			// UCM is cleared here, but BuildRegistryValue always writes the UCM bit back, so the
			// result still holds 0x100.
			proc.SetUCM(false);
			proc.SetIsServer(false);
			proc.SetHostsViews(false);
			proc.SetHostsVobs(false);
		}
		
		return proc.BuildRegistryValue();
	}
}
