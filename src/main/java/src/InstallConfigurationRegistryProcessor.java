/*
 * Converts the InstallConfiguration DWORD between its bits and one boolean per flag, so callers
 * parse a value, change flags through the setters, then build a new value. ParseRegistryValue only
 * ever sets booleans to true, so it must run once on a fresh instance before the getters and
 * BuildRegistryValue, or earlier flags persist. Bit 0x20 has two meanings chosen by the server
 * bit, and bits with no field here are lost on a round trip.
 */
package src;

/**
 * The InstallConfiguration Registry Value is basically a Bitmask.  The purpose of
 * this class is to parse the registry values and to build new registry values
 * based upon one given.
 *
 */
public class InstallConfigurationRegistryProcessor 
{

	private long NTREGY_INST_CNFG_NONE = 0x0;
	private long NTREGY_INST_CNFG_SERVER = 0x1;
	private long NTREGY_INST_CNFG_MVFS = 0x2;
	private long NTREGY_INST_CNFG_MULTISITE = 0x10;
	private long NTREGY_INST_CNFG_HOSTS_VOBS = 0x20;
	private long NTREGY_INST_CNFG_HOSTS_VIEWS = 0x40;
	private long NTREGY_INST_CNFG_UCM = 0x100;
	private long NTREGY_INST_CNFG_ELCC = 0x200;
	private long NTREGY_INST_CNFG_WEBSERVER = 0x400;
	private long NTREGY_INST_CNFG_ENCRYPT_GROUP_NAME = 0x800;
	private long NTREGY_INST_CNFG_VOBS_AND_VIEWS = 0x20;  // Same bit as NTREGY_INST_CNFG_HOSTS_VOBS; only used for non-server configurations

	
	private boolean bIsServer;
	private boolean bMVFS;
	private boolean bMultisite;
	private boolean bHostsVobs;
	private boolean bHostsViews;
	private boolean bLocalVobsAndViews;
	private boolean bUCM;
	private boolean bElcc;
	private boolean bWebServer;
	private boolean bEncryptGroupName;
	/**
	 * Set only when the parsed value is exactly zero; BuildRegistryValue does not read it.
	 */
	private boolean bNone;
	
	public InstallConfigurationRegistryProcessor()
	{
		bIsServer = false;
		bMVFS = false;
		bMultisite = false;
		bHostsVobs = false;
		bHostsViews = false;
		bLocalVobsAndViews = false;
		bUCM = false;
		bElcc = false;
		bWebServer = false;
		bEncryptGroupName = false;
		bNone = false;
	}
	
	/**
	 * Parse the value given to set values of booleans
	 * @param Value - Registry Value for "InstallConfiguration"
	 */
	public void ParseRegistryValue( long Value )
	{
		// A zero value leaves every flag false and returns early, so NoValue() is the only sign
		// that nothing was configured.
		if( Value == this.NTREGY_INST_CNFG_NONE )
		{
			bNone = true;
			return;
		}
		if( (Value & NTREGY_INST_CNFG_UCM) != 0 )
		{
			bUCM = true;
		}

		// 0x20 and 0x40 are read as Hosts VOBs and Hosts Views only on a server; without the
		// server bit, 0x20 means Local VOBs and Views and 0x40 is ignored. Example: 0x161 parses
		// to UCM, server, Hosts VOBs and Hosts Views, while 0x160 parses to UCM and Local VOBs and
		// Views only.
		if( (Value & NTREGY_INST_CNFG_SERVER) != 0 )
		{
			bIsServer = true;
			if( (Value & NTREGY_INST_CNFG_HOSTS_VOBS) != 0 )
			{
				bHostsVobs = true;
			}
			if( (Value & NTREGY_INST_CNFG_HOSTS_VIEWS) != 0 )
			{
				bHostsViews = true;
			}
		}
		else
		{
			if( (Value & NTREGY_INST_CNFG_VOBS_AND_VIEWS) != 0 )
			{
				bLocalVobsAndViews = true;
			}
		}

		if( (Value & NTREGY_INST_CNFG_MULTISITE) != 0 )
		{
			bMultisite = true;
		}
		if( (Value & NTREGY_INST_CNFG_WEBSERVER) != 0 )
		{
			bWebServer = true;
		}
		if( (Value & NTREGY_INST_CNFG_MVFS) != 0 )
		{
			bMVFS = true;
		}
		if( (Value & NTREGY_INST_CNFG_ENCRYPT_GROUP_NAME) != 0 )
		{
			bEncryptGroupName = true;
		}
		if( (Value & NTREGY_INST_CNFG_ELCC) != 0 )
		{
			bElcc = true;
		}
	}
	
