/*
 * Contract for turning an InstallConfiguration value into one with a flag set (ModifyValue) or
 * cleared (RemoveValue).
 */
package src;

public abstract class AbstractValue 
{
	public abstract long ModifyValue( long InputValue );
	
	public abstract long RemoveValue( long InputValue );
}
