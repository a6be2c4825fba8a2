/*
 * Runs the stadium crowd effects and sounds for a race. InitManager gathers the placed effect and
 * sound objects by class into slot-indexed tables and passes this manager to each one's Init. It
 * then starts both light slots and schedules TurnOn. Unless the game type is 1, TurnOn starts
 * loops that each start a random object and reschedule themselves by name after a delay from
 * EFXParams; the TurnOff methods cancel those calls by the same name. A second path wraps objects
 * in RandomFX, splits them into random groups and launches the groups with staggered delays;
 * OnDestroy deletes these wrappers and clears the tables.
 */
import java.util.Random;

public class FXManager extends GameObject
{
	/**
	 * Slots are 0 confetti, 1 flare, 2 toilet, 3 flash, 4 stadium light and 5 light. Every
	 * Activate and TurnOn method hardcodes these numbers, so any change must be made everywhere at
	 * once.
	 */
	GameObject[][] m_tFXAllObjects = null;
	/**
	 * Slots are 0 aplause, 1 uproar, 2 scream and 3 trumpet.
	 */
	GameObject[][] m_tSoundObjects = null; // all sound objects

	/**
	 * For each slot, this holds a Vector of groups, and each group is a Vector of RandomFX. It is
	 * replaced each time the groups for that slot are generated.
	 */
	java.util.Vector[] m_tFXRandomGroups = null; //randomly choosen objects
	java.util.Vector[] m_tSoundRandomGroups = null;

	/**
	 * Group i is launched with a delay of i times this value: 0, 0.5 and 1.0 for groups 0 to 2.
	 */
	float m_fGroupActivateTime = 0.5f;
	float m_fSoundGroupAcitvateTime = 0.5f;

	/**
	 * Both are made with CreateObject on the first matching TurnOn call rather than taken from the
	 * placed objects. They stay null until then, which is why the TurnOff methods check for null.
	 */
	FXSoundAplause m_cAplause = null;
	FXSoundUproar  m_cUproar  = null;


	java.util.Vector  m_cActiveGroup  = new java.util.Vector();

	int m_nActiveEvent = -1;

	final static int _N_START_ELEMS = 3;

	void TurnOnFlares()
	{
		ActivateFlares();
	}

	void TurnOnTrumpets()
	{
		ActivateTrumpets();
	}

	void TurnOnAudienceAplause()
	{
		// The single instance is reused, so calling TurnOn again restarts the existing aplause
		// instead of creating another.
		if ( m_cAplause == null )
		{
			m_cAplause  = (FXSoundAplause)CreateObject( "FXSoundAplause" );
			m_cAplause.Init( this );
		}

		m_cAplause.Start();
	}

	/**
	 * Starts one random toilet effect, then schedules itself again by name after EFXParams' toilet
	 * time. The loop repeats until TurnOffToilets disables that name. With no toilet objects,
	 * nothing is started or rescheduled, so the loop stops.
	 */
	void ActivateToilets()
	{
		if ( m_tFXAllObjects != null )
		{
			if ( m_tFXAllObjects[ 2 ] != null &&
				 m_tFXAllObjects[ 2 ].length > 0 )
			{
				int nIndex =  GetRandomIndex(0, m_tFXAllObjects[ 2 ].length - 1);
				float time = EFXParams.GetToiletLaunchEffectTime();

				((IFXElement)m_tFXAllObjects[ 2 ][nIndex] ).Start();

				CallMethodIn( "ActivateToilets", time );
			}
		}
	}

	/**
	 * Stops every loop and sound that TurnOn starts. The aplause and uproar objects are stopped
	 * only if TurnOn made them.
	 */
	public void OnDeactivate()
	{
		TurnOffConfetti();
		TurnOffFlashes();
		TurnOffToilets();
		TurnOffFlares();
		TurnOffTrumpets();
		TurnOffScreams();
		TurnOffAudienceUproar();
		TurnOffAudienceAplause();
	}

	void TurnOnConfetti()
	{
		ActivateConfetti();
	}

	void TurnOffScreams()
	{
	}

