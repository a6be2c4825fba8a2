/*
 * Keeps the game's persistent configuration: video and audio levels, difficulty, four keyboard
 * setups, the player-to-control mapping, game options, and the player profiles. Load reads
 * Data/settings.dat through LoadSettings. Any failure to open or read it falls back to
 * SetDefaultSettings, which also writes the defaults straight back through Save. SaveSettings and
 * LoadSettings must keep the same field order. Resolution, gamma and texture quality are never
 * written to the file; after a load they are read back from the engine. Each player profile lives
 * in its own .dat file under the profiles folder, and m_nNumberOfProfiles caches the size of the
 * profile vector. SetCurrentSettings pushes the fields into the engine singleton
 * SpeedwayGame.game.
 */
import java.io.File;
import java.io.IOException;

public class GameSerializeSettings {

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Dane dotyczace plikow z ustawieniami
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static final String		_FILE_NAME_SETTINGS						= "Data/settings.dat";
	/**
	 * Ends with a slash so that SavePlayerProfiles can append a profile name and ".dat" directly.
	 */
	static final String		_FILE_PLAYER_PROFILES					= "Data/Profiles/";
	static final String		_FILE_DEFAULT_PLAYER_PROFILES			= "Data/DefaultProfiles/DefaultProfiles.scr";
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -



	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Stale zwiazane z grafika
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	static final int		NUMBER_OF_RESOLUTIONS					= 3;
	/**
	 * Index values used by the switch in SetCurrentSettings and returned by GetResFromEngine.
	 */
	static final int 		RES_640_480			=	0;	//	Rozdzielczosc
	static final int 		RES_800_600			=	1;	//	Rozdzielczosc
	static final int 		RES_1024_768		=	2;	//	Rozdzielczosc

	static final int 		EFFECTS_LOW			=	0;	//	Jakosc efektow
	static final int 		EFFECTS_MEDIUM		=	1;	//	Jakosc efektow
	static final int 		EFFECTS_HIGH		=	2;	//	Jakosc efektow

	static final int 		DIFF_EASY			=	0;	//	Poziom trudnosci
	static final int 		DIFF_NORMAL			=	1;	//	Poziom trudnosci
	static final int 		DIFF_HARD			=	2;	//	Poziom trudnosci

	/**
	 * These run from 2 to 5, not from 0, and are passed unchanged to the engine's
	 * SetTextureQuality.
	 */
	static final int		TEXTURES_VERYLOW	=	2;	//	Jakosc tekstur
	static final int		TEXTURES_LOW		=	3;	//	Jakosc tekstur
	static final int		TEXTURES_NORMAL		=	4;	//	Jakosc tekstur
	static final int		TEXTURES_HIGH		=	5;	//	Jakosc tekstur

	/**
	 * The scale is inverted before it reaches the engine: SetCurrentSettings sends TERRAIN_HIGH
	 * minus the level, so HIGH (3) becomes 0 and VERYLOW (0) becomes 3.
	 */
	static final int		TERRAIN_VERYLOW		=	0;	//	Poziom szczegolow otoczenia
	static final int		TERRAIN_LOW			=	1;	//	Poziom szczegolow otoczenia
	static final int		TERRAIN_MEDIUM		=	2;	//	Poziom szczegolow otoczenia
	static final int		TERRAIN_HIGH		=	3;	//	Poziom szczegolow otoczenia

	/**
	 * Volumes are fractions from 0 to 1; the engine gets them times ten, truncated, so 0.5F
	 * becomes level 5.
	 */
	static final float _DEFAULT_MUSIC_VOLUME	=	0.5F;
	static final float _DEFAULT_SFX_VOLUME		=	0.7F;
	static final float _DEFAULT_COMM_VOLUME		=	0.6F;

	static final int _DEFAULT_TEXTURES_QUALITY	=	TEXTURES_NORMAL;
	static final int _DEFAULT_TERRAIN_QUALITY	=	TERRAIN_MEDIUM;
	static final int _DEFAULT_EFFECTS_QUALITY	=	EFFECTS_MEDIUM;
	/**
	 * Only the field initializer uses this; SetDefaultSettings and SetDefaultVideoSettings take
	 * gamma from the engine instead.
	 */
	static final int _DEFAULT_GAMMA				=	5;
	static final int _DEFAULT_RESOLUTION		=	RES_800_600;

