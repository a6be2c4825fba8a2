/**
 * Picks a track-introduction scenario from the stadium ID. Two stadiums always get a fixed clip,
 * and any other gets a random entry from m_sScenarios. Only the entry carrying the favorite token
 * needs GetWaveFromVarId, which returns the favorite player's full name.
 */
public class CommentTrack extends Comment
{
	public class DataTrack extends Data
	{
		Stadium cStadium;
		Player cFavorite;

		DataTrack(Stadium cSt, Player cFav)
		{
			cStadium = cSt;
			cFavorite = cFav;
		}

		protected void finalize() throws Throwable
		{
			cStadium = null;
			cFavorite = null;

			super.finalize();
		}
	};

	final static String _FAVORITE = "v1";

	final static int _FAVORITE_I = 0;

	String m_sVojens[] = {"track05"};
	String m_sCardiff[] = {"track06"};

	CommentTrack()
	{
		// The fifth entry reuses the Cardiff clip followed by the favorite's name.
		m_sScenarios = new String[][] {
								{"track01"},
								{"track02"},
								{"track03"},
								{"track04"},
								{"track06", _FAVORITE+""},
		};
	}

	/**
	 * Only the favorite index resolves; any other id yields null.
	 */
	String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
	{
		switch(nId)
		{
	  case _FAVORITE_I:
			return PlayerNS(((DataTrack)cData).cFavorite.sWavName) + sDeclPostfix;
	}

	return null;
	}

	java.util.Vector MakeComment(Data cData)
	{
		switch(((DataTrack)cData).cStadium.m_nStadiumID)
		{
			case 8:		// Vojens
				return BuildTalkFromScenario(m_sVojens, cData);

			case 2:		// Cardiff
				return BuildTalkFromScenario(m_sCardiff, cData);
		}

		// Uniform choice among all five scenarios, including the one naming the favorite.
		int nScenario = GameObject.RandomInt(m_sScenarios.length);
		return BuildTalkFromScenario(nScenario, cData);
	}

// For debug
	java.util.Vector MakeComment(Data cData, int nNum)
	{
		// Numbers 0 to 4 index m_sScenarios directly, and 5 and 6 give the two stadium clips.
		if (nNum >= 7)
			return null;

		if (nNum < 5)
			return BuildTalkFromScenario(m_sScenarios[nNum], cData);

		if (nNum == 5)
			return BuildTalkFromScenario(m_sVojens, cData);

		if (nNum == 6)
			return BuildTalkFromScenario(m_sCardiff, cData);

		return null;
	}
}
