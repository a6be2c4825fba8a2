/*
 * Holds one race participant: the identity, portrait, flag and small-image texture data and skin
 * material swaps read from a parsed definition, plus money, Grand Prix score, per-round scores and
 * an optional profile that persist through Save and Load. Load reads fields in the order Save
 * writes them, between markers 1200 and 1201. SetCharacter turns the record into a human or AI
 * competitor object bound to it.
 */
import java.io.IOException;

public class Player
{
//DB LOAD
	int m_nCountryID = -1;
	String sWavName = null;
	String sName = null;
	String sSurName = null;
	String sCountry = null;
	boolean bHuman = false;
	String sInfo = null;
	String sPathText = null;

    int nTexSizeX=0;
    int nTexSizeY=0;
	int nImagePosX = 0;
	int nImagePosY = 0;
	int nImageSizeX = 0;
	int nImageSizeY = 0;

    java.util.Vector cMaterialsListForPlayer = new java.util.Vector();
    java.util.Vector cMaterialsListForMotors = new java.util.Vector();

	String sFlagTex = null;
	int nFlagTexSizeX = 0;
	int nFlagTexSizeY = 0;
	int nFlagPosX = 0;
	int nFlagPosY = 0;
	int nFlagSizeX = 0;
	int nFlagSizeY = 0;

	String	sLittleTex = null;
	int	nLittleTexSizeX = 0;
	int	nLittleTexSizeY = 0;
	int	nLittlePosX = 0;
	int	nLittlePosY = 0;
	int	nLittleSizeX = 0;
	int	nLittleSizeY = 0;
	
	String sFullWavName = null;

	float fMoney = 0;

	int nGPScore = 0;

	/**
	 * Ten per-round scores; Save always writes them, but Load reads them only from save versions
	 * above 3330.
	 */
	int aRoundScore[] = new int[10];
	boolean bWildCard = false;

	/**
	 * Starting number, zero-based; it stays -1 when no NumberGP key is given.
	 */
	int nNumber = -1;

	Player cInfoPlayer = null;

	/**
	 * Controller index that picks the keyboard mapping used by GetTurnBackKey.
	 */
	int nController = -1;

	PlayerProfile cProfile = null;

	Character m_cRacePlayer = null;

	int m_nRank = 0;

	int nTempCondition = 0;
	
	boolean bTestAI = true;
	
	Character SetCharacter( Module cModule, TrackParams cNewTrack )
	{
		Character cCharacter = null;

		// Human players get a PlayerCompetitor and others an AICompetitor; both register key
		// requests, then are bound to this player and given a motor with a null argument.
		if( bHuman )
		{
			cCharacter = (Character)cModule.CreateObject("PlayerCompetitor");
			cCharacter.RegisterKeyRequest();
		}
		else
		{
			cCharacter = (Character)cModule.CreateObject("AICompetitor");
			cCharacter.RegisterKeyRequest();
			bHuman = false;		
		}

		cCharacter.Init( cModule, this );
		cCharacter.SetMotor( cModule, null );

		return cCharacter;
	}

	void ClearData()
	{
		// Drops the race character reference; a profile, if present, clears its own data.
		m_cRacePlayer = null;

		if( cProfile != null )
			cProfile.ClearData();
	}

	int GetTurnBackKey() 
	{
		return SpeedwayGame.GetKb(nController).GetTurnBack();
	}

	Player()
	{

	}

	Player( ParseKeyword cParam )
	{
		LoadPlayer(cParam);
	}

	boolean Load( Stream cStream )
	{
		// Fails on a missing start marker, any read error, a failed profile load or a missing end
		// marker; fields read before a failure stay changed.
		if( !cStream.ReadMarker(1200) )
		{
			return false;
		}

		try
		{
			sName = cStream.in.readUTF();
			sSurName = cStream.in.readUTF();
			sCountry = cStream.in.readUTF();
			bHuman = cStream.in.readBoolean();
			fMoney = cStream.in.readFloat();
			nGPScore = cStream.in.readInt();

			// Older saves lack the round scores, so the array keeps its current values.
			if( TheGame.GetSaveVersion() > 3330 )
			{
				for( int i=0;i<aRoundScore.length;i++)
				{
					aRoundScore[i] = cStream.in.readInt();
				}
			}

			// A flag written by Save tells whether a profile follows; when it does, a new profile
			// replaces the current one.
			if ( cStream.in.readBoolean() )
			{
				cProfile = new PlayerProfile();
				if ( !cProfile.Load( cStream ) )
					return false;
			}
		}
		catch( IOException cE )
		{
			return false;
		}

		if( !cStream.ReadMarker(1201) )
		{
			return false;
		}

		return true;
	}