	static final boolean _DEFAULT_SHADOWS		=	true;
	static final boolean _DEFAULT_GRASS			=	true;
	static final boolean _DEFAULT_LIGHTMAPS		=	true;
	static final boolean _DEFAULT_COLOR32BIT	=	false;
	static final boolean _DEFAULT_FILMS			=	true;
	static final boolean _DEFAULT_MPH			=	false;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Ustawienia grafiki
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	int 	m_Resolution				=	_DEFAULT_RESOLUTION;	//	Rozdzielczosc
	int		m_TextureQuality			=	_DEFAULT_TEXTURES_QUALITY;		// Jakosc tekstur
	int		m_nTerrainQuality			=	_DEFAULT_TERRAIN_QUALITY;		// Poziom szczegolow otoczenia
	int		m_EffectsQuality			=	_DEFAULT_EFFECTS_QUALITY;		// Jakosc efektow
	int		m_nGamma					=	_DEFAULT_GAMMA;			// Gamma

	boolean m_bGrass                    =   _DEFAULT_GRASS; // Czy renderowac trawe
	boolean m_bShadows					=	_DEFAULT_SHADOWS;		// Czy renderowac pseudo cienie
	boolean m_bLightmaps				=	_DEFAULT_LIGHTMAPS;		// Czy uzywac lightmap
	boolean	m_bColor32Bit				=	_DEFAULT_COLOR32BIT;		// Czy renderowac w 32 bitach
	boolean	m_bFilms					=	_DEFAULT_FILMS;		// Czy odtwarzac filmiki
	boolean	m_bMPH						=	_DEFAULT_MPH;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Ustawienia audio
	//
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	float	m_SFXVolume					=	_DEFAULT_SFX_VOLUME;;		//	SFX volume
	/**
	 * These initial values differ from the _DEFAULT constants; Load replaces them either from the
	 * file or with the defaults.
	 */
	float	m_MusicVolume				=	0.9F;		//	Music volume
	float	m_CommentaryVolume			=	0.9F;		//	Commentary volume


	/**
	 * Cached size of m_cPlayerProfiles that SavePlayerProfiles uses as its loop bound, so it has
	 * to be refreshed whenever the vector changes; AddDefaultPlayerProfile leaves it as it is.
	 */
	int m_nNumberOfProfiles = 0;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Profile graczy
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	int		m_nDifficultLevel			=	1;		// Poziom trudnosci
	/**
	 * Raw Vector whose elements are cast to PlayerProfile when saved; LoadPlayerProfiles replaces
	 * the whole vector.
	 */
	java.util.Vector m_cPlayerProfiles = new java.util.Vector();

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Grand Prix, na podstawie tego obiektu otwieramy Grand Prix
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	GrandPrix 			cGrandPrix = null;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Opcje
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	GameOptions 		m_cGameOptions = null;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Komunikat : Konfiguracja klawiatury
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	KbSettings[]		m_tKbTab					=		new KbSettings[4];

	/**
	 * Four slots of control indices, reset to 0..3 in order by SetDefaultSettings and saved right
	 * after the keyboard blocks.
	 */
	int[]				m_tPlayerControlsTab	=		new int[4];


	boolean m_bToSave = false;

	String sItemsSCR = "Data/Items/items.scr";

	// ---------------------------------------------
	// Dodaje do wektora profilow nowy profil
	void AddDefaultPlayerProfile(PlayerProfile newPlayerProfile) {
		// Unlike AddPlayerProfile, this does not update m_nNumberOfProfiles.
		m_cPlayerProfiles.addElement(newPlayerProfile);
	}


	// ---------------------------------------------
	// Usuwa profil gracza
	void RemovePlayerProfile(PlayerProfile tmpPP) {

		// indexOf matches with equals and gives -1 when the profile is not in the vector.
		int nIndex = m_cPlayerProfiles.indexOf(tmpPP);
		GameObject.LogLine("***"+Integer.toString(nIndex));

		if (nIndex != -1) {
			m_cPlayerProfiles.removeElementAt(nIndex);
		}
		// The count is refreshed even when nothing was removed.
		m_nNumberOfProfiles = m_cPlayerProfiles.size();

		// The profile's file is deleted whether or not the profile was found in the vector.
		IsFileExistsDelete(tmpPP.sProfileName, true);

	}


