/*
 * Named player profile that extends Player with an index into the game's player list, a
 * description, an inventory and a motor config. Save and Load use markers 1208 and 1209 and carry
 * the inventory and motor config as well; Store and Restore use 1206 and 1207, write only the four
 * header fields and rebuild a default inventory and config on restore. Restore, GetFullProfileName
 * and SetPlayerProfileOnPlayer index the first menu module's player list by m_nPlayerId, so the id
 * must be set first.
 */
import java.io.IOException;

public class PlayerProfile extends Player{
    
    String m_sPlayerProfileDescription = "";
    String sProfileName = null;
    /**
     * Index into the player list; -1 until parsing, loading or SetPlayerId sets it.
     */
    int m_nPlayerId = -1;
    Inventory m_cInventory = null;
    boolean bDefault = false;
    String m_sProfileId  = ""; 
    MotorConfig cCurrentMotorConfig = null;
    /**
     * The parsing constructor stores this index but assigns the default config regardless of its
     * value.
     */
    int nCurrentMotorConfig = -1;
    int m_nCameraMode = -1;
    
    void ClearData(){
	
	}

    PlayerProfile(){	
	}

    /**
     * Param 0 is the profile name; child keywords PlayerId and MotorConfig set the id and config,
     * and other children are ignored.
     */
    PlayerProfile(ParseKeyword cParse){
		sProfileName = cParse.GetSParam(0);

	        m_cInventory = new Inventory();
		m_cInventory.cParent = this;

		for (ParseKeyword cKey = cParse.GetChild(); cKey!=null; cKey = cKey.GetNext())
		{
		    if(cKey.Equals("PlayerId"))
		    {
			m_nPlayerId = cKey.GetIParam(0);
		    }
		    else if(cKey.Equals("MotorConfig"))
		    {
			nCurrentMotorConfig = cKey.GetIParam(0);
			
			cCurrentMotorConfig = ItemsManager.GetDefaultMotorConfig();

			if(cCurrentMotorConfig != null)
				cCurrentMotorConfig.cParent = this;
		    }
		}
	    }
    
    /**
     * Copies the Player fields from cPlayer; id, description, inventory and motor config keep
     * their defaults.
     */
    PlayerProfile(Player cPlayer, String sNameProfile){
		sName = cPlayer.sName;
		sSurName = cPlayer.sSurName;
		sCountry = cPlayer.sCountry;
		bHuman = cPlayer.bHuman;
		sInfo = cPlayer.sInfo;
		sPathText = cPlayer.sPathText;    
		nTexSizeX = cPlayer.nTexSizeX;   
		nTexSizeY = cPlayer.nTexSizeY;    
		nImagePosX = cPlayer.nImagePosX;     
		nImagePosY = cPlayer.nImagePosY;     
		nImageSizeX = cPlayer.nImageSizeX;   
		nImageSizeY = cPlayer.nImageSizeY;   
		sWavName = cPlayer.sWavName;    
		sFullWavName = cPlayer.sFullWavName;   
		fMoney = cPlayer.fMoney;       
		nGPScore = cPlayer.nGPScore;   
		bWildCard = cPlayer.bWildCard;   
		nNumber = cPlayer.nNumber;    
		nController = cPlayer.nController;
		sProfileName = sNameProfile;
    }

    //return true if no errors
    boolean Load(Stream s){
		// Expects marker 1208 before and 1209 after, with fields in exactly the order Save writes
		// them.
		if (!s.ReadMarker(1208))	return false;
			try {
				sProfileName = s.in.readUTF();
				m_sPlayerProfileDescription = s.in.readUTF();
				m_nPlayerId = s.in.readInt();
				m_sProfileId = s.in.readUTF();
				m_cInventory = new Inventory();
				// Any failed read returns false and leaves the profile partly filled.
				if (!m_cInventory.Load(s)){
					GameObject.LogLine("PlayerProfile::Load() - blad przy odczycie Inventory");					
					return false;
				}
				m_cInventory.cParent = this;
				
				cCurrentMotorConfig = new MotorConfig();
				if (!cCurrentMotorConfig.Load(s)){
					GameObject.LogLine("PlayerProfile::Load() - blad przy odczycie MotorConfig");
					return false;
				}
				// The loaded config reaches the inventory only after both reads succeed.
				m_cInventory.UpdateLoadedMotorConfig(cCurrentMotorConfig);
			} 
			catch (IOException e) {
				GameObject.LogLine("PlayerProfile::Load() - IOException: " + e.toString());
				return false;
			}
		return s.ReadMarker(1209);
    }
    
    public String GetName()
    {
    	return sProfileName;
    }
    
    void SetPlayerId(int id){
	m_nPlayerId = id;
	}
	
    //return true if no errors
    boolean Store(Stream s){
		// Only the four header fields go between markers 1206 and 1207; Restore reads this layout.
		s.WriteMarker(1206);
		try {
			s.out.writeUTF(sProfileName);
			s.out.writeUTF(m_sPlayerProfileDescription);
			s.out.writeInt(m_nPlayerId);
			s.out.writeUTF(m_sProfileId);
		} catch (IOException e) {
			GameObject.LogLine("PlayerProfile::Store() - IOException");
			return false;
		}
	
		s.WriteMarker(1207);
		return true;
    }
    
