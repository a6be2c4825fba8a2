/**
 * Keeps a list of game options, each a named float for a slider or a boolean for a checkbox, and
 * moves them between a defaults script, UI widgets and a binary stream. SetDefault rebuilds the
 * list from the options script. SaveGameOptions first pulls current values from each item's
 * widget, then writes a count and the items between markers 1111 and 1222, each item between 1333
 * and 1444. LoadGameOptions reads the same layout back, and callers read values by list index.
 */
public class GameOptions
{

	static final String _GAME_OPTIONS_PATH="Data/GameOptions/GameOptions.scr";
	static final String _TYPE_SLIDER="slider";
	static final String _TYPE_CHECKBOX="checkbox";
	static final int _ITEM_SLIDER=0;
	static final int _ITEM_CHECKBOX=1;
	static final int _ITEM_EDIT=2;
	static final int _OPTION_1=0;
	static final int _OPTION_2=1;

	public class GameOptionItem
	{
		/**
		 * Stays -1 when the script's OptionType is neither slider nor checkbox.
		 */
		int m_nType;
		String m_sOptionName;
		float m_fOptionValue;
		boolean m_bOptionValue;
		UIWindow m_cParent;

		void UpdateValue()
		{
			// The widget's class decides which value is refreshed, and the other keeps its loaded
			// value; with no widget, both stay unchanged.
			if(m_cParent instanceof UIGameOptionSlider)
				m_fOptionValue=((UIGameOptionSlider)m_cParent).GetSliderPos();
			else
				if(m_cParent instanceof UIButton)
					m_bOptionValue=((UIButton)m_cParent).m_bChecked;
		}

		float GetFloatValue()
		{
			return m_fOptionValue;
		}

		boolean GetBooleanValue()
		{
			return m_bOptionValue;
		}

		GameOptionItem()
		{
			m_nType=-1;
			m_sOptionName=null;
			m_fOptionValue=0;
			m_bOptionValue=false;
			m_cParent=null;
		}

		GameOptionItem(ParseKeyword cParam)
		{
			m_nType=-1;
			m_sOptionName=null;
			m_fOptionValue=0;
			m_bOptionValue=false;
			m_cParent=null;

			m_sOptionName=cParam.GetSParam(0);
			for(ParseKeyword cKey=cParam.GetChild();cKey!=null;cKey=cKey.GetNext())
			{
				// Child keywords override the defaults, unknown keywords are ignored and a
				// repeated keyword keeps its last value; for BooleanValue any non-zero integer
				// means true.
				if(cKey.Equals("FloatValue"))
					m_fOptionValue=cKey.GetFParam(0);
				else if(cKey.Equals("BooleanValue"))
					m_bOptionValue=(cKey.GetIParam(0)!=0);
				else if(cKey.Equals("OptionType"))
				{
					if( cKey.GetSParam(0).equals(_TYPE_SLIDER) )
						m_nType=_ITEM_SLIDER;
					else if( cKey.GetSParam(0).equals(_TYPE_CHECKBOX) )
						m_nType=_ITEM_CHECKBOX;
				}
			}
		}

		GameOptionItem(String sName,float fValue)
		{
			m_nType=-1;
			m_sOptionName=null;
			m_fOptionValue=0;
			m_bOptionValue=false;
			m_cParent=null;

			m_sOptionName=sName;
			m_nType=_ITEM_SLIDER;
			m_fOptionValue=fValue;
		}

		GameOptionItem(String sName,boolean bValue)
		{
			m_nType=-1;
			m_sOptionName=null;
			m_fOptionValue=0;
			m_bOptionValue=false;
			m_cParent=null;

			m_sOptionName=sName;
			m_nType=_ITEM_CHECKBOX;
			m_bOptionValue=bValue;
		}

		boolean Load(Stream s)
		{
			if( !s.ReadMarker(1333) ) return false;

			try
			{
				m_nType =s.in.readInt();
				m_sOptionName=s.in.readUTF();
				m_bOptionValue=s.in.readBoolean();
				m_fOptionValue=s.in.readFloat();
			}catch(java.io.IOException ioe)
			{
				GameObject.LogLine("GameOptions.GameOptionItem::Load() - blad podczas odczytu opcji gry");
				return false;
			}

			return s.ReadMarker(1444);
		}

