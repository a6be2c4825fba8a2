/*
 * Holds a motor part's tunable stats: named parameters, each with an optional list of per-level
 * tuning values, plus a list of tuning factors and a current tuning level. Data comes either from
 * parsed keywords (LoadMotorItem, which also fills the shared price table) or from a binary Stream
 * (Load), and Load reads the fields in the same order Save writes them. TuningPart raises the
 * level, and SetParameters copies each parameter's value for that level into its current value,
 * which GetParamValue later reads by name.
 */
import java.io.IOException;
import java.util.HashMap;

public class MotorItem extends Item
{
	static final String _PARAM_SPEED = "speed_param";
	static final String _PARAM_ACCEL = "accel_param";
	static final String _PARAM_TRACTION = "traction_param";
	
	/**
	 * Shared by all instances and keyed by sId. Only the first TuningPrice parsed for an id is
	 * stored, and Load takes its price from here because Save does not write it.
	 */
	static HashMap m_cTuningPrices = new HashMap();
	
	int m_nItemType = -1;
	boolean bTuning = false;
	java.util.Vector m_cParameters = new java.util.Vector();
	/**
	 * Current tuning level. It indexes each parameter's m_cTuningParameters in SetParameters and
	 * GetParamValue, and TuningPart compares it against the tuning factor count.
	 */
	int m_nTuningId = 0;
	java.util.Vector m_cTuningFactorList = new java.util.Vector();
	float m_fTuningPrice = 0f;
	
	public class MotorItemParameter
	{
		String m_cParamName = null;
		float m_fParamValue = 0f;
		String m_sParamUnit = null;
		java.util.Vector m_cTuningParameters = new java.util.Vector();
		boolean m_bVisible = false;
		
		MotorItemParameter(){}
		MotorItemParameter(MotorItemParameter cParam){SetMotorItemParameter(cParam);}
		/**
		 * Float param 0 is the value, localized string params 1 and 2 are the name and unit, and
		 * int param 3 above zero makes the parameter visible. Each TuningValue child appends one
		 * tuning value, so the order of the children decides which level each value belongs to.
		 */
		MotorItemParameter(ParseKeyword cParse) 
		{
			m_cParamName = cParse.GetSParamLocalized(1);
			m_fParamValue = cParse.GetFParam(0);
			m_sParamUnit = cParse.GetSParamLocalized(2);
			m_bVisible = (cParse.GetIParam(3) > 0) ? true : false;
			
			ParseKeyword cKey = cParse.GetChild();
			while(cKey != null)
			{
				if(cKey.Equals("TuningValue"))
				{
					TuningParameter cTuningParameter = new TuningParameter(this, cKey.GetFParam(0));
					m_cTuningParameters.addElement(cTuningParameter);
				}
				cKey = cKey.GetNext();
			}
		}
		/**
		 * Reads back exactly what Save writes: marker 1222, name, value, unit, tuning count, that
		 * many tuning records, visibility, then marker 1223. A failed nested record returns false
		 * and keeps the fields already read.
		 */
		boolean Load(Stream s)
		{
			int nCounter = -1;
			if(!s.ReadMarker(1222)) return false;
			try
			{
				m_cParamName = s.in.readUTF();
				m_fParamValue = s.in.readFloat();
				m_sParamUnit = s.in.readUTF();
				nCounter = s.in.readInt();
				if(nCounter > 0)
				{
					TuningParameter cTempTP = null; 
					for(int i=0; i<nCounter; i++)
					{
						cTempTP = new TuningParameter();
						if(!cTempTP.Load(s)) return false;
						m_cTuningParameters.addElement(cTempTP);
					}
				}
				m_bVisible = s.in.readBoolean();
			}
			catch(IOException ioe)
			{
				GameObject.CrashLog("MotorItem.MotorItemParameter::Load(s) - blad przy odczycie");
				return false;
			} 
			return s.ReadMarker(1223); 
		}
		void SetMotorItemParameter (MotorItemParameter cParameter)
		{
			// Copies the strings into new String objects. The tuning list is appended to rather
			// than replaced, so this is meant for a freshly made parameter.
			m_cParamName = new String(cParameter.m_cParamName);
			m_fParamValue = cParameter.m_fParamValue;
			m_sParamUnit = new String(cParameter.m_sParamUnit);
			m_bVisible = cParameter.m_bVisible;
			SetTuningParameters(cParameter);
		}
		void SetTuningParameters(MotorItemParameter cParameter)
		{
			TuningParameter cTmpTunParam = null;
			for(int i=0; i<cParameter.m_cTuningParameters.size(); i++)
			{
				cTmpTunParam = new TuningParameter();
				cTmpTunParam.SetTuningParameters((TuningParameter)cParameter.m_cTuningParameters.elementAt(i));			
				m_cTuningParameters.addElement(cTmpTunParam);
			}
		}
		boolean Save(Stream s)
		{
			s.WriteMarker(1222);
			try
			{
				s.out.writeUTF(m_cParamName);
				s.out.writeFloat(m_fParamValue);
				s.out.writeUTF(m_sParamUnit);
				s.out.writeInt(m_cTuningParameters.size());
				if(m_cTuningParameters.size() > 0)
				{
					for(int i=0; i<m_cTuningParameters.size(); i++)
					{
						((TuningParameter)m_cTuningParameters.elementAt(i)).Save(s);
					}
				}
				s.out.writeBoolean(m_bVisible);
			}
			catch(IOException ioe)
			{
				GameObject.CrashLog("MotorItem.MotorItemParameter::Save(s) - blad przy zapisie");
				return false;
			} 
			s.WriteMarker(1223);
			return true;
		}
	}
	public class TuningParameter
	{
		float m_fParamTuning = 0f;
		TuningParameter(){}
		TuningParameter(TuningParameter cTuning) {SetTuningParameters(cTuning);}
		TuningParameter(MotorItemParameter cParent, float fValue){m_fParamTuning = fValue;}
		boolean Load(Stream s)
		{
			if(!s.ReadMarker(1224)) return false;
			try
			{
				m_fParamTuning = s.in.readFloat();
			} 		
			catch(IOException ioe)
			{
				GameObject.LogLine("MotorItem.TuningParameter::Load(s) - blad przy odczycie");
				return false;
			}
			return s.ReadMarker(1225);
		}
		void SetTuningParameters(TuningParameter cParam)
		{
			m_fParamTuning = cParam.m_fParamTuning;
		}
		boolean Save(Stream s)
		{
			s.WriteMarker(1224);
			try
			{
				s.out.writeFloat(m_fParamTuning);
			} 		
			catch(IOException ioe)
			{
				GameObject.LogLine("MotorItem.TuningParameter::Save(s) - blad przy zapisie");
				return false;
			}
			s.WriteMarker(1225);
			return true;
		}
	}
	
