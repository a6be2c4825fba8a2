//----------------------------------------------------------------------
public class TriggerObject extends MeshObject implements iact_EnableDisable
{
	
	//cSetup:
	
	public String ActiveElement = null; // Set of elements which works as trigger buttons for that trigger. No mask - all elements.
	                               // If mouse hit another elements (not only those which are set in mask)
								   // Activation will NOT occur. This member plays role of "bounding volume".
								   // Set it greater when you want to make easer to activate triggers (but
								   // remember that small details tend to be activated when mask is greater)
	
 	public Action[] aOnExecute = null;   // Actions to execute
 	
	public boolean bActiveTrigger = true; // Trigger activity (Enable/Disable)
	
	public boolean bForceWholeObjectCollision = false; //decides if an object should be selected even with no real collision with selected element.
	                                             // if true and collision active the whole object will be selected
	                                             
	public String sTip = ""; //Trigger tip 
	

	//cLog:
	
	java.util.Vector aActiveElements = null;    // Set of elements (indinces)
	int  nActiveElement = -1;

	boolean bDeleted = false;



	//-------------------------------------------------------------------
	// Method returns, whether trigger object can be activated by 
	// certain activator
	// Method should return false if following conditions occurs:
	// - object is disabled
	// - activator has no access to desired object (for e.g. doors are locked)
	// - max nuber of executions is reached
	//-------------------------------------------------------------------
	public boolean IsActive(ControlObject Activator)
	{
        // The activator is ignored; only the enable flag decides.
        return( bActiveTrigger);
	}
	


	//-------------------------------------------------------------------
	// This method should check, if trigger element can be activated.
	//-------------------------------------------------------------------
	public boolean IsActive(ControlObject cActivator, int nCheckingElement)
	{
		return true;
	}
	


	//-------------------------------------------------------------------
	// Saves active element and trigger activity
	//-------------------------------------------------------------------
	public void SGSave(FileChunk cFCParent) 
	{
		super.SGSave(cFCParent);
		
		final int _CK_TRIGGER = 105;

		// nActiveElement is written before bActiveTrigger, so loading must read them in that
		// order.
		FileChunk cFC = NewChunk(_CK_TRIGGER, cFCParent);

		// nActiveElement
		cFC.SaveInt(nActiveElement);
		
		// bActiveTrigger
		cFC.SaveBool(bActiveTrigger);
		
		cFC.delete();
	}



	void DisableAllWaitingMethod()
	{
	}



	void OnDestroy() 
	{
		bDeleted = true;
	}



	String GetTip()
	{
		return sTip;
	}
	


	//-------------------------------------------------------------------
	// Checks whether the hit element is one of the active elements
	//-------------------------------------------------------------------
	boolean CanActivate( int nHitElement )
	{
		int i;
		
		// With a list, the hit must match one of its indices. If nothing matches,
		// bForceWholeObjectCollision falls back to the first index.
		if ( aActiveElements != null )
		{
			for( i=0; i<aActiveElements.size(); i++ )
			{
				int nElementID = ((Integer)aActiveElements.elementAt(i)).intValue();
				
				if ( nElementID == nHitElement )
				{
					// GetTriggerExtents uses the remembered element to frame only this element.
					nActiveElement = nElementID;
					return true;
				}
			}
			if( bForceWholeObjectCollision)
			{
			   	//object is selectable by default element (as if mouse hit at any point)
			   	nActiveElement=((Integer)aActiveElements.elementAt(0)).intValue();
			   	return true;
			}
			
			return false;
		}
		
		// With no list, any hit activates, and -1 makes the extents cover the whole object.
		nActiveElement = -1;
		
		return true;
	}
	


	static int repSet;

	final int MSG_SERVER_EXECUTE_REQUEST = 0;
	final int MSG_CLIENT_EXECUTE = 1;
	final int MSG_CLIENT_STATE = 2;



	public void ReplicationInit()
	{
		// repSet is static, so every instance shares the id of the last set created here.
		repSet = NewReplicationSet("nActiveElement");
		SetNetPriority(1.0f);
	}

	public boolean IsRelevant()
	{ 
		return true;
	}

	byte GetExecuteMethod()
	{
		return 0;
	}
 
	public EnumExecuteMode  cExecuteMode = new EnumExecuteMode(EnumExecuteMode._GENERIC);
	
	//return enum of eExecuteMode
	int GetTriggerExecutionMode()
	{
		return  cExecuteMode.GetValue();  
	}
	
	void SetTriggerExecutionMode(int iMode)
	{
		cExecuteMode = new EnumExecuteMode(iMode);
	}
	
	
	//defines role which should execute the trigger
	//nRole - index <0,GetExecutorRolesCount()) of role
	boolean SetExecutorRole(int nRole)
	{
		// GetExecutorRolesCount returns 1 here, so only role 0 is accepted unless a subclass
		// raises the count.
		if( nRole >= 0 && nRole<GetExecutorRolesCount())
		{
			nExecutorRole = nRole;
			return true;
		}
		else
		return false;
		
	}   
	