	void InitManager( SpeedwayModule cModule )
	{
		m_tFXAllObjects = new GameObject[ 6 ][];

		m_tFXAllObjects[ 0 ] = GetObjectsOfClass( "FXEffectConfetti" );
		m_tFXAllObjects[ 1 ] = GetObjectsOfClass( "FXEffectFlare" );
		m_tFXAllObjects[ 3 ] = GetObjectsOfClass( "FXEffectFlash" );
		m_tFXAllObjects[ 4 ] = GetObjectsOfClass( "FXEffectStadiumLight" );
		// Slot 2 is filled out of line order; other methods depend only on the index.
		m_tFXAllObjects[ 2 ] = GetObjectsOfClass( "FXEffectToilet" );
		m_tFXAllObjects[ 5 ] = GetObjectsOfClass( "FXEffectLight" );

		if ( m_tFXAllObjects != null )
		{
			for ( int i = 0; i < m_tFXAllObjects.length; i++ )
			{
				if ( m_tFXAllObjects[ i ] != null )
				{
					for ( int j = 0; j < m_tFXAllObjects[ i ].length; j++ )
					{
						// Every object of these six classes is cast to FXEffectDummy, so each
						// class must derive from it.
						if ( m_tFXAllObjects[ i ][ j ] != null )
						{
							((FXEffectDummy)m_tFXAllObjects[ i ][ j ]).Init( this );
						}
					}
				}
			}
		}

		// Entries stay null until ActivateRandomGroups runs for that slot, and DestroyRandomFXs
		// skips null entries.
		m_tFXRandomGroups = new java.util.Vector[ 6 ];

		m_tSoundObjects = new GameObject[ 4 ][];

		m_tSoundObjects[ 0 ] = GetObjectsOfClass( "FXSoundAplause" );
		m_tSoundObjects[ 1 ] = GetObjectsOfClass( "FXSoundUproar" );
		m_tSoundObjects[ 2 ] = GetObjectsOfClass( "FXSoundScream" );
		m_tSoundObjects[ 3 ] = GetObjectsOfClass( "FXSoundTrumpet" );

		if ( m_tSoundObjects != null )
		{
			for ( int i = 0; i < m_tSoundObjects.length; i++ )
			{
				if ( m_tSoundObjects[ i ] != null )
				{
					for ( int j = 0; j < m_tSoundObjects[ i ].length; j++ )
					{
						if ( m_tSoundObjects[ i ][ j ] != null )
						{
							((FXSoundDummy)m_tSoundObjects[ i ][ j ]).Init( this );
						}
					}
				}
			}
		}

		// The sound group entries are null until ActivateRandomSoundGroups fills them.
		m_tSoundRandomGroups = new java.util.Vector[ 4 ];

		// Both light slots are started once here; OnDeactivate does not touch them.
		TurnOnAllLights();

		// TurnOn is scheduled by name with a zero delay instead of being called directly.
		CallMethodIn("TurnOn", 0.0f);
	}

	/**
	 * Clears both vectors, then wraps each object of slot nType in a new RandomFX, so index i in
	 * m_cObjects matches index i in the table. Null table entries are wrapped as well. The slot
	 * array must not be null, because its length is read.
	 */
	void InitFXObjects(
		java.util.Vector m_cMain,
		java.util.Vector m_cObjects,
		int nType,
		boolean bSound
	)
	{
		m_cObjects.clear();
		m_cMain.clear();

		if ( bSound )
		{
			for ( int i = 0; i < m_tSoundObjects[ nType ].length; i++ )
			{
				m_cObjects.addElement( (RandomFX)CreateObject( "RandomFX" ) );
				((RandomFX)m_cObjects.elementAt( i )).m_sNameFX = "Nazwa " + i;
				((RandomFX)m_cObjects.elementAt( i )).m_cFXObject = (FXSoundDummy)m_tSoundObjects[ nType ][ i ];
			}
		}
		else
		{
			for ( int i = 0; i < m_tFXAllObjects[ nType ].length; i++ )
			{
				m_cObjects.addElement( (RandomFX)CreateObject( "RandomFX" ));
				((RandomFX)m_cObjects.elementAt( i )).m_sNameFX = "Nazwa " + i;
				((RandomFX)m_cObjects.elementAt( i )).m_cFXObject = (FXEffectDummy)m_tFXAllObjects[ nType ][ i ];
			}
		}
	}