	MotorItem(){}
	/**
	 * The lists start empty here, so the append-only copy helpers produce an exact copy of the
	 * parameters and factors.
	 */
	MotorItem(MotorItem cItem)
	{
		super(cItem);
		m_nItemType = cItem.m_nItemType;
		bTuning			= cItem.bTuning;
		m_nTuningId		= cItem.m_nTuningId;
		m_fTuningPrice	= cItem.m_fTuningPrice;
		SetItemParameters(cItem);
		SetItemTuningFactors(cItem);
	}
	MotorItem (ParseKeyword cParse){LoadMotorItem(cParse);}
	
	/**
	 * Unlike the copy constructor, this reuses the existing lists, so they are emptied first;
	 * otherwise the append-only helpers would duplicate entries.
	 */
	void SetItem(MotorItem cItem)
	{
		super.SetItem(cItem);
		m_cParameters.removeAllElements();
		m_cTuningFactorList.removeAllElements();
		m_nItemType = cItem.m_nItemType;
		bTuning			= cItem.bTuning;
		m_nTuningId		= cItem.m_nTuningId;
		m_fTuningPrice	= cItem.m_fTuningPrice;
		SetItemParameters(cItem);
		SetItemTuningFactors(cItem);
	}
	boolean Load(Stream s)
	{
		int nCounter = -1;
		if(!s.ReadMarker(1220)) return false;
		try{
			if(!super.Load(s)) return false;
			bTuning = s.in.readBoolean();
			m_nItemType = s.in.readInt();
			m_nTuningId = s.in.readInt();
			// The price is not stored in the stream. It comes from the shared table and is 0 if no
			// TuningPrice was parsed for this sId.
			m_fTuningPrice = GetTuningPrice(sId);
			nCounter = s.in.readInt();
			if(nCounter > 0){
				MotorItemParameter cTempMIP = null;
				for(int i=0; i<nCounter; i++)
				{
					cTempMIP = new MotorItemParameter();
					if(!cTempMIP.Load(s)) return false;
					m_cParameters.addElement(cTempMIP);
				}
				// Reapplies the saved tuning level to the just-loaded parameters. SetParameters
				// checks the level against the factor list, which is only read further down.
				if(m_nTuningId > -1) SetParameters(m_nTuningId);
			}
			nCounter = s.in.readInt();
			if(nCounter > 0){
				for(int i=0; i<nCounter; i++) m_cTuningFactorList.addElement(new Float(s.in.readFloat()));
			}
		}catch(IOException e) 
		{
			GameObject.LogLine("MotorItem::Save() - IOException");
			return false;
		}	
		return s.ReadMarker(1221);
	}
	int GetTuningId(){return m_nTuningId;}
	float GetTuningCost(){return m_fTuningPrice;}
	void LoadMotorItem(ParseKeyword cParse)
	{
		LoadItem(cParse);
		if(cParse.GetIParam(2) > 0) bTuning = true; else bTuning = false;
		MotorItemParameter cParameter = null;
		
		ParseKeyword cKey = cParse.GetChild();
		while(cKey != null)	{			
			if(cKey.Equals("Parameter"))
			{
				cParameter = new MotorItemParameter(cKey);
				m_cParameters.addElement(cParameter);
			}
			else
				if(cKey.Equals("TuningFactor")) m_cTuningFactorList.addElement(new Float(cKey.GetFParam(0)));
			// This check is outside the else chain above, so it runs for every child. It always
			// sets this item's own price, even when the table already holds an earlier price for
			// the id.
			if(cKey.Equals("TuningPrice"))
			{ 
				m_fTuningPrice = cKey.GetFParam(0);
				if (m_cTuningPrices.get(sId) == null)
					m_cTuningPrices.put(sId, new Float(m_fTuningPrice));
			}
			cKey = cKey.GetNext();
		}
	}
	