	// ---------------------------------------------
	// Ustawianie ustawien gry
	void SetCurrentSettings(boolean bInGame) {
		// A value outside the three constants matches no case, so the engine resolution stays as
		// it is.
		switch (m_Resolution) {
			case RES_640_480:
				SpeedwayGame.game.SetResolution(640, 480);
				break;
			case RES_800_600:
				SpeedwayGame.game.SetResolution(800, 600);
				break;
			case RES_1024_768:
				SpeedwayGame.game.SetResolution(1024, 768);
				break;
		}

		SpeedwayGame.game.SetShadows(m_bShadows?1:0);
		SpeedwayGame.game.SetTextureQuality(m_TextureQuality);
		// Scaled to ten levels with truncation, for example 0.5F gives 5.
		SpeedwayGame.game.SetAudioCDVolume((int)(m_MusicVolume*10));		//	10 stopni glosnosci
		SpeedwayGame.game.SetAudioFXVolume((int)(m_SFXVolume*10));		//	10 stopni glosnosci
		// One flag selects 32 or 16 bits for both the display and the textures.
		SpeedwayGame.game.SetBPP(m_bColor32Bit?32:16);
		SpeedwayGame.game.SetTextureBPP(m_bColor32Bit?32:16);
		SpeedwayGame.game.SetLightmapEnable(m_bLightmaps);
		SpeedwayGame.game.SetGamma(m_nGamma);

		SpeedwayGame.game.ApplyVideoSettings();
		SpeedwayGame.game.ApplyAudioSettings();
		SpeedwayGame.game.SaveVideoSettings("");
		SpeedwayGame.game.SaveAudioSettings("");

		SpeedwayGame.game.SetRenderGrass(m_bGrass);		

		if (m_bMPH) SpeedwayGame.SetSpeedUnitToMPH(true);
		else SpeedwayGame.SetSpeedUnitToMPH(false);



		// Setup model and terrain quality
		SpeedwayModule cSM = Get.Module();

		// With a race manager present, each character's LOD and the module's terrain are updated;
		// otherwise the terrain quality goes to the engine directly.
		if (cSM!=null&&cSM.m_cReacMenager!=null) {
			// We are on race or replay...
			if (cSM.m_cReacMenager.cPlayersTable != null) {
				// Models...
				Character []cPlayersTable = cSM.m_cReacMenager.cPlayersTable;
				for (int i = 0; i < cPlayersTable.length; ++i) {
					cPlayersTable[i].SetupLOD();
				}
			}

			// Inverted scale, for example TERRAIN_MEDIUM (2) sends 1.
			cSM.TerrainSetQuality(TERRAIN_HIGH-m_nTerrainQuality);
		} else {
			// No race manager - terrain change through the engine
			SpeedwayGame.game.TerrainSetQuality(TERRAIN_HIGH-m_nTerrainQuality);
		}

		// Runs in both branches, after the quality levels have been changed.
		LODManager.cSingle.UpdateLODs();

	}

	// ---------------------------------------------
	// Sprawdza czy plik istnieje
	boolean FileExists(String sName, String sPath) {
		java.io.File            aFile = null;
		aFile = new java.io.File("");
		if (aFile != null) {
			String tmpPath = aFile.getAbsolutePath();
			// The path is built from the working directory's absolute path with backslash
			// separators; only sPath is used, not sName.
			aFile = new java.io.File(tmpPath+"\\"+sPath+"\\");
			return aFile.exists();
		}
		return false;
	}

	// ---------------------------------------------
	// Ustawia domyslne ustawienia audio
	void SetDefaultAudioSettings() {
		// Resets the volume fields only; nothing is sent to the engine or saved here.
		m_SFXVolume					=	_DEFAULT_SFX_VOLUME;
		m_MusicVolume				=	_DEFAULT_MUSIC_VOLUME;
		m_CommentaryVolume			=	_DEFAULT_COMM_VOLUME;
	}

