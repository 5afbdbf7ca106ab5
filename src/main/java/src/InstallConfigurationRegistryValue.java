package src;

import com.ibm.common.install.win32.Win32Helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * This installer custom action will create/remove the InstallConfiguration Registry Value for ClearCase.
 * It will also delete the InstallConfiguration value upon uninstallation if certain conditions are met.
 * <p>
 * The precondition for this action is this value must exist.  They typically will already exist if MVFS 
 * or CC has ever been installed so this should generally never be an issue.
 * <p>
 * The post condition for this action depends on the parameters.  Failure to meet the post condition 
 * will cause ClearCase to install/uninstall in unexpected manners.
 */
public class InstallConfigurationRegistryValue 
{
	private static String InstallConfigKey = "SOFTWARE\\Atria\\ClearCase\\CurrentVersion";
	private static String InstallConfigValue = "InstallConfiguration";
	
	/**
	 * Open the log file and pass control to the run method
	 * @param args - String array of:
	 * <ul>
	 * <li>The location of the custom action's location
	 * <li>The ID of the custom action to run.
	 * <li>For the uninstall action "-u", the ID of the custom action to uninstall.
	 * <li>The folder the log file is written to, always the last argument.
	 * </ul>
	 */
	public static void main(String[] args) 
	{		
		try
		{
			// The last argument is the log folder, so that "-u <id>" can stand before it.
			PrintWriter writer = new PrintWriter(args[args.length - 1] + File.separator + "log.txt");
			run(args, writer);
			writer.flush();
			writer.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Run this custom install action
	 * @param args
	 */
	public static void run(String[] args)
	{
		run(args, new PrintWriter(System.out));
	}
	
	public static void run(String[] args, PrintWriter writer)
	{
		// The location of the custom action DLL Location.
		String DllLocation = args[0];
		
		// The id of the custom action that is currently being run.
		String in = args[1];
		
		// The id of the Uninstall action if this is not the "install" action.
		String uninst = "";
		if(args.length > 2)
		{
			uninst = args[2];
		}
		
		writer.println("Starting the InstallConfiguration registry value check.");
		writer.flush();
		
		// Load the win32Helper.
		try
		{
			// The helper DLL must load before any registry call; on failure nothing is read or
			// written.
			Win32Helper.initializeDLL(new File(DllLocation + File.separator + "Win32Helper.dll"));
		}
		catch(Exception ex)
		{
			writer.println("ERROR: " + ex.getMessage());
			writer.flush();
			return;
		}
		
		// Read the InstallConfiguration registry value:
		
		long regValue = Win32Helper.QueryRegistryValueDWord(3, InstallConfigKey, InstallConfigValue);
		
		// Below, we will be updating the regValue to reflect what we need it to be.
		// Once this is done, we set the regValue to the registry.
		
		// Determine current state.  Check to see if this is an install or uninstall of configuration options.
		if(in.compareTo("-s") == 0)
		{
			ServerValue sv = new ServerValue();
			regValue = sv.ModifyValue(regValue);
			writer.println("Need to set the Server flag.");
			writer.flush();
		}
		else if(in.compareTo("-mu") == 0)
		{
			MultisiteValue mu = new MultisiteValue();
			regValue = mu.ModifyValue(regValue);
			writer.println("Need to set the Multisite flag.");
			writer.flush();
		}
		else if(in.compareTo("-mv") == 0)
		{
			MVFSValue mv = new MVFSValue();
			regValue = mv.ModifyValue(regValue);
			writer.println("Need to set the MVFS flag.");
			writer.flush();
		}
		else if(in.compareTo("-hvi") == 0)
		{
			HostsViewsValue hvi = new HostsViewsValue();
			regValue = hvi.ModifyValue(regValue);
			writer.println("Need to set the Hosts Views flag.");
			writer.flush();
		}
		else if(in.compareTo("-hvo") == 0)
		{
			HostsVobsValue hvo = new HostsVobsValue();
			regValue = hvo.ModifyValue(regValue);
			writer.println("Need to set the Hosts VOBs flag.");
			writer.flush();
		}
		else if(in.compareTo("-lvv") == 0)
		{
			LocalVobsAndViewsValue lvv = new LocalVobsAndViewsValue();
			regValue = lvv.ModifyValue(regValue);
			writer.println("Need to set the Local VOBs and Views flag.");
			writer.flush();
		}
		else if(in.compareTo("-ws") == 0)
		{
			WebServerValue ws = new WebServerValue();
			regValue = ws.ModifyValue(regValue);
			writer.println("Need to set the WebServer flag.");
			writer.flush();
		}
		else if(in.compareTo("-cq") == 0)
		{
			CQShippingServerValue cq = new CQShippingServerValue();
			regValue = cq.ModifyValue(regValue);
			writer.println("Need to set the CQ Shipping Server flags.");
			writer.flush();
		}
		else if(in.compareTo("-u") == 0)
		{
			if(uninst.compareTo("-s") == 0)
			{
				ServerValue sv = new ServerValue();
				regValue = sv.RemoveValue(regValue);
				writer.println("Need to remove the Server flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-mu") == 0)
			{
				MultisiteValue mu = new MultisiteValue();
				regValue = mu.RemoveValue(regValue);
				writer.println("Need to remove the Multisite flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-mv") == 0)
			{
				MVFSValue mv = new MVFSValue();
				regValue = mv.RemoveValue(regValue);
				writer.println("Need to remove the MVFS flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-hvi") == 0)
			{
				HostsViewsValue hvi = new HostsViewsValue();
				regValue = hvi.RemoveValue(regValue);
				writer.println("Need to remove the Hosts Views flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-hvo") == 0)
			{
				HostsVobsValue hvo = new HostsVobsValue();
				regValue = hvo.RemoveValue(regValue);
				writer.println("Need to remove the Hosts VOBs flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-lvv") == 0)
			{
				LocalVobsAndViewsValue lvv = new LocalVobsAndViewsValue();
				regValue = lvv.RemoveValue(regValue);
				writer.println("Need to remove the Local VOBs And Views flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-ws") == 0)
			{
				WebServerValue ws = new WebServerValue();
				regValue = ws.RemoveValue(regValue);
				writer.println("Need to remove the WebServer flag.");
				writer.flush();
			}
			else if(uninst.compareTo("-cq") == 0)
			{
				CQShippingServerValue cq = new CQShippingServerValue();
				regValue = cq.RemoveValue(regValue);
				writer.println("Need to remove the CQ Shipping Server flags.");
				writer.flush();
			}
		}
		
		// Post Condition evaluation.
		
		// Only if we have performed a CC deinstallation and CC currently is not
		// registered, then we can remove the registry value.  Otherwise, just set
		// the registry value and exit.
		if(in.compareTo("-u") == 0  && (regValue == 0x100 || regValue == 0x101 || regValue == 0x0))
		{
			// If we made it this far, then CC has once again been uninstalled successfully.
			// At this point, we need to remove the registry value.
	
			// If CQSS is installed, we will not remove the InstallConfiguration registry value.  
			// We will leave it in place but simply set it to the indicators that both CC and CQ SS need.

			long ssInstalled = Win32Helper.QueryRegistryValueDWord(3, "SOFTWARE\\Rational Software\\ClearQuest", "ShippingServer");
			// A ShippingServer value of 1 keeps the registry value, rebuilt from 0 as the CQ
			// Shipping Server flags (0x361).
			if(ssInstalled == 1)
			{
				writer.println("CC is no longer installed, making sure the CQ SS flags are properly set.");
				writer.flush();
				CQShippingServerValue cq = new CQShippingServerValue();
				regValue = cq.ModifyValue(0);
				// The 64-bit mask is cut to int for the DWORD write; every built flag fits in the
				// low bits.
				Win32Helper.SetRegValueDWord(3, InstallConfigKey, InstallConfigValue, (int) regValue);						
			}
			else
			{	
				writer.println("Removing the InstallConfiguration registry value.");
				writer.flush();
				Win32Helper.DeleteRegValue(3, InstallConfigKey, InstallConfigValue);
			}
		}
		else
		{
			writer.println("Updating the InstallConfiguration registry value.");
			writer.flush();
			// Reset the registry value to the value ClearCase, given ClearCase's current state.
			Win32Helper.SetRegValueDWord(3, InstallConfigKey, InstallConfigValue, (int) regValue);
		}
	}
	
	
}