	/**
	 * Each pass adds an empty group, fills it with a random subset of the remaining wrappers and
	 * removes the ones it marked. Every pass marks at least one wrapper, so the loop ends, and
	 * each wrapper lands in exactly one group.
	 */
	void ChooseFXObject(
		java.util.Vector m_cMain,
		java.util.Vector m_cObjects,
		boolean bSound
	)
	{
		if ( m_cObjects.size() > 0 )
		{
			do
			{
				m_cMain.addElement( new java.util.Vector() );

				GetRandomFXObject( m_cMain, m_cObjects );
				RemoveUsedFXObjects( m_cMain, m_cObjects );
			} while ( m_cObjects.size() > 0 );
		}
	}

	void RemoveUsedFXObjects(
		java.util.Vector m_cMain,
		java.util.Vector m_cObjects
	)
	{
		// Iterates backward so that removing an element does not shift the indices still to be
		// checked.
		for ( int i = m_cObjects.size() - 1; i >= 0; i-- )
		{
			if ( ((RandomFX)m_cObjects.elementAt( i )).m_bUsed )
			{
				m_cObjects.removeElementAt( i );
			}
		}
	}

	void TurnOnStadiumLights()
	{
		if ( m_tFXAllObjects != null && m_tFXAllObjects[ 4 ] != null )
		{
			for ( int i = 0; i < m_tFXAllObjects[ 4 ].length; i++ )
			{
				if ( m_tFXAllObjects[ 4 ][ i ] != null )
				{
					((IFXElement)m_tFXAllObjects[ 4 ][ i ] ).Start();
				}
			}
		}
	}

	void TurnOnAllLights()
	{
		TurnOnStadiumLights();
		TurnOnLights();
	}

	void TurnOffFlashes()
	{
		DisableCallMethod("ActivateFlashes");
	}

	/**
	 * Rebuilds the groups for slot nFx on every call. Each wrapper in group i is launched with a
	 * delay of m_fGroupActivateTime * i; the false flag marks the effect path, while the sound
	 * path passes true.
	 */
	void ActivateRandomGroups( int nFx )
	{
		if ( m_tFXAllObjects != null )
		{
			m_tFXRandomGroups[ nFx ] = GenerateRandomGroups( nFx, false );

			if ( m_tFXRandomGroups != null && m_tFXRandomGroups[ nFx ] != null && m_tFXRandomGroups[ nFx ].size() > 0 )
			{
				for ( int i = 0; i < m_tFXRandomGroups[ nFx ].size(); i++ )
				{
					java.util.Vector cList = (java.util.Vector)m_tFXRandomGroups[ nFx ].elementAt( i );
					for ( int j = 0; j < cList.size(); j++ )
					{
						((RandomFX)cList.elementAt( j )).Launch( nFx, m_fGroupActivateTime * i, false );
					}
				}
			}
		}
	}

	void ActivateRandomGroups( int nFx, float fTime )
	{
		// The new step stays in effect for later calls of the one-argument overload.
		m_fGroupActivateTime = fTime;
		ActivateRandomGroups( nFx );
	}

	/**
	 * Works like ActivateRandomGroups, but uses the sound tables and m_fSoundGroupAcitvateTime as
	 * the delay step.
	 */
	void ActivateRandomSoundGroups( int nFx )
	{
		if ( m_tSoundObjects != null )
		{
			m_tSoundRandomGroups[ nFx ] = GenerateRandomGroups( nFx, true );

			if ( m_tSoundRandomGroups != null && m_tSoundRandomGroups[ nFx ] != null &&
				m_tSoundRandomGroups[ nFx ].size() > 0 )
			{
				for ( int i = 0; i < m_tSoundRandomGroups[ nFx ].size(); i++ )
				{
					java.util.Vector cList = (java.util.Vector)m_tSoundRandomGroups[ nFx ].elementAt( i );
					for ( int j = 0; j < cList.size(); j++ )
					{
						((RandomFX)cList.elementAt( j )).Launch( nFx, m_fSoundGroupAcitvateTime * i, true );
					}
				}
			}
		}
	}

	/**
	 * Starts every sound in slot nFx at once and skips null entries; DeactivateSoundGroups stops
	 * the same set.
	 */
	void ActivateSoundGroups( int nFx )
	{
		if ( m_tSoundObjects != null && m_tSoundObjects[ nFx ] != null )
		{
			for ( int i = 0; i < m_tSoundObjects[ nFx ].length; i++ )
			{
				if ( m_tSoundObjects[ nFx ][ i ] != null )
				{
					((IFXElement)m_tSoundObjects[ nFx ][ i ]).Start();
				}
			}
		}
	}