	// ---------------------------------------------
	// Sprawdza czy plik istnieje i opcjonalnie usuwa
	boolean IsFileExistsDelete(String sName, boolean bDelete) {
		java.io.File            aFile = null;
		aFile = new java.io.File("");
		if (aFile != null) {
			String tmpPath = aFile.getAbsolutePath();
			// Resolves to workingDir\Data/Profiles/\<name>.dat, the same file that
			// SavePlayerProfiles writes for that profile name.
			aFile = new java.io.File(tmpPath+"\\"+_FILE_PLAYER_PROFILES+"\\"+sName+".dat");
			// Returns true only when the file exists and bDelete is false; after a delete it
			// returns false, and the result of delete is not checked.
			if (!aFile.exists()) return false;
			else {
				if (!bDelete) return true;
				else aFile.delete();
			}
		}
		return false;
	}

	// ---------------------------------------------
	// Konstruktor
	// ---------------------------------------------
	GameSerializeSettings() {

		// Every one of the four keyboard slots gets its own KbSettings, built with its index.
		for (int i=0;i<4;i++) {

			m_tKbTab[i] = new KbSettings(i);

		}
	}

	// ---------------------------------------------
	// Wczytuj ustawienia gry
	// ---------------------------------------------
	void Load() {
		// OpenStream(1) opens for reading, per the code's own comment.
		Stream cStream = new Stream(_FILE_NAME_SETTINGS);
		// 1 - otwarcie do odczytu
		if (cStream.OpenStream(1)) {
			// A read that fails partway can leave some fields already changed; SetDefaultSettings
			// then overwrites most of them and saves.
			if (!LoadSettings(cStream)) {
				if (SpeedwayGame.m_bDebug) GameObject.LogLine("Nie udalo sie odczytac ustawien!!!");
				SetDefaultSettings();
			}
		}
		else {
			if (SpeedwayGame.m_bDebug) GameObject.LogLine("Nie udalo sie otworzyc pliku ustawien!!!");
			SetDefaultSettings();
		}
	}


	/**
	 * Used wherever gamma is reset, since gamma is not stored in the settings file.
	 */
	int GetGammaFromEngine() {
		return SpeedwayGame.game.GetGamma();
	}


	// ---------------------------------------------
	// Ustawia wartosci domyslne
	// ---------------------------------------------
	void SetDefaultSettings() {
		// Effects quality and terrain quality are not reset here.
		m_TextureQuality			=	_DEFAULT_TEXTURES_QUALITY;
		m_MusicVolume				=	_DEFAULT_MUSIC_VOLUME;
		m_SFXVolume					=	_DEFAULT_SFX_VOLUME;
		m_CommentaryVolume			=	_DEFAULT_COMM_VOLUME;
		m_bShadows					=	_DEFAULT_SHADOWS;
		m_bGrass					=	_DEFAULT_GRASS;
		m_bLightmaps				=	_DEFAULT_LIGHTMAPS;
		m_bColor32Bit				=	_DEFAULT_COLOR32BIT;
		m_bFilms					=	_DEFAULT_FILMS;
		m_bMPH						=	_DEFAULT_MPH;
		// Resolution and gamma follow whatever the engine currently reports, not the _DEFAULT
		// constants.
		m_Resolution				=	GetResFromEngine();
		m_nGamma					=	GetGammaFromEngine();
		// 1 equals DIFF_NORMAL.
		m_nDifficultLevel			=	1;

		// Ustawiam domyslna konfiguracje klawiatury
		for (int i=0;i<4;i++) {
			// Replaces the four keyboard objects instead of resetting the ones already there.
			m_tKbTab[i] = new KbSettings(i);
		}

		for (int i=0;i<4;i++) {
			// The default mapping is identity: slot i holds i.
			m_tPlayerControlsTab[i] = i;
		}

		// Domyslne ustawienia gry
		m_cGameOptions = new GameOptions();
		m_cGameOptions.SetDefault();

		// Writes the defaults at once, so a settings file that could not be read gets overwritten.
		Save();

	}