	int GetExecutorRolesCount()
	{
		return 1;
	}
	
	
	protected int nExecutorRole = 0;
	
	public String ExecutorOriginDummy=null;
	protected java.util.Vector aExecutorOriginDummies=null;
	public float	fDefExecutionDistance=70.0f;
 
 
	Vector GetExecutionDir()
	{
		Vector vDir=null;
		// The forward vector of the current role's dummy is used when one was found. Otherwise the
		// object's forward vector, reversed, is used.
		if( nExecutorRole>=0 && aExecutorOriginDummies!=null && nExecutorRole<aExecutorOriginDummies.size())
		vDir=GetElementForwardVector(((Integer)aExecutorOriginDummies.elementAt(nExecutorRole)).intValue());
		
		if( vDir!=null)
		{
			vDir=VectorLocalToWorld(vDir);
		}
		else
		{
			vDir=GetForwardVector();
			vDir.Negate();
		}	

		return vDir;		 
	}

	Vector GetExecutionOrigin()
	{
		Vector vPos=null; 
		if( nExecutorRole>=0 && aExecutorOriginDummies!=null && nExecutorRole<aExecutorOriginDummies.size())
		vPos=GetElementPos(((Integer)aExecutorOriginDummies.elementAt(nExecutorRole)).intValue());
		
		if( vPos!=null)
		{
			vPos=PointLocalToWorld(vPos);
		}
		else
		{
			// With no dummy, the direction is the reversed forward vector, so scaling it by minus
			// the distance over its length puts the origin fDefExecutionDistance along the forward
			// vector. For example, forward (0,0,2) with the default of 70 gives position +
			// (0,0,70).
			vPos=GetExecutionDir();
			float fLen=vPos.Len();
			vPos.Mul(-fDefExecutionDistance / fLen);
			vPos.Add(GetPositionVectorVolatile());
		}	
		return vPos; 
	} 
	
	public void OnReplicateServer()
	{
		if( bNetInit)
		{	
			MsgSendClientState(); 
		}
	}

	public void OnMessage()
	{
		switch(MessageGetId())
		{
		case MSG_SERVER_EXECUTE_REQUEST:
			LogD(" MSG_SERVER_EXECUTE_REQUEST\n");		
			MsgRecvServerExecuteRequest();
			break;
		case MSG_CLIENT_EXECUTE:
			LogD(" MSG_CLIENT_EXECUTE\n");
			MsgRecvClientExecute();
			break;
		case MSG_CLIENT_STATE:
			LogD(" MSG_CLIENT_STATE\n");
			MsgRecvClientState();
			break;

		// Unknown message ids are cancelled rather than handled.
		default:
			MessageCancel();
			break;
		}
	} 

	void MessagePackData()
	{
		// Both message types carry only the executor net id, so packing and unpacking must stay
		// symmetric.
		MessagePackInt(m_ActionExecutorId);
	} 
	
	void MessageUnPackData()
	{
		m_ActionExecutorId = MessageUnPackInt();
	}

	void MsgSendServerExecuteRequest()
	{
		MessageNew(MSG_SERVER_EXECUTE_REQUEST);
		MessagePackData();
		MessageSend();
	} 
	
	void MsgRecvServerExecuteRequest()
	{
		MessageUnPackData();
		MessageEnd();

		// Requests that arrive after OnDestroy are dropped.
		if (bDeleted)
		{
			CrashLog("ERROR: "+this+" deleted! ExecuteRequest cancelled\n");
			return;
		}

		ServerExecute();
	} 
	
	void ServerExecute()
	{
		ExecuteTry();
		MsgSendClientState();
	}
	
	// retries every 0.1 s until the executor actor is known
	void ExecuteTry()
	{
		// An id of -1 means no executor, so the actions run at once with null.
		if (m_ActionExecutorId==-1)
			m_ActionExecutor = null;
		else
			{
			m_ActionExecutor = GetActorByNetId(m_ActionExecutorId);
			if (m_ActionExecutor == null)
				{
				CallMethodIn("ExecuteTry", 0.1f);
				return;
				}
			}

		// Any retry still pending is cleared before the actions run.
		DisableCallMethod("ExecuteTry");
		ExecuteDo();
	}
	
	Actor GetActorByNetId(int nNetId)
	{
		GameObject object = GetObjectByNetId(nNetId);	
		Actor actor;
		try
		{
			// A null object casts to a null Actor without an exception, so an unknown id also
			// returns null and causes a retry.
			actor = (Actor)object;
		} catch (ClassCastException e) {
			LogD(": Object "+object+" (id "+nNetId+") should have been inherited from Actor\n");
			return null;
		}
		return actor;
	} 
	