	/**
	 * m_cUproar exists only once TurnOnAudienceUproar has run.
	 */
	void TurnOffAudienceUproar()
	{
		if ( m_cUproar != null )
			m_cUproar.Stop();
	}

	void TurnOn()
	{
		// In game type 1 no crowd effects start. Otherwise each loop runs its first round now and
		// then keeps rescheduling itself.
		if(1 != SpeedwayGame.firstMenuModule.cGameInfo.nGameType) {
			TurnOnConfetti();
			TurnOnFlashes();
			TurnOnToilets();
			TurnOnTrumpets();
			TurnOnScreams();
			TurnOnAudienceUproar();
			TurnOnAudienceAplause();
			TurnOnFlares();
		}
	}

	/**
	 * m_cAplause exists only once TurnOnAudienceAplause has run.
	 */
	void TurnOffAudienceAplause()
	{
		if ( m_cAplause != null )
			m_cAplause.Stop();
	}

	void TurnOnToilets()
	{
		ActivateToilets();
	}

	void TurnOffTrumpets()
	{
	}

	/**
	 * Deletes each RandomFX in every group, then empties each group and each slot's vector of
	 * groups. Slots that were never generated are null and are skipped.
	 */
	void DestroyRandomFXs()
	{
		if ( m_tFXRandomGroups != null )
		{
			for ( int i = 0; i < m_tFXRandomGroups.length; i++ )
			{
				if ( m_tFXRandomGroups[ i ] != null && m_tFXRandomGroups[ i ].size() > 0 )
				{
					for ( int j = 0; j < m_tFXRandomGroups[ i ].size(); j++ )
					{
						java.util.Vector cList = (java.util.Vector)m_tFXRandomGroups[ i ].elementAt( j );
						for ( int k = 0; k < cList.size(); k++ )
						{
							((RandomFX)cList.elementAt( k )).delete();
						}
						cList.removeAllElements();
					}
					m_tFXRandomGroups[ i ].removeAllElements();
				}
			}
		}

		if ( m_tSoundRandomGroups != null )
		{
			for ( int i = 0; i < m_tSoundRandomGroups.length; i++ )
			{
				if ( m_tSoundRandomGroups[ i ] != null && m_tSoundRandomGroups[ i ].size() > 0 )
				{
					for ( int j = 0; j < m_tSoundRandomGroups[ i ].size(); j++ )
					{
						java.util.Vector cList = (java.util.Vector)m_tSoundRandomGroups[ i ].elementAt( j );
						for ( int k = 0; k < cList.size(); k++ )
						{
							((RandomFX)cList.elementAt( k )).delete();
						}
						cList.removeAllElements();
					}
					m_tSoundRandomGroups[ i ].removeAllElements();
				}
			}
		}
	}

	/**
	 * Returns the nView of the first non-null player whose m_cPlayer is human, or -1 when there is
	 * none.
	 */
	int GetPlayerView( SpeedwayModule cModule )
	{
		Character cCharacter = null;
		for ( int i = 0; i < cModule.m_cReacMenager.cPlayersTable.length; i++ )
		{
			cCharacter = cModule.m_cReacMenager.cPlayersTable[ i ];
			if ( cCharacter != null && cCharacter.m_cPlayer.bHuman )
			{
				return cCharacter.nView;
			}
		}
		return -1;
	}

	int GetRandomIndex( int nMin, int nMax )
	{
		return SpeedwayGame.GetRandom( nMin, nMax );
	}

