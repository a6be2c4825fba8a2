/*
 * Comments on one player blocking another. MakeComment first tosses between the inherited
 * m_sScenarios pool and the m_sExternal pool, then picks a random row within the chosen pool.
 * GetWaveFromVarId returns the surname wave of either the blocking or the blocked player. The
 * numbered MakeComment addresses the four rows directly.
 */
import java.util.Vector;

public class CommentBlock
	extends Comment
{
	/**
	 * Inner class made through a CommentBlock instance. Both players must be non-null, because
	 * each token dereferences one of them.
	 */
	public class DataBlock
		extends Comment.Data
	{
		Player		cBlocking	= null;			// blocking
		Player		cBlocked	= null;			// blocked

		DataBlock(Player cb, Player cbd)
		{
			cBlocking	= cb;
			cBlocked	= cbd;
		}

		protected void
		finalize()
			throws Throwable
		{
			super.finalize();
		}
	}

	static final String	_VAR_BLOCKING_SURNAME	= "v1";
	static final String	_VAR_BLOCKED_SURNAME	= "v2";

	static final int	_VAR_BLOCKING_SURNAME_I	= 0;
	static final int	_VAR_BLOCKED_SURNAME_I	= 1;

	String[][]	m_sExternal				=
	{
		{_VAR_BLOCKING_SURNAME, "Block01.wav",	_VAR_BLOCKED_SURNAME + ""},
		{_VAR_BLOCKED_SURNAME,  "Block04.wav"}
	};
	CommentBlock()
	{
		// Unlike the other comment classes here, this one fills the inherited pool, and its two
		// rows are indices 0 and 1 of the numbered MakeComment.
		m_sScenarios	= new String[][]
		{
			{_VAR_BLOCKING_SURNAME, "Block02.wav",	_VAR_BLOCKED_SURNAME + "d"},
			{_VAR_BLOCKED_SURNAME,  "Block03.wav",	_VAR_BLOCKING_SURNAME + "d"}
		};
	}

	String
	GetWaveFromVarId(int nId, Comment.Data cData, String postfix)
	{
		String sWav;
		switch (nId)
		{
			case (_VAR_BLOCKING_SURNAME_I)	: sWav = PlayerS(((DataBlock) cData).cBlocking.sWavName) + postfix; break;
			case (_VAR_BLOCKED_SURNAME_I)	: sWav = PlayerS(((DataBlock) cData).cBlocked.sWavName) + postfix; break;
			default							: sWav = ""; break;
		}
		return sWav;
	}
	// randomly selects scenario and makes commentary;
	// returns null if scenario has not been selected
	Vector
	MakeComment(Comment.Data cData)
	{
		// A successful toss draws from m_sScenarios; otherwise the draw comes from m_sExternal, so
		// this overload always builds talk from one of the four rows.
		if (Commentator.Toss())
			return BuildTalkFromScenario(m_sScenarios[GameObject.RandomInt(m_sScenarios.length)], cData);
		return BuildTalkFromScenario(m_sExternal [GameObject.RandomInt(m_sExternal.length)], cData);
	}
	// makes specified commentary;
	// returns null if scenario hasn't been specified (outside index)
	Vector
	MakeComment(Comment.Data cData, int nNum)
	{
		// 0 and 1 take the m_sScenarios rows, and 2 and 3 the m_sExternal rows. Indices of 4 and
		// up return null, and negative indices reach the final null.
		if (nNum >= 4)
			return (null);
		if (nNum == 0)
			return BuildTalkFromScenario(m_sScenarios[0], cData);
		else if (nNum == 1)
			return BuildTalkFromScenario(m_sScenarios[1], cData);
		else if (nNum == 2)
			return BuildTalkFromScenario(m_sExternal[0], cData);
		else if (nNum == 3)
			return BuildTalkFromScenario(m_sExternal[1], cData);
		return null;
	}
}