	/**
	 * Build a new long value based upon the booleans set in this instance.
	 * @return long value to be used as the new "InstallConfiguration" value.
	 */
	public long BuildRegistryValue()
	{
		long Value = NTREGY_INST_CNFG_NONE;
		
		// The UCM bit goes into every built value whatever bUCM holds, so the smallest value this
		// method returns is 0x100.
		Value |= NTREGY_INST_CNFG_UCM;
		
		// The server flag decides how 0x20 is written: on a server it comes from bHostsVobs,
		// otherwise from bLocalVobsAndViews, and bHostsViews is written only with the server bit.
		// Example: server with both hosts flags and MVFS builds 0x100|0x1|0x40|0x20|0x2 = 0x163.
		if(bIsServer)
		{
			Value |= NTREGY_INST_CNFG_SERVER;
			if(bHostsViews)
			{
				Value |= NTREGY_INST_CNFG_HOSTS_VIEWS;
			}
			if(bHostsVobs)
			{
				Value |= NTREGY_INST_CNFG_HOSTS_VOBS;
			}
		}
		else
		{
			if(bLocalVobsAndViews & !bIsServer)
			{
				Value |= NTREGY_INST_CNFG_VOBS_AND_VIEWS;
			}
		}
		
		if(bMVFS)
		{
			Value |= NTREGY_INST_CNFG_MVFS;
		}
		if(bMultisite)
		{
			Value |= NTREGY_INST_CNFG_MULTISITE;
		}
		if(bEncryptGroupName)
		{
			Value |= NTREGY_INST_CNFG_ENCRYPT_GROUP_NAME;
		}
		if(bWebServer)
		{
			Value |= NTREGY_INST_CNFG_WEBSERVER;
		}
		if(bElcc)
		{
			Value |= NTREGY_INST_CNFG_ELCC;
		}
		
		return Value;
	}

	/**
	 * Getters and Setters for flag associated with the value
	 */
	public boolean IsServer()
	{
		return bIsServer;
	}

	public boolean MVFS()
	{
		return bMVFS;
	}

	public boolean Multisite()
	{
		return bMultisite;
	}

	public boolean HostsVobs()
	{
		return bHostsVobs;
	}

	public boolean HostsViews()
	{
		return bHostsViews;
	}
	
	public boolean LocalVobsandViews()
	{
		return bLocalVobsAndViews;
	}

	public boolean UCM()
	{
		return bUCM;
	}

	public boolean Elcc()
	{
		return bElcc;
	}

	public boolean WebServer()
	{
		return bWebServer;
	}

	public boolean EncryptGroupName()
	{
		return bEncryptGroupName;
	}
	
	public boolean NoValue()
	{
		return bNone;
	}

	public void SetIsServer(boolean IsServer)
	{
		this.bIsServer = IsServer;
	}

	public void SetMVFS(boolean MVFS)
	{
		this.bMVFS = MVFS;
	}

	public void SetMultisite(boolean Multisite)
	{
		this.bMultisite = Multisite;
	}

	public void SetHostsVobs(boolean HostsVobs)
	{
		this.bHostsVobs = HostsVobs;
	}

	public void SetHostsViews(boolean HostsViews)
	{
		this.bHostsViews = HostsViews;
	}
	
	public void SetLocalVobsandViews(boolean LocalVobsandViews)
	{
		this.bLocalVobsAndViews = LocalVobsandViews;
	}


	public void SetUCM(boolean UCM)
	{
		this.bUCM = UCM;
	}

	public void SetElcc(boolean Elcc)
	{
		this.bElcc = Elcc;
	}

	public void SetWebServer(boolean WebServer)
	{
		this.bWebServer = WebServer;
	}

	public void SetEncryptGroupName(boolean EncryptGroupName)
	{
		this.bEncryptGroupName = EncryptGroupName;
	}
}