		boolean Save(Stream s)
		{
			s.WriteMarker(1333);

			try
			{
				s.out.writeInt(m_nType);
				s.out.writeUTF(m_sOptionName);
				s.out.writeBoolean(m_bOptionValue);
				s.out.writeFloat(m_fOptionValue);
			}catch(java.io.IOException ioe)
			{
				GameObject.LogLine("GameOptions.GameOptionItem::Save() - blad podczas zapisu");
				return false;
			}

			s.WriteMarker(1444);

			return true;
		}

	}

	java.util.Vector m_cGameOptions=new java.util.Vector();
	int m_nNumberOfOptions=-1;

	void AddOption(String sName,
	boolean bValue)
	{
		m_cGameOptions.addElement(new GameOptionItem(sName,bValue));
	}

	void RefreshOptions()
	{
		m_nNumberOfOptions=m_cGameOptions.size();
	}

	boolean LoadGameOptions(Stream s)
	{
		GameOptionItem tmpItem=null;

		if( !s.ReadMarker(1111) ) return false;

		try
		{
			// The stored count drives the loop. Items are appended to whatever the list already
			// holds, and a failed item returns at once, leaving the items read so far in the list.
			m_nNumberOfOptions=s.in.readInt();

			for(int i=0;i<m_nNumberOfOptions;i++)
			{
				tmpItem=new GameOptionItem();
				if( !tmpItem.Load(s) ) return false;
				m_cGameOptions.addElement(tmpItem);
			}
			// Resets the count to the actual list size.
			RefreshOptions();
		}catch(java.io.IOException ioe)
		{
			GameObject.LogLine("GameOptions::LoadGameOptions() - blad przy odczycie parametrow gry");
			return false;
		}

		return s.ReadMarker(1222);
	}

	float GetOptionValue(int nOption,
	float fValue)
	{
		if(m_cGameOptions!=null)
		{
			// The passed value is returned only when the list is null; an index out of range makes
			// elementAt throw.
			fValue=((GameOptionItem)m_cGameOptions.elementAt(nOption)).GetFloatValue();
		}else
		{
			GameObject.LogLine("GameOptions::GetOptionValue() - nie ma zadnych opcji 'null'");
		}
		return fValue;
	}

	boolean GetOptionValue(int nOption,boolean bValue)
	{
		if(m_cGameOptions!=null)
		{
			bValue=((GameOptionItem)m_cGameOptions.elementAt(nOption)).GetBooleanValue();
		}else
		{
			GameObject.LogLine("GameOptions::GetOptionValue() - nie ma zadnych opcji 'null'");
		}
		return bValue;
	}

	boolean SaveGameOptions(Stream s)
	{
		s.WriteMarker(1111);

		try
		{
			RefreshOptions();
			s.out.writeInt(m_nNumberOfOptions);

			for(int i=0;i<m_nNumberOfOptions;i++)
			{
				((GameOptionItem)m_cGameOptions.elementAt(i)).UpdateValue();
				if( !((GameOptionItem)m_cGameOptions.elementAt(i)).Save(s) ) return false;
			}
		}catch(java.io.IOException ioe)
		{
			GameObject.LogLine("GameOptions::SaveGameOptions() - blad przy zapisie opcji gry");
			return false;
		}

		s.WriteMarker(1222);

		return true;
	}

	void SetDefault()
	{

		GameOptionItem tmpItem=null;
		ParseKeyword cOptionKey=GameObject.ParseFile(_GAME_OPTIONS_PATH);

		// Clearing first makes the defaults replace earlier options rather than extend them; only
		// top-level GameOption keywords become items.
		m_cGameOptions.removeAllElements();

		int nIndex=0;
		for(ParseKeyword cKey=cOptionKey;cKey!=null;cKey=cKey.GetNext())
		{
			if(cKey.Equals("GameOption"))
			{
				tmpItem=new GameOptionItem(cKey);
				m_cGameOptions.addElement(tmpItem);
			}
		}
		RefreshOptions();

	}

	void AddOption(String sName,float fValue)
	{
		m_cGameOptions.addElement(new GameOptionItem(sName,fValue));
	}
}
