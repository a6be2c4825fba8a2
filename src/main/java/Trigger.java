/**
 * Periodically evaluates an optional condition and runs a chain of actions each time it holds, or
 * every time when no condition is set. Enable schedules Check every fCheckInterval seconds with a
 * random first delay, Disable cancels it, and OnCreate calls Enable when bEnabled is set. nTimes
 * counts successful runs down to zero and then stops scheduled calls, while a negative value never
 * counts down, so it repeats indefinitely.
 */
public class Trigger extends GameObject implements iact_EnableDisable
{
	
	//cSetup:
	
	
	boolean bDebug = false;

	public Condition 	cCondition = null;  

	public Action[] 	aActions = null;
	
	public float 		fCheckInterval = 0.1f;
	
	public int 			nTimes = 1;
	
	public boolean		bEnabled = true;


	//-------------------------------------------------------------------
	// Returns enable/disable status
	//-------------------------------------------------------------------
	public boolean IsEnabled()
	{
		return bEnabled;
	}



	//-------------------------------------------------------------------
	// Enables trigger 
	//-------------------------------------------------------------------
	public void Enable()
	{
		// If nTimes is already zero, no check is scheduled, yet bEnabled still becomes true.
		if ( nTimes != 0 )
			CallMethodEvery( "Check", fCheckInterval, RandomFloat(fCheckInterval) );

		bEnabled = true;
	
	}



	//-------------------------------------------------------------------
	// Disables trigger 
	//-------------------------------------------------------------------
	public void Disable()
	{
		DisableCallMethod( "Check" );
		
		bEnabled = false;

	}



	void Check()
	{
		if ( cCondition == null || cCondition.Evaluate() )
		{
			InvokeActionChain(aActions);
			
			if ( nTimes > 0 )
				nTimes--;
		}
		
		if ( nTimes == 0 )
			DisableCallMethods();
	}

	void OnCreate()
	{
		if ( bEnabled )
			Enable();
	}


	public void OnDestroy() 
	{
		if ( cCondition != null )
		{
			cCondition.delete();
			cCondition = null;
		}
	}


}