	// ---------------------------------------------
	// Zapisuje ustawienia
	boolean SaveSettings(Stream cStream) {
		try {

			// A marker that LoadSettings checks: above 4440 means the MPH flag and effects quality
			// follow it.
			int nVarTmp = 4441;
			
			// The write order from here on must match the reads in LoadSettings exactly.
			cStream.out.writeInt(nVarTmp);

			cStream.out.writeBoolean(m_bMPH);
			cStream.out.writeInt(m_EffectsQuality);
			cStream.out.writeFloat(m_MusicVolume);
			cStream.out.writeFloat(m_SFXVolume);
			cStream.out.writeFloat(m_CommentaryVolume);
			cStream.out.writeBoolean(m_bShadows);
			cStream.out.writeBoolean(m_bGrass);
			cStream.out.writeBoolean(m_bLightmaps);
			cStream.out.writeBoolean(m_bColor32Bit);
			cStream.out.writeBoolean(m_bFilms);
			cStream.out.writeInt(m_nTerrainQuality);
			cStream.out.writeInt(m_nDifficultLevel);

			// Each KbSettings writes its own block; the four blocks are read back in the same
			// order.
			for (int i=0;i<4;i++) {
				m_tKbTab[i].Save(cStream);
			}

			for (int i=0;i<4;i++) {
				cStream.out.writeInt(m_tPlayerControlsTab[i]);
			}

			// Zapisuje ustawienia !!!
		    if (!m_cGameOptions.SaveGameOptions(cStream)) {
			    // Returns without flushing if the game options fail to write.
			    return false;
		    }


			// Flushes buffered data before reporting success.
			cStream.out.flush();
		} catch (java.io.IOException e) {
			GameObject.LogLine("GameSerializeSettings::SaveSettings() - IOException");
			GameObject.LogLine(e.toString());
			// Any IOException while writing is logged and reported as false.
			return false;
		}

		return true;
	}

	// ---------------------------------------------
	// Zapisuje Player Profiles
	void SavePlayerProfiles() {
    	Stream                      cStream = null;
    	String                      sSettingsName = null;
		// Bounded by the cached count, not by the vector's size; each profile is written to its
		// own file, named from sProfileName.
		for (int i = 0; i < m_nNumberOfProfiles; ++i) {
			sSettingsName = ((PlayerProfile) m_cPlayerProfiles.elementAt(i)).sProfileName;
		   	// OpenStream(0) opens for writing, per the code's own comment.
		   	cStream = new Stream(_FILE_PLAYER_PROFILES + sSettingsName + ".dat");
		   	// 0 - otwarcie do zapisu
		   	if (cStream.OpenStream(0))
			{
				// A failure is logged and the loop goes on to the next profile.
				if (!SaveProfiles(cStream, i))				{
					GameObject.LogLine("Nie udalo sie zapisac profili zawodnikow!!!");
				}
			}
			else
			{
				GameObject.LogLine("Nie udalo sie otworzyc profili zawodnikow do zapisu!!!");
			}
		}

	}

	// ---------------------------------------------
	// Zapisuje profil
	boolean SaveProfiles(Stream cStream, int i) {
		PlayerProfile				tmpPP = null;
		try {
			// i must be below the vector's size; elementAt throws an unchecked exception
			// otherwise, which the IOException handler does not catch.
			tmpPP = (PlayerProfile) m_cPlayerProfiles.elementAt(i);
			if (!tmpPP.Store(cStream)) {
				GameObject.LogLine("GameSerializeSettings::SaveProfiles() - Blad przy zapisie PlayerProfile");
				return false;
			}
			cStream.out.flush();
		} catch (java.io.IOException e) {
			GameObject.LogLine("GameSerializeSettings::SaveProfiles() - IOException");
			GameObject.LogLine(e.toString());
			return false;
		}
		return true;
	}



	static final String _MENU_MAIN = "Data/Music/MenuMain.ogg"; 
	static final String _MENU_REPLAY = "Data/Music/MenuReplay.ogg"; 

	boolean bGameOptionSky = true;
	boolean bGameOptionStadium = true;


	/**
	 * Id 1 selects the replay menu track; every other id gets the main menu track.
	 */
	String GetMenuMusicName(int nId) {
		switch (nId) {
		case 1: return _MENU_REPLAY; 	// Menu Replay
		}
		return _MENU_MAIN; 	// Menu Main !!!
	}