	void ExecuteDo()
	{
		Execute(m_ActionExecutor);
	} 
	
	//-------------------------------------------------------------------
	// Notifies the module and invokes the execute actions
	//-------------------------------------------------------------------
	void Execute(Actor executor)
	{
		// The module is notified before the actions run.
		GetModule().TriggerExecuted(this, executor);
		
		InvokeActionChain(aOnExecute);
	}
	


	void MsgRecvClientExecute()
	{
		MessageUnPackData();
		MessageEnd();
		ExecuteTry();
	} 
	
	void MsgSendClientExecute()
	{
		MessageNew(MSG_CLIENT_EXECUTE);
		MessagePackData();
		MessageSend();
	}
	 
	Actor m_ActionExecutor = null;
	int m_ActionExecutorId = -1;

	float m_fExecuteTime = -1.0f;
	
	float UnPackExecuteTime()
	{
		float fTime = MessageUnPackFloat(); 
		return (fTime);
	}

	void PackExecuteTime() 
	{
		MessagePackFloat(m_fExecuteTime);
	}

	void MsgSendClientState()
	{
	}

	void MsgRecvClientState()
	{ 
	}
	
	void ActionExecute(Actor executor)
	{
		m_ActionExecutor = executor;

		// A null executor is sent as -1, which ExecuteTry treats as no executor.
		if ( executor != null )
			m_ActionExecutorId = executor.GetNetId();
		else
			m_ActionExecutorId = -1;

			// With Role 4 the trigger executes here and stamps the time. Any other role sends
			// MSG_SERVER_EXECUTE_REQUEST instead.
			if( Role==4)
			{
				ExecuteTry();
						m_fExecuteTime = GetTime();
						MsgSendClientState();
				return;
			}

		MsgSendServerExecuteRequest();
	}
	
	boolean CheckExecuteTime(float fTime)
	{
		if (m_fExecuteTime >= fTime)
		{
			// a time not later than the stored one is forced to be accepted
			LogD(" HACK: FALSE(m_fExecuteTime "+m_fExecuteTime+",fTime "+fTime+") -> TRUE\n");
						// For example, with stored 5.0 and incoming 5.0, the stored time becomes
						// the float just below 5.0. The check below then passes and stores 5.0.
						m_fExecuteTime = Math.nextAfter(fTime, Double.NEGATIVE_INFINITY);
					}
	
		if ( m_fExecuteTime < fTime )
		{
			m_fExecuteTime = fTime;
			
			DisableAllWaitingMethod();
				
			return true;
		}
		
		return false;
	}




	// Methods ---------------------------------------------------------

	//-------------------------------------------------------------------
	// Resolves active elements and executor origin dummies
	//-------------------------------------------------------------------
	void OnCreate()
	{
		super.OnCreate();

		// If the ActiveElement mask matches nothing, aActiveElements stays null, so CanActivate
		// accepts any hit on the object.
		nActiveElement = -1;

		if ( ActiveElement != null )
		{
			aActiveElements = GetElementsWithMask(ActiveElement);	
			if(aActiveElements==null)
			{
				LogD("Any of active elements with mask <"+ActiveElement+"> not found!\n");
				SetTraceCollType(5);
			}
			else
				SetTraceCollType(3);
			
		}			 
		// Without dummies, GetExecutionDir and GetExecutionOrigin fall back to the object's own
		// forward vector and position.
		if(ExecutorOriginDummy!=null)
		{
			aExecutorOriginDummies = GetElementsWithMask(ExecutorOriginDummy);
		}
		
		SetFlag( 1 );
		SetFlag( 8 );

		if (GetModule() == null)
			CrashLog("[TriggerObject.OnCreate] ERROR ! : cModule == null \n");
	}
	
	
	//-------------------------------------------------------------------
	public boolean IsEnabled()
	{
		return bActiveTrigger;
	}
	
	
	//-------------------------------------------------------------------
	//  Disable trigger
	//-------------------------------------------------------------------
	public void Disable()
	{
		bActiveTrigger=false;
		
	}
	
	//-------------------------------------------------------------------
	//  Enable trigger
	//-------------------------------------------------------------------
	public void Enable()
	{
		bActiveTrigger=true;
	}
	

	//-------------------------------------------------------------------
	// Returns bounding rectangle of active element or of whole object
	//-------------------------------------------------------------------
	void GetTriggerExtents(Camera cam, Vector vMinExtent, Vector vMaxExtent)
	{
		// -1 means no list, or the whole object was chosen, so the extents of the whole object are
		// used.
		if ( nActiveElement > -1 )
			GetScreenExtents( cam, vMinExtent, vMaxExtent, nActiveElement );
		else
			GetScreenExtents( cam, vMinExtent, vMaxExtent );
	}
}
