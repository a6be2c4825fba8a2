/**
 * A single-rider game mode: each constructor sets game type 1, Start builds a race before loading
 * the current stadium, and NewRace destroys any earlier race and seats only the first human player
 * in a one-slot player list.
 */
public class Practice extends TheGame
{
	Practice(SpeedwayGame cParentGame)
	{
		super(cParentGame);
		nGameType = 1;
	}

	Practice()
	{
		nGameType = 1;
	}

	Practice(String sPlayerFile, String sStadiumsFile, SpeedwayGame cParentGame)
	{
		super(sPlayerFile, sStadiumsFile, cParentGame);
		nGameType = 1;
	}

	void Destroy()
	{
		if (cCurrentRace != null)
		{
			cCurrentRace.Destroy();
			cCurrentRace = null;
		}
		super.Destroy();
	}

	void Start()
	{
		NewRace();
		LoadCurrentStadium();
	}

	void NewRace()
	{
		if (cCurrentRace != null)
		{
			cCurrentRace.Destroy();
			cCurrentRace = null;
		}

		cCurrentRace = new Race(GetCurrentStadium());
		cCurrentRace.cPlayerList = new Player[1];
		cCurrentRace.cPlayerList[0] = cHumanPlayer[0];
	}


}