	// ---------------------------------------------
	// Ustawia glosnosc SFX
	void SetSFXVolume(float fVolume) {
		// Applies to the engine at once, at ten levels; the value reaches the file only on a later
		// Save.
		m_SFXVolume = fVolume;
		SpeedwayGame.game.SetAudioFXVolume((int)(fVolume*10));		//	10 stopni glosnosci
		SpeedwayGame.game.ApplyAudioSettings();
	}

	// ---------------------------------------------
	// Czyta ustawienia
	// ---------------------------------------------
	boolean LoadSettings(Stream cStream) {
		try {
			// Version check: below 4440 the int itself is taken as effects quality, with MPH
			// unchanged, as in older files; above 4440 the MPH flag and effects quality follow;
			// exactly 4440 reads neither.
			int nVarTmp = cStream.in.readInt();

			if (nVarTmp<4440) {
				m_EffectsQuality = nVarTmp;	// stare zapisy ustawien
			}
			else
				if (nVarTmp>4440) {
					m_bMPH						=	cStream.in.readBoolean();
					m_EffectsQuality			=	cStream.in.readInt();
				}

			// A truncated file throws EOFException, which is an IOException, so the method returns
			// false and Load falls back to defaults.
			m_MusicVolume				=	cStream.in.readFloat();
			m_SFXVolume					=	cStream.in.readFloat();
			m_CommentaryVolume			=	cStream.in.readFloat();
			m_bShadows					=	cStream.in.readBoolean();
			m_bGrass					=	cStream.in.readBoolean();
			m_bLightmaps				=	cStream.in.readBoolean();
			m_bColor32Bit				=	cStream.in.readBoolean();
			m_bFilms					=	cStream.in.readBoolean();

			m_nTerrainQuality			=	cStream.in.readInt();
			m_nDifficultLevel			=	cStream.in.readInt();

			// Ustawienia klawiatury
			for (int i=0;i<4;i++) {
				// Each keyboard block is read in the same order that SaveSettings wrote it.
				m_tKbTab[i].Load(cStream);
			}

			for (int i=0;i<4;i++) {
				m_tPlayerControlsTab[i] = cStream.in.readInt();
			}

			// Ustawienia gry
			m_cGameOptions = new GameOptions();
		    // Options that cannot be read are replaced by their defaults, and this does not count
		    // as a failure of the whole load.
		    if (!m_cGameOptions.LoadGameOptions(cStream)) {
				m_cGameOptions.SetDefault();
			}

			// Pobiera ustawienia z silnika
			m_Resolution				=	GetResFromEngine();
			m_nGamma					=	GetGammaFromEngine();
			m_TextureQuality			=	GetTexQualityFromEngine();

		} catch (java.io.IOException e) {
			GameObject.LogLine("GameSerializeSettings::SaveSettings() - IOException");
			return false;
		}

		return true;
	}


	/**
	 * When InGame is true, resolution, lightmaps and colour depth are kept. Nothing is applied to
	 * the engine or saved here.
	 */
	void SetDefaultVideoSettings(boolean InGame) {
		if (!InGame) m_Resolution			=	RES_800_600;
		m_nGamma					=	GetGammaFromEngine();
		m_TextureQuality			=	TEXTURES_NORMAL;
		m_nTerrainQuality			=	TERRAIN_MEDIUM;
		m_EffectsQuality			=	EFFECTS_MEDIUM;
		m_bShadows					=	true;
		m_bGrass					=	true;
		if (!InGame) m_bLightmaps			=	true;
		if (!InGame) m_bColor32Bit			=	false;
		m_bFilms					=	true;
		m_bMPH						=	false;
	}