	// marks a random, ascending selection of the remaining objects as used and adds them to the newest group
	void GetRandomFXObject(
		java.util.Vector m_cMain,
		java.util.Vector m_cObjects
	)
	{
		// This must be positive, because nextInt(0) throws; ChooseFXObject only calls this while
		// objects remain.
		int nActiveObjects = m_cObjects.size();

		int i = -1;
		int rnd = -1;
		int j=-1;

		// A new java.util.Random is created on each call; this selection does not use
		// SpeedwayGame.GetRandom.
		Random cRnd = new Random();
		do
		{
			j++;
			if ( i == -1 )
			{
				// The first pick is any index from 0 to n-1.
				rnd = cRnd.nextInt( nActiveObjects );
				i = rnd;
			}
			else
			{
				// Each later step is between 1 and the number of indices left after i, so i rises
				// but never passes n-1. For n=5: i=1, then a step of 2 gives i=3, then a step of 1
				// gives i=4, and the loop stops. The last remaining wrapper is therefore always in
				// the group.
				rnd = cRnd.nextInt( nActiveObjects - ( i + 1 ) ) + 1;
				i += rnd;
			}

			((RandomFX)m_cObjects.elementAt( i )).m_bUsed = true;
			AddChoosenElement( (RandomFX)m_cObjects.elementAt( i ), m_cMain );

		} while ( i < m_cObjects.size() && nActiveObjects -( i + 1 ) > 0 );
	}

	/**
	 * This constructor leaves every table null, so InitManager has to run before the loops or
	 * OnDestroy are used.
	 */
	FXManager()
	{
	}

	FXManager( SpeedwayModule cModule )
	{
		InitManager( cModule );
	}

	/**
	 * Appends to the newest group, which ChooseFXObject adds just before each selection pass. An
	 * empty m_cMain would make elementAt(nSize - 1) throw.
	 */
	void AddChoosenElement(
		RandomFX cObject,
		java.util.Vector m_cMain
	)
	{
		int nSize = m_cMain.size();
		((java.util.Vector)m_cMain.elementAt( nSize - 1 ) ).addElement( cObject );
	}

	/**
	 * Same self-rescheduling loop as ActivateToilets, but for slot 0 and with the confetti delay;
	 * TurnOffConfetti stops it.
	 */
	void ActivateConfetti()
	{
		if ( m_tFXAllObjects != null )
		{
			if ( m_tFXAllObjects[ 0 ] != null &&
				 m_tFXAllObjects[ 0 ].length > 0 )
			{
				int nIndex =  GetRandomIndex(0, m_tFXAllObjects[ 0 ].length - 1);
				float time = EFXParams.GetConfettiLaunchEffectTime();

				((IFXElement)m_tFXAllObjects[ 0 ][nIndex] ).Start();

				CallMethodIn( "ActivateConfetti", time );
			}

		}
	}

	void DeactivateSoundGroups( int nFx )
	{
		if ( m_tSoundObjects != null && m_tSoundObjects[ nFx ] != null )
		{
			for ( int i = 0; i < m_tSoundObjects[ nFx ].length; i++ )
			{
				if ( m_tSoundObjects[ nFx ][ i ] != null )
				{
					((IFXElement)m_tSoundObjects[ nFx ][ i ]).Stop();
				}
			}
		}
	}

	/**
	 * Same loop for slot 1 with the flare delay; TurnOffFlares stops it.
	 */
	void ActivateFlares()
	{
		if ( m_tFXAllObjects != null )
		{
			if ( m_tFXAllObjects[ 1 ] != null &&
				 m_tFXAllObjects[ 1 ].length > 0 )
			{
				int nIndex =  GetRandomIndex( 0, m_tFXAllObjects[ 1 ].length - 1 );
				float time = EFXParams.GetFlareLaunchEffectTime();

				((IFXElement)m_tFXAllObjects[ 1 ][nIndex] ).Start();

				CallMethodIn( "ActivateFlares", time );
			}
		}
	}

	/**
	 * Same loop for trumpet sounds in slot 3. It indexes the slot directly, so the slot must hold
	 * at least one object.
	 */
	void ActivateTrumpets()
	{
		int nIndex =  GetRandomIndex(0, m_tSoundObjects[ 3 ].length - 1);
		float time =  EFXParams.GetTrumpetLaunchTime();

		((IFXElement)m_tSoundObjects[ 3 ][nIndex] ).Start();

		CallMethodIn( "ActivateTrumpets", time );
	}

	void TurnOnScreams()
	{
		ActivateScreams();
	}

	void TurnOnLights()
	{
		if ( m_tFXAllObjects != null && m_tFXAllObjects[ 5 ] != null )
		{
			for ( int i = 0; i < m_tFXAllObjects[ 5 ].length; i++ )
			{
				if ( m_tFXAllObjects[ 5 ][ i ] != null )
				{
					((IFXElement)m_tFXAllObjects[ 5 ][ i ] ).Start();
				}
			}
		}
	}

