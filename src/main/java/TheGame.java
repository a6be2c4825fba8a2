public class TheGame
{
	/**
	 * wersja save'ow
	 */
	static int m_nSaveVersion = 3331;

	/**
	 * czy wczytano stary save
	 */
	static boolean m_bOldSaveReaded = false;

	/**
	 * indeks demo stadionu
	 */
	static final int _DEMO_STADIUM = 2;

	/**
	 * game type : Single Race
	 */
	static final int GT_SINGLE_RACE = 0;
	/**
	 * game type : Training
	 */
	static final int GT_TRAINING = 1;
	/**
	 * game type : Grand Prix
	 */
	static final int GT_GRAND_PRIX = 2;

	/**
	 * ustawiony typ gry (np. Single Race lub Grand Prix)
	 */
	int nGameType;
	/**
	 * Game - obiekt ktory steruje cala aplikacja
	 */
	SpeedwayGame cGame;

	/**
	 * sciezka do pliku stadionow
	 */
	String sStadiumSCR;
	/**
	 * sciezka do pliku definiujacego graczy
	 */
	String sPlayerSCR;
	/**
	 * sciezka do pliku z itemami
	 * */
	String ItemsSCR;
	/**
	 * sciezka do pliku konfiguracji motorow
	 * */
	String MotorConfigSCR;

	/**
	 * wszyscy gracze z pliku zrodlowego players.scr
	 */
	java.util.Vector cPlayerList;
	/**
	 * wszystkie dane o stadionach wczytane z pliku zrodlowego stadiums.scr (bez ladowania modeli)
	 */
	java.util.Vector cStadiumList;
	/**
	 * indeks aktualnego wybranego stadionu (index z cStadiumList)
	 */
	int nCurrentStadium = -1;
	/**
	 * aktualnie zaladowany modul
	 */
	SpeedwayModule cCurrentModule;
	/**
	 * gracze biorace udzial w aktualnym wyscigu
	 */
	Player[] cHumanPlayer;
	/**
	 * poziom trudnosci do systemu sztucznej inteligencji
	 */
	int nDifficultLevel = -1;

	/**
	 * menadzer itemow
	 */
	ItemsManager m_cItems;

	Race cCurrentRace;

	/**
	 * wsp&#243;&#322;czynnik wa&#380;no&#347;ci dla system przypisywania klasy graczowi
	 * 0.0f => najwazniejsze jest w 100% wylosowana wartosc
	 * 1.0f => najwazniejsza jest regularna klasa , ktora uzalezniona od rank zawodnika
	 */
	static float _REGULAR_CONDITION_IMPORTANCE = 0.75f;

	/**
	 * Rank maps linearly onto the condition: rank 0 gives 100, rank 5 gives 80 and rank 25 gives
	 * 0. Ranks above 25 give negative values.
	 */
	int GetPlayerCondition(Player cPlayer)
	{
		int nResult = 25 - cPlayer.m_nRank;
		nResult *= 4;
		return nResult;
	}

	int GetRandomPlayerCondition(Player cPlayer)
	{
		// ew jakies mozliwe rozne klasy nie ma co ;-)
		int nRegular = GetPlayerCondition(cPlayer);
		int nRandom = GameObject.RandomInt(100);
		// The int is multiplied by a float through compound assignment, which narrows back to int
		// and drops the fraction. Example: regular 76 gives 57 and random 43 gives 10 (from
		// 10.75), so the result is 67.
		nRegular *= _REGULAR_CONDITION_IMPORTANCE;
		nRandom *= (1.0f - _REGULAR_CONDITION_IMPORTANCE);

		return nRegular + nRandom;
	}

	/**
	 * aktualny wyscig
	 * @return wyscig (nie jest tworzony nowy obiekt, tylko zwracany wskaznik !!!)
	 */
	Race GetCurrentRace()
	{
		return cCurrentRace;
	}

	static void SetSaveVersion(int nVal)
	{
		m_nSaveVersion = nVal;
	}

	/**
	 * The lists must exist before the script loaders run, because the loaders empty them. m_cItems
	 * must exist before LoadItemsManager.
	 */
	TheGame()
	{
		GameObject.LogDL("SingleRace()");
		cPlayerList = new java.util.Vector();
		cStadiumList = new java.util.Vector();
		this.sPlayerSCR = "Data/Players/players.scr";
		sStadiumSCR = "Data/Stadium/stadiums.scr";
		this.ItemsSCR = "Data/Items/items.scr";
		this.MotorConfigSCR = "Data/MotorConfig/motor_config.scr";

		LoadPlayerScript(this.sPlayerSCR);
		LoadStadiumScript(this.sStadiumSCR);

		nDifficultLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;

		m_cItems = new ItemsManager();
		LoadItemsManager();

		InitRandomize();
	}

	TheGame(String sPlayerFile, String sStadiumsFile, SpeedwayGame cParentGame)
	{
		cPlayerList = new java.util.Vector();
		cStadiumList = new java.util.Vector();
		this.sPlayerSCR = sPlayerFile;
		this.sStadiumSCR = sStadiumsFile;
		this.ItemsSCR = "Data/Items/items.scr";
			this.MotorConfigSCR = "Data/MotorConfig/motor_config.scr";

		LoadPlayerScript(this.sPlayerSCR);
		LoadStadiumScript(this.sStadiumSCR);

		this.cGame = cParentGame;

		nDifficultLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;

		m_cItems = new ItemsManager();
		LoadItemsManager();

		InitRandomize();
	}

	TheGame(SpeedwayGame cParentGame)
	{
		cPlayerList = new java.util.Vector();
		cStadiumList = new java.util.Vector();
		this.sPlayerSCR = "Data/Players/players.scr";
		sStadiumSCR = "Data/Stadium/stadiums.scr";
		this.ItemsSCR = "Data/Items/items.scr";
			this.MotorConfigSCR = "Data/MotorConfig/motor_config.scr";

		LoadPlayerScript(this.sPlayerSCR);
		LoadStadiumScript(this.sStadiumSCR);

		this.cGame = cParentGame;

		nDifficultLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;

		m_cItems = new ItemsManager();
		LoadItemsManager();

		InitRandomize();
	}

	/**
	 * Rebuilds cStadiumList from the file. Only "StadiumName" keywords start a stadium, and other
	 * keywords at this level are skipped. The index is reset to 0 even when no stadium was found,
	 * so GetCurrentStadium needs a non-empty list.
	 */
	void LoadStadiumScript(String sFileName)
	{
		sStadiumSCR = sFileName;

		ParseKeyword cStadiumKey;
		cStadiumKey = GameObject.ParseFile(sFileName);

		this.cStadiumList.removeAllElements();
		int nIndex = 0;
		for (ParseKeyword cKey = cStadiumKey;
			cKey != null; cKey = cKey.GetNext())
		{
			if (cKey.Equals("StadiumName"))
			{
				Stadium cNewStadium = new Stadium(cKey);
				cNewStadium.cParent = this;
				cStadiumList.addElement(cNewStadium);
			}
		}

		// ustawiamy index pierwszego stadionu
		nCurrentStadium = 0;
	}

	/**
	 * Players are cleared before their list is dropped. The stadium list is emptied but stays
	 * non-null.
	 */
	void Destroy()
	{
		if (cPlayerList != null)
		{
			// czyscimy wszystkich graczy
			for (int j = 0; j < cPlayerList.size(); j++)
				((Player) this.cPlayerList.elementAt(j)).ClearData();
			this.cPlayerList.removeAllElements();
			cPlayerList = null;
		}

		// czyscimy wszystkie stadiony
		if (cStadiumList != null)
		{
			for (int i = 0; i < cStadiumList.size(); i++)
			{
				Stadium cStadium = (Stadium) this.cStadiumList.elementAt(i);
				cStadium.Destroy();
			}
			this.cStadiumList.removeAllElements();
		}

		cCurrentModule = null;

		if (cHumanPlayer != null)
		{
			for (int i = 0; i < cHumanPlayer.length; i++)
				cHumanPlayer[i] = null;
			cHumanPlayer = null;
		}

		if (cCurrentRace != null)
		{
			cCurrentRace = null;
		}

	}

	/**
	 * Works like the stadium loader but keys on "PlayerName". The list is emptied first, so
	 * reloading replaces the players rather than appending.
	 */
	void LoadPlayerScript(String sFileName)
	{
		sPlayerSCR = sFileName;
		ParseKeyword cPlayerKey;
		cPlayerKey = GameObject.ParseFile(sFileName);

		this.cPlayerList.removeAllElements();
		int nIndex = 0;
		for (ParseKeyword cKey = cPlayerKey;
			cKey != null; cKey = cKey.GetNext())
		{
			if (cKey.Equals("PlayerName"))
			{
				nIndex++;

				Player cNewPlayer = new Player(cKey);
				cPlayerList.addElement(cNewPlayer);
			}
		}
	}

	static int GetSaveVersion()
	{
		return m_nSaveVersion;
	}

	/**
	 * Clearing the flag also restores the save version to 3331, the initial value of
	 * m_nSaveVersion.
	 */
	static void SetOldSaveReaded(boolean bVal)
	{
		if (!bVal)
			SetSaveVersion(3331);

		m_bOldSaveReaded = bVal;
	}

	Stadium GetCurrentStadium()
	{
		return (Stadium) this.cStadiumList.elementAt(nCurrentStadium);
	}

	void NextStadium()
	{
		// Stops at the last stadium and does not wrap around.
		if (nCurrentStadium < this.cStadiumList.size() - 1)
			nCurrentStadium++;
	}

	void PreviousStadium()
	{
		// Stops at index 0 and does not wrap around.
		if (nCurrentStadium > 0)
			nCurrentStadium--;
	}

	/**
	 * wybiera stadion i laduje go (LoadCurrentStadium)
	 */
	void LoadStadium(int nStadiumIndex)
	{
		ChangeStadium(nStadiumIndex);
		LoadCurrentStadium();
	}

	// laduje aktualny stadion (nCurrentStadium)
	void LoadCurrentStadium()
	{
		// The no-argument constructor never sets cGame, so such an instance only logs here and
		// loads nothing.
		if (cGame == null)
		{
			GameObject.LogDL(" Error cGame == null \n");
			return;
		}

		SpeedwayGame.firstMenuModule.ReleaseFontsTextures();

		if (cCurrentModule != null)
		{
			GameObject.LogR("Ladujemy level, stary level to " +
				cCurrentModule);
			// Stadiums are compared by reference. After LoadStadiumScript builds new Stadium
			// objects, the same map is therefore loaded again.
			if (cCurrentModule.cStadiumTournament == GetCurrentStadium())
			{
				GameObject.LogDL(
					"Stadion juz jest zaladowany");
				return;
			}
			else
			{
				// The old module is deactivated before it is deleted, and the field is cleared. If
				// loading below throws, no deleted module stays referenced.
				cCurrentModule.Deactivate();
				cCurrentModule.delete();
				cCurrentModule = null;
			}
		}
		// Music and the lightmap manager are stopped only when a new module is really loaded. The
		// early return above leaves them running.
		SpeedwayGame.firstMenuModule.StopMusicLoop();

		SpeedwayGame.firstMenuModule.ShutdownLightmapMgr();

		cCurrentModule = (SpeedwayModule) cGame.LoadModule(
			GetCurrentStadium().sMapPath);
		cCurrentModule.cStadiumTournament = GetCurrentStadium();
		cCurrentModule.cParent = this;
		cCurrentModule.cStadiumTournament = GetCurrentStadium();

		// ustawiamy kamere

		cGame.SetScreenshotView(
			cCurrentModule, cCurrentModule.nIDView);

		cCurrentModule.Activate();
	}

	int GetCurrentStadiumIndex()
	{
		return nCurrentStadium;
	}

	/**
	 * czyscimy dane graczy (sterowanie przez czlowieka i profil)
	 */
	void ClearPlayers()
	{
		for (int i = 0; i < cPlayerList.size(); i++)
		{
			((Player) this.cPlayerList.elementAt(i)).bHuman = false;
			((Player) this.cPlayerList.elementAt(i)).cProfile = null;
		}

	}

	void NewRace( )
	{
	}

	/**
	 * inicjuje menadzer itemow na podstawie pliku
	 */
	void LoadItemsManager()
	{
		m_cItems.LoadItemsManager(this.ItemsSCR, this.MotorConfigSCR);
	}

	Player GetPlayer(int nIndex)
	{
		return (Player) this.cPlayerList.elementAt(nIndex);
	}

	void InitRandomize()
	{
		// The time is narrowed to int. Adding 1 keeps a zero time from passing 0. The random
		// result is discarded.
		int nRandomInt = (int) GameObject.GetAbsoluteTime();
		GameObject.RandomInt(1 + Math.abs(nRandomInt));
	}

	static boolean WasOldSaveReaded()
	{
		return m_bOldSaveReaded;
	}

	/**
	 * An index at or past the end is logged and ignored, keeping the current stadium. LoadStadium
	 * then reloads that stadium.
	 */
	void ChangeStadium(int nStadiumIndex)
	{
		if (nStadiumIndex >= this.cStadiumList.size())
		{
			GameObject.LogDL(
				"nie ma takiego stadionu nStadiumIndex > cStadiumList.size()");
			return;
		}
		this.nCurrentStadium = nStadiumIndex;
	}

	int GetPlayerIndex(Player nTestPlayer)
	{
		// Returns -1 when the player is not in cPlayerList.
		return this.cPlayerList.indexOf(nTestPlayer);
	}

	void Start()
	{
		LoadCurrentStadium();
	}

}