	static float GetTuningPrice(String sId)
	{
		Float fPrice = (Float)m_cTuningPrices.get(sId);
		if (fPrice != null) return fPrice;
		return 0;
	}
	int GetTuningFactorsSize(){return m_cTuningFactorList.size();}
	void SetItemParameters(MotorItem cItem)
	{
		MotorItemParameter cTmpParameter = null;
		for(int i=0; i<cItem.m_cParameters.size(); i++)
		{
			cTmpParameter = new MotorItemParameter();
			cTmpParameter.SetMotorItemParameter((MotorItemParameter)cItem.m_cParameters.elementAt(i));
			m_cParameters.addElement(cTmpParameter);
		}
	}
	void SetItemTuningFactors(MotorItem cItem)
	{
		for(int i=0; i<cItem.m_cTuningFactorList.size(); i++)
		{
			m_cTuningFactorList.addElement((Float)cItem.m_cTuningFactorList.elementAt(i));
		}
	}
	/**
	 * Matches the parameter name without regard to case. A matching parameter with tuning values
	 * returns the value at the current level, and one without returns its base value. An unknown
	 * name returns 1. Example: values [10, 12, 14] at level 2 give 14.
	 */
	float GetParamValue(String sParam)
	{
		for(int i=0; i<m_cParameters.size(); i++)
		{
			MotorItemParameter cParam = null;
			cParam = (MotorItemParameter)m_cParameters.elementAt(i);
			if(sParam.equalsIgnoreCase(cParam.m_cParamName))
			{
				if(cParam.m_cTuningParameters != null)
				{
					if(cParam.m_cTuningParameters.size()>0)
					{
						return((TuningParameter)cParam.m_cTuningParameters.elementAt(m_nTuningId)).m_fParamTuning;
					}
				}
				return cParam.m_fParamValue;
			}
		}
		return 1f;
	}
	/**
	 * Overwrites each parameter's base value with its tuning value for the given level and skips
	 * parameters that have too few levels. Example: level 1 with values [10, 12, 14] sets the
	 * value to 12. A level above the factor count changes nothing.
	 */
	void SetParameters(int cTuningId)
	{
		MotorItemParameter cParameter = null;
		if(cTuningId > m_cTuningFactorList.size()) 
				return;
		for(int i=0; i<m_cParameters.size(); i++)
		{
			cParameter = (MotorItemParameter)m_cParameters.elementAt(i);
			if (cTuningId < cParameter.m_cTuningParameters.size())
			 		cParameter.m_fParamValue =((TuningParameter)cParameter.m_cTuningParameters.elementAt(cTuningId)).m_fParamTuning;
		}
	}
	/**
	 * The field order here must match Load. The tuning price is left out because Load rebuilds it
	 * from the shared table.
	 */
	boolean Save(Stream s)
	{
		s.WriteMarker(1220);
		try{
            if(!super.Save(s)) return false;
            s.out.writeBoolean(bTuning);
            s.out.writeInt(m_nItemType);
            s.out.writeInt(m_nTuningId);
            s.out.writeInt(m_cParameters.size());
            if(m_cParameters.size() > 0){
            	for(int i=0; i<m_cParameters.size(); i++) if(!((MotorItemParameter)m_cParameters.elementAt(i)).Save(s)) return false;
            }
            s.out.writeInt(m_cTuningFactorList.size());
            if(m_cTuningFactorList.size() > 0){
            	for(int i=0; i<m_cTuningFactorList.size(); i++) s.out.writeFloat((Float)m_cTuningFactorList.elementAt(i));
            }
		}catch(IOException e) 
		{
			GameObject.LogLine("MotorItem::Save() - IOException");
			return false;
		}
		s.WriteMarker(1221);
		return true;
	}
	/**
	 * Advances one level and applies it while the current level is below the factor count. With 3
	 * factors, levels 0, 1 and 2 each advance, up to 3, and at level 3 it returns false.
	 */
	boolean TuningPart()
	{
		if(GetTuningId() < GetTuningFactorsSize())
		{
			m_nTuningId++;
			SetParameters(m_nTuningId);
			return true;
		}
		return false;
	}
}