	void TurnOnFlashes()
	{
		ActivateFlashes();
	}

	void TurnOffToilets()
	{
		DisableCallMethod("ActivateToilets");
	}

	void TurnOnAudienceUproar()
	{
		if ( m_cUproar == null )
		{
			m_cUproar  = (FXSoundUproar)CreateObject( "FXSoundUproar" );
			m_cUproar.Init( this );
		}

		m_cUproar.Start();
	}

	void ActivateRandomSounds(
		int nFx,
		float fTime
	)
	{
		m_fSoundGroupAcitvateTime = fTime;
		ActivateRandomSoundGroups( nFx );
	}

	void TurnOffFlares()
	{
		DisableCallMethod("ActivateFlares");
	}

	public void OnCreate()
	{
		RegisterKeyRequest();
	}

	void TurnOffConfetti()
	{
		DisableCallMethod("ActivateConfetti");
	}

	/**
	 * Each round starts nHowMany flashes, where nHowMany comes from GetRandomIndex(1, 3), and
	 * picks each one independently. The same flash can therefore be started more than once in a
	 * round. TurnOffFlashes stops the loop.
	 */
	void ActivateFlashes()
	{
		if ( m_tFXAllObjects != null )
		{
			if ( m_tFXAllObjects[ 3 ] != null &&
				 m_tFXAllObjects[ 3 ].length > 0 )
			{
				int nIndex = 0;
				float time = EFXParams.GetFlashLaunchEffectTime();

				int nHowMany = GetRandomIndex( 1, 3 );
				for ( int i = 0; i < nHowMany; i++ )
				{
					nIndex =  GetRandomIndex(0, m_tFXAllObjects[ 3 ].length - 1);
					((IFXElement)m_tFXAllObjects[ 3 ][nIndex] ).Start();
				}

				

				CallMethodIn( "ActivateFlashes", time );
			}
		}
	}

	/**
	 * Example with three objects: the first pass picks 0, then steps by 2 to index 2 and stops,
	 * giving group [w0, w2]. The remaining w1 forms the second group, so the result is [[w0, w2],
	 * [w1]].
	 */
	java.util.Vector GenerateRandomGroups(
		int nType,
		boolean bSound
	)
	{
		java.util.Vector m_cFXObjects = new java.util.Vector();				//list of fxobjects
		java.util.Vector m_cMainFXObjectsList = new java.util.Vector();		// list of randomgroups of fxobjects

		InitFXObjects( m_cMainFXObjectsList, m_cFXObjects, nType, bSound );
		ChooseFXObject( m_cMainFXObjectsList, m_cFXObjects, bSound );

		return m_cMainFXObjectsList;
	}

	/**
	 * Same loop as ActivateTrumpets, but for scream sounds in slot 2, which must hold at least one
	 * object.
	 */
	void ActivateScreams()
	{
		int nIndex =  GetRandomIndex( 0, m_tSoundObjects[ 2 ].length - 1 );
		float time =  EFXParams.GetScreamLaunchTime();

		((IFXElement)m_tSoundObjects[ 2 ][nIndex] ).Start();

		CallMethodIn( "ActivateScreams", time );
	}

	/**
	 * Reads both tables' lengths without a null check, so InitManager must have run. The entries
	 * are set to null, but the arrays themselves are kept.
	 */
	void OnDestroy()
	{
		DestroyRandomFXs();

		for ( int i = 0; i < m_tFXAllObjects.length; i++ )
		{
			if ( m_tFXAllObjects[ i ] != null )
			{
				for ( int j = 0; j < m_tFXAllObjects[ i ].length; j++ )
				{
					if ( m_tFXAllObjects[ i ][ j ] != null )
					{
						m_tFXAllObjects[ i ][ j ] = null;
					}
				}
			}
		}

		for ( int i = 0; i < m_tSoundObjects.length; i++ )
		{
			if ( m_tSoundObjects[ i ] != null )
			{
				for ( int j = 0; j < m_tSoundObjects[ i ].length; j++ )
				{
					if ( m_tSoundObjects[ i ][ j ] != null )
					{
						m_tSoundObjects[ i ][ j ] = null;
					}
				}
			}
		}

		m_cAplause = null;
		m_cUproar  = null;
	}
};
