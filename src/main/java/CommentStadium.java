// *****************************************************************************
//
// class CommentStadium
//
// *****************************************************************************
import java.util.Vector;

/**
 * Its only scenario is the stadium variable, so the talk is just the stadium wave.
 */
public class CommentStadium extends Comment
{
	// *********************************************************************
	// SCENARIOS
	
	// Id of variable string in scenario
	static final String _VAR_STADIUM = "v1";

	// Position of variable string
	static final int _VAR_STADIUM_I = 0;

	CommentStadium ()
	{
		m_sScenarios = new String[][]
		{
			{ 
				_VAR_STADIUM,
			},
		};
	}

	// *********************************************************************
	// TYPES

	// >>> DATA
	public class DataStadium extends Comment.Data
	{
		String sStadiumWave = "";
		int nWeather = 0;

		DataStadium (String sStadiumName, int nWeatherType)
		{
			sStadiumWave = sStadiumName;
			nWeather = nWeatherType;
		}
	};
	// <<< DATA

	// *********************************************************************
	// METHODS

	// Get name of wave file to play for following string id
	String GetWaveFromVarId (int nVarId, Comment.Data cData, String sWaveSuffix)
	{
		switch (nVarId)
		{
			// This returns the stored wave name as it is. sWaveSuffix is not appended.
			case _VAR_STADIUM_I: return ((DataStadium)cData).sStadiumWave;
		}

		// An unknown id gives null here, where the other comments give "".
		return null;
	}

	// Commented event
	Vector MakeComment (Comment.Data cData)
	{
		// There is a single scenario, so index 0 is always used.
		int nStadium = 0;
		return (BuildTalkFromScenario(nStadium, cData));
	}
};