	// ---------------------------------------------
	// Wczytuje profile zawodnikow ze wszystkich plikow w folderze
	void LoadPlayerProfiles() {
    	String[]                    sFileNames = null;
    	Stream                      cStream = null;
    	PlayerProfile               tmpPP = null;

		// tworze tablice profili gracza
		m_cPlayerProfiles = new java.util.Vector();
		sFileNames = FindFiles();
		if (sFileNames == null || sFileNames.length <= 0) {
			// brak plikow profili
			return;
		}

		// przegladam wyniki wyszukania i laduje dane
		for (int i = 0; i < sFileNames.length; ++i) {
			// Only .dat files are loaded; File.list gives no guaranteed order, so the profile
			// order depends on the file system.
			if (sFileNames[i].endsWith(".dat")) {
				cStream = new Stream(_FILE_PLAYER_PROFILES + sFileNames[i]);
				// 1 - otwarcie do odczytu
				if (cStream.OpenStream(1)) {
					if (!LoadProfiles(cStream)) {
						if (SpeedwayGame.m_bDebug) GameObject.LogLine("Nie udalo sie odczytac profili zawodnikow!!!");
					}
				} else {
					if (SpeedwayGame.m_bDebug) GameObject.LogLine("Nie udalo sie otworzyc pliku profili zawodnikow!!!");
				}
			}
		}
		// Refreshed from the vector, so files that failed to load are not counted.
		m_nNumberOfProfiles = m_cPlayerProfiles.size();
	}

	// ---------------------------------------------
	// Zwraca liste plikow w folderze profili
	String[] FindFiles()	{
		java.io.File            aFile = null;
		aFile = new java.io.File("");
		if (aFile != null) {
			String tmpPath = aFile.getAbsolutePath();
			aFile = new java.io.File(tmpPath+"\\"+_FILE_PLAYER_PROFILES);
			// File.list returns null when the folder is missing or is not a directory;
			// LoadPlayerProfiles checks for that.
			return aFile.list();
		}
		return null;
	}

	// ---------------------------------------------
	// Czyta profil
	boolean LoadProfiles(Stream cStream) {
		PlayerProfile               tmpPP = null;

		// Czytaj PlayerProfile
		tmpPP = new PlayerProfile();
		// A profile is added only when Restore succeeds.
		if (!tmpPP.Restore(cStream)) {
			GameObject.LogLine("GameSerializeSettings::LoadProfiles() - Blad przy odczycie PlayerProfile");
			return false;
		}
		m_cPlayerProfiles.addElement(tmpPP);
		return true;
	}

	public int CountPlayerProfiles(){
		// Reads the vector's live size rather than the cached m_nNumberOfProfiles.
		return m_cPlayerProfiles.size();
	}

	void StorePlayerProfiles(){
	}

	// ---------------------------------------------
	// Pobiera ustawienia rozdzielczosci z silnika
	int GetResFromEngine() {
		// Any screen size other than the three listed, for example 1280x1024, maps to RES_800_600.
		int nRes = RES_800_600;
		int nWidth		= GameObject.GetScreenWidth();
		int nHeight		= GameObject.GetScreenHeight();
		if (nWidth==640 && nHeight==480) {nRes = RES_640_480;};
		if (nWidth==800 && nHeight==600) {nRes = RES_800_600;};
		if (nWidth==1024 && nHeight==768) {nRes = RES_1024_768;};
		return nRes;
	}

	// ---------------------------------------------
	// Pobiera ustawienia tekstur z silnika
	int GetTexQualityFromEngine() {
		return SpeedwayGame.game.GetTextureQuality();
	}

	// ---------------------------------------------
	// Zapisuje ustawienia
	void Save()
	{
		// OpenStream(0) opens for writing, so the settings file is rewritten as a whole.
		Stream  cStream = new Stream(_FILE_NAME_SETTINGS);
		// 0 - otwarcie do zapisu
    	if (cStream.OpenStream(0))
		{
			// Failures are logged only; the caller gets no result.
			if (!SaveSettings(cStream))				{
				GameObject.LogLine("Nie udalo sie zapisac ustawien!!!");
			}
		}
		else
		{
			GameObject.LogLine("Nie udalo sie zapisac ustawien!!!");
		}
	}

	// ---------------------------------------------
	// Dodaje profil
	// ---------------------------------------------
	void AddPlayerProfile(PlayerProfile newPlayerProfile) {
		// No check for duplicates, and nothing is written to disk until SavePlayerProfiles runs.
		m_cPlayerProfiles.addElement(newPlayerProfile);
		m_nNumberOfProfiles = m_cPlayerProfiles.size();
	}

}
