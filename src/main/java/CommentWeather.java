/**
 * Chooses a single weather clip from the stadium ID held in DataWeather. Four stadiums have their
 * own clip, and any other stadium gets no comment. The summer and spring clips are reachable only
 * through the numbered overload. No clip uses variables, so GetWaveFromVarId returns an empty
 * string.
 */
public class CommentWeather extends Comment
{
	public class DataWeather extends Data
	{
		Stadium cStadium;
		DataWeather(Stadium cSt)
		{
			cStadium = cSt;
		}

		protected void finalize() throws Throwable
		{
			super.finalize();
		}
	};

	String m_sSummer[] = {"weather01"};
	String m_sSpring[] = {"weather02"};
	String m_sVojens[] = {"weather03"};
	String m_sStockholm[] = {"weather04"};
	String m_sCardiff[] = {"weather05"};
	String m_sKrsko[] = {"weather06"};

	/**
	 * With no generic scenarios, only the named single-clip arrays are ever used.
	 */
	CommentWeather()
	{
		m_sScenarios = null;
	}

	String GetWaveFromVarId(int nId, Data cData, String sDeclPostfix)
	{
		return "";
	}

	java.util.Vector MakeComment(Data cData)
	{
		switch(((DataWeather)cData).cStadium.m_nStadiumID)
		{
		case 4:		// Stockholm
			return BuildTalkFromScenario(m_sStockholm, cData);
		case 8:		// Vojens
			return BuildTalkFromScenario(m_sVojens, cData);
		case 3:		// Krsko
			return BuildTalkFromScenario(m_sKrsko, cData);
		case 2:		// Cardiff
			return BuildTalkFromScenario(m_sCardiff, cData);
		}

		// Other stadium IDs produce null instead of a generic weather line.
		return null;
	}

// For debug
	java.util.Vector MakeComment(Data cData, int nNum)
	{
		// Numbers 0 to 5 map in order to summer, spring, Vojens, Stockholm, Cardiff and Krsko.
		if (nNum >= 6)
			return null;

		if (nNum == 0)
			return BuildTalkFromScenario(m_sSummer, cData);

		if (nNum == 1)
			return BuildTalkFromScenario(m_sSpring, cData);

		if (nNum == 2)
			return BuildTalkFromScenario(m_sVojens, cData);

		if (nNum == 3)
			return BuildTalkFromScenario(m_sStockholm, cData);

		if (nNum == 4)
			return BuildTalkFromScenario(m_sCardiff, cData);

		if (nNum == 5)
			return BuildTalkFromScenario(m_sKrsko, cData);

		return null;
	}
}