	void LoadPlayer( ParseKeyword cParam )
    {
		// Clears both material lists so that reloading does not stack old swaps.
		cMaterialsListForPlayer.removeAllElements();
		cMaterialsListForMotors.removeAllElements();

		sName = cParam.GetSParamLocalized(0);
		sSurName = cParam.GetSParamLocalized(1);

		for ( ParseKeyword cKey=cParam.GetChild(); cKey!=null; cKey=cKey.GetNext() )
		{
			if ( cKey.Equals("ImageTex") )
			{
				sPathText = cKey.GetSParam(0);
                nTexSizeX = cKey.GetIParam(1);
                nTexSizeY = cKey.GetIParam(2);
			}
			else if ( cKey.Equals("ImageParam") )
			{
				nImagePosX = cKey.GetIParam(0);
				nImagePosY = cKey.GetIParam(1);
				nImageSizeX = cKey.GetIParam(2);
				nImageSizeY = cKey.GetIParam(3);
			}
			else if ( cKey.Equals("Info") )
			{
				sInfo = cKey.GetSParamLocalized(0);
			}
			else if ( cKey.Equals("Country") )
			{
				m_nCountryID = cKey.GetIParam(0);
				sCountry = cKey.GetSParamLocalized(1);
				sFlagTex = cKey.GetSParam(2);
				nFlagTexSizeX = cKey.GetIParam(3);
				nFlagTexSizeY = cKey.GetIParam(4);
				nFlagPosX = cKey.GetIParam(5);
				nFlagPosY = cKey.GetIParam(6);
				nFlagSizeX = cKey.GetIParam(7);
				nFlagSizeY = cKey.GetIParam(8);
			}
			else if ( cKey.Equals("Rank") )
			{
				m_nRank = cKey.GetIParam(0);
			}
			if ( cKey.Equals("NumberGP") )
			{
				nNumber = cKey.GetIParam(0);
				// For example, a file value of 1 gives index 0.
				nNumber--; // stored zero-based
			}
			if(cKey.Equals("ImageParamLittle"))
			{
				sLittleTex = cKey.GetSParam(0);
				nLittleTexSizeX = cKey.GetIParam(1);
				nLittleTexSizeY = cKey.GetIParam(2);
				nLittlePosX = cKey.GetIParam(3);
				nLittlePosY = cKey.GetIParam(4);
				nLittleSizeX = cKey.GetIParam(5);
				nLittleSizeY = cKey.GetIParam(6);
			}
			else if ( cKey.Equals("WavName") )
			{
				sWavName = cKey.GetSParam(0);
				sFullWavName = cKey.GetSParam(1);
			}
			else if ( cKey.Equals("WildCard") )
			{	
				bWildCard = true;
			}
			else if ( cKey.Equals("SkinConf") )
			{
				ParseKeyword cKey_skin = null ;
				for ( cKey_skin=cKey.GetChild(); cKey_skin!=null; cKey_skin=cKey_skin.GetNext() )
				{
					// Material entries go to the rider list and MotorMat entries to the motor
					// list; each gives the old material name first and its replacement second.
					if ( cKey_skin.Equals("Material") )
					{
						PlayerMaterial cNewMaterial = new PlayerMaterial();

						cNewMaterial.sNewMaterial = cKey_skin.GetSParam(1);
						cNewMaterial.sOldMaterial= cKey_skin.GetSParam(0);

						cMaterialsListForPlayer.add(cNewMaterial);
					}
					if ( cKey_skin.Equals("MotorMat") )
					{
						PlayerMaterial cNewMaterial = new PlayerMaterial();

						cNewMaterial.sNewMaterial = cKey_skin.GetSParam(1);
						cNewMaterial.sOldMaterial= cKey_skin.GetSParam(0);

						cMaterialsListForMotors.add(cNewMaterial);
					}
				}
			}
		}
    }


	void OnCreate()
	{

	}


	void SetRank( int nRank )
	{
		m_nRank = nRank;
	}


	boolean Save( Stream cStream )
	{
		cStream.WriteMarker(1200);

		try
		{
			// writeUTF rejects null, so name, surname and country must be set before saving.
			cStream.out.writeUTF(sName);
			cStream.out.writeUTF(sSurName);
			cStream.out.writeUTF(sCountry);
			cStream.out.writeBoolean(bHuman);
			cStream.out.writeFloat(fMoney);
			cStream.out.writeInt(nGPScore);

			for( int i=0;i<aRoundScore.length;i++)
			{
				cStream.out.writeInt(aRoundScore[i]);
			}

			// The profile flag comes before the profile so that Load knows whether to read one.
			cStream.out.writeBoolean( cProfile != null );
			if( cProfile != null )
			{
				cProfile.Save( cStream );
			}
		}
		catch( IOException cE )
		{
			return false;
		}

		cStream.WriteMarker(1201);

		return true;
	}

	boolean CanCurrentMotorRace()
	{
		// With no profile or no current motor setup, the player is allowed to race.
		if(cProfile==null)
			return true;

		if(cProfile.cCurrentMotorConfig==null)
			return true;

		return cProfile.cCurrentMotorConfig.CanRace();
	}

}