    void SetDescription(String tmpStr){
	m_sPlayerProfileDescription = tmpStr;
	}
    
    void SetPlayerProfile(Player cPlayer){
	this.sName = cPlayer.sName;
	this.sSurName = cPlayer.sSurName;
	this.sCountry = cPlayer.sCountry;
	this.bHuman = cPlayer.bHuman;
	this.sInfo = cPlayer.sInfo;
	this.sPathText = cPlayer.sPathText;    
	this.nTexSizeX = cPlayer.nTexSizeX;   
	this.nTexSizeY = cPlayer.nTexSizeY;    
	this.nImagePosX = cPlayer.nImagePosX;     
	this.nImagePosY = cPlayer.nImagePosY;     
	this.nImageSizeX = cPlayer.nImageSizeX;   
	this.nImageSizeY = cPlayer.nImageSizeY;   
	this.sWavName = cPlayer.sWavName;    
	this.sFullWavName = cPlayer.sFullWavName;   
	this.fMoney = cPlayer.fMoney;       
	this.nGPScore = cPlayer.nGPScore;   
	this.bWildCard = cPlayer.bWildCard;   
	this.nNumber = cPlayer.nNumber;    
	this.nController = cPlayer.nController;
	}
	
	public int GetPlayerId(){
		return m_nPlayerId;
		}
    
    boolean Restore(Stream s){
		// Reads the Store layout, then attaches this profile to its Player.
		if (!s.ReadMarker(1206))	return false;
		
		try {
			sProfileName = s.in.readUTF();
			m_sPlayerProfileDescription = s.in.readUTF();
			m_nPlayerId = s.in.readInt();
			m_sProfileId = s.in.readUTF();
		
			TheGame cGame = SpeedwayGame.firstMenuModule.cGameInfo;
			// m_nPlayerId must be a valid index; elementAt's out-of-range exception is not an
			// IOException and is not caught here.
			Player cPlayer = (Player)cGame.cPlayerList.elementAt(m_nPlayerId);
			cPlayer.cProfile = this;
	    	
			  
			// The inventory is created only when a default config exists; otherwise a crash log
			// line is written, m_cInventory keeps its prior value and the end marker is still
			// checked.
			cCurrentMotorConfig = ItemsManager.GetDefaultMotorConfig();
			if(cCurrentMotorConfig != null){
				m_cInventory = new Inventory();
				m_cInventory.cParent = this;
					m_cInventory.SetDefaultMotorItems(cCurrentMotorConfig);
				}
			else 
				GameObject.CrashLog("\n\nPlayerProfile::Restore() - nie udalo sie zaladowac MotorConfig'a\n\n");

		}
		catch (IOException e) {
			GameObject.LogLine("PlayerProfile::Restore() - IOException: " + e.toString());
			return false;
		}	
		
		return s.ReadMarker(1207);	
    }

    public String GetDescription()
    {
    	return m_sPlayerProfileDescription;
    }
    
    String GetFullProfileName(){
	Player tmpPlayer = (Player)SpeedwayGame.firstMenuModule.cGameInfo.cPlayerList.elementAt(m_nPlayerId);
		// For names A and B with profile P this returns "A B (P)".
		return tmpPlayer.sName+" "+tmpPlayer.sSurName+" ("+sProfileName+")";
    }
    
    /**
     * true attaches this profile to its Player; false clears the Player's profile whatever it
     * held.
     */
    void SetPlayerProfileOnPlayer(boolean bObject){
	if(bObject){
	    ((Player) SpeedwayGame.firstMenuModule.cGameInfo.cPlayerList.elementAt(m_nPlayerId)).cProfile = this;
	    }
	else ((Player)SpeedwayGame.firstMenuModule.cGameInfo.cPlayerList.elementAt(m_nPlayerId)).cProfile = null;
	}
	
    String GetFullProfileName(String lBracket, String rBracket)
    {
        Player tmpPlayer = (Player) SpeedwayGame.firstMenuModule.cGameInfo.cPlayerList.elementAt(m_nPlayerId);
        // With brackets "[" and "]" this returns "A B [P]", a space before the left bracket.
        return tmpPlayer.sName + " " + tmpPlayer.sSurName + " " + lBracket + sProfileName + rBracket;
    }
    
    
    //return true if no errors
    boolean Save(Stream s){
		// Writes the header, inventory and motor config between markers 1208 and 1209; both
		// m_cInventory and cCurrentMotorConfig must be non-null here.
		s.WriteMarker(1208);
		try {
			s.out.writeUTF(sProfileName);
			s.out.writeUTF(m_sPlayerProfileDescription);
			s.out.writeInt(m_nPlayerId);
			s.out.writeUTF(m_sProfileId);
			
			if (!m_cInventory.Save(s)){
				GameObject.LogLine("PlayerProfile::Save() - blad przy zapisie Inventory");
				return false;
			}
			if (!cCurrentMotorConfig.Save(s)){
				GameObject.LogLine("PlayerProfile::Save() - blad przy zapisie MotorConfig");
				return false;
			}
			
		} catch (IOException e) {
			GameObject.LogLine("PlayerProfile::Save() - IOException");
			return false;
		}	
	
		s.WriteMarker(1209);
		return true;
    }
    
    void SetName(String name)
    {
    	sProfileName = name;
    }

};
