/*
 * Describes one motor part: name, price, ids, mesh, health, and wear and repair parameters. Items
 * are built from script keywords, copied from another item, or serialized between markers 1218 and
 * 1219 in one fixed field order that Load and Save must keep identical. Health starts at 1.0 for a
 * full part; DamageItem lowers it, and CanRace, ToRepair, the repair cost, RepairItem and the
 * failure probability are all derived from it.
 */
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Item extends MeshObject
{	

	   /**
	    * Per-instance multiplier that DamageItem applies to crash damage.
	    */
	   float _CRASH_DAMAGE_MUL = 2.f;

	   //-----------------------------------------------------------------------------------

	   String sName = null;
	   float fPrice = 0.f;
	   String sId = null;
	   String sKeyword = null;
	   boolean bDefault = false;
	   String sDescription = null;
	   /**
	    * 1.0 is full health; RepairItem restores it to 1.0.
	    */
	   float m_fHealth = 1.f;

	   float m_fWearRate = 1.f;
	   float m_fWearThreshold = 0.f;
	   float m_fLifeThreshold = 0.f;

	   boolean m_bCanRepair = false;
	   float m_fRepairRate = 0.f;

	   boolean m_bCanFix = false;

	   //-----------------------------------------------------------------------------------

	boolean CanRace()
	{  	 
		// For example, a life threshold of 0.25 requires health of at least 0.75.
		boolean bCan = m_fHealth >= 1.f - m_fLifeThreshold;
		
	    return bCan;
	}

	   Item()
	   { }


	Item(Item cItem)
	{
		bDefault = cItem.bDefault;
		fPrice = cItem.fPrice;
		m_bCanFix = cItem.m_bCanFix;
		m_bCanRepair = cItem.m_bCanRepair;
		m_fHealth = cItem.m_fHealth;
		m_fLifeThreshold = cItem.m_fLifeThreshold;
		m_fRepairRate = cItem.m_fRepairRate;
		m_fWearRate = cItem.m_fWearRate;
		m_fWearThreshold = cItem.m_fWearThreshold;

		// new String(...) throws on null, so all four strings and MeshName of the source must be
		// set.
		sDescription = new	String( cItem.sDescription );		   
		sId = new	String( cItem.sId );
		sName = new	String( cItem.sName );
		sKeyword = new	String( cItem.sKeyword );
		MeshName = new String( cItem.MeshName );
	}

	Item(ParseKeyword cParam)
	{
	  LoadItem(cParam);
	}

	   void SetItem(Item cItem)
	   {
	      // Assigns references instead of making fresh strings as the copy constructor does.
	      MeshName = cItem.MeshName;
	      sName = cItem.sName;
	      fPrice = cItem.fPrice;
	      sId = cItem.sId;
	      sKeyword = cItem.sKeyword;
	      bDefault = cItem.bDefault;
	      sDescription = cItem.sDescription;
	      m_fHealth = cItem.m_fHealth;

	      m_fWearRate = cItem.m_fWearRate;
	      m_fWearThreshold = cItem.m_fWearThreshold;
	      m_bCanRepair = cItem.m_bCanRepair;
	      m_fRepairRate = cItem.m_fRepairRate;
	      m_fLifeThreshold = cItem.m_fLifeThreshold;
	   }


	   void DamageItem(boolean bCrash)
	   {
	      // A wear rate of 0.05 takes 0.05 per call, or 0.1 on a crash; health is not clamped and
	      // can fall below zero.
	      float fDamage = m_fWearRate;

	      if (bCrash)
	         fDamage *= _CRASH_DAMAGE_MUL;
	      
	      m_fHealth -= fDamage;
	   }

	   //--------------------------------------------------------------------------------------------

	   
	   boolean Load(Stream s)
	   {
	      if (!s.ReadMarker(1218))
	         return false;
	            
	      try
	      {
	      // Field order must match Save exactly.
	      sName = s.in.readUTF();
	      fPrice = s.in.readFloat();
	      sId = s.in.readUTF();
	      sKeyword = s.in.readUTF();
	      bDefault = s.in.readBoolean();      
	      sDescription = s.in.readUTF();   
	      m_fHealth = s.in.readFloat();
	      MeshName = s.in.readUTF();
	      
	      m_fWearRate = s.in.readFloat();
	      m_fWearThreshold = s.in.readFloat();
	      m_fLifeThreshold = s.in.readFloat();
	      m_bCanRepair = s.in.readBoolean();
	      m_fRepairRate = s.in.readFloat();
	      m_bCanFix = s.in.readBoolean();
	      }
	      catch (IOException e)
	      {
	    	  GameObject.CrashLog("Item::Save() - IOException");
	    	  return false;
	      }
	      
	      return s.ReadMarker(1219);
	   }

	   float GetRepairCosts( Player cPlayer)
	   {
		   // Values are truncated to whole percents. Example: health 0.8 gives 80, price 1000,
		   // repair rate 0.5 gives 50, so 1000 × (20 × 50) = 1,000,000, divided by 10000 = 100.0.
		   int nHealth = (int)(m_fHealth * 100f);
		      
		   int nPrice = (int)(fPrice);
		      
		   int nRepairRate = (int)(m_fRepairRate * 100);
		      
		   int tmpCosts = ( nPrice * ( ( 100 - nHealth )*nRepairRate));

		   float fCosts = tmpCosts / 10000f;
		   
		   // round

		   DecimalFormat cMyFormatter = new DecimalFormat("########.00");
		   // The '.' separator keeps formatting and parsing consistent whatever the locale, so the
		   // cost comes back rounded to two decimals.
		   DecimalFormatSymbols cDFS = new DecimalFormatSymbols();
		   cDFS.setDecimalSeparator('.');
		   cMyFormatter.setDecimalFormatSymbols(cDFS);
		   String sOut = cMyFormatter.format(fCosts);

		   fCosts = new Float(sOut).floatValue();		   

		   return fCosts;
	   }
	  
	   float GetEngineFailureProbability()
	   {
		   // With no life threshold the result is 0 at full health and 100 otherwise. Else it is 5
		   // × (1 − health) / threshold; for example, health 0.9 and threshold 0.2 give 5 × 0.5 =
		   // 2.5.
		   if ( m_fLifeThreshold == 0.f)
		   {
			   if ( m_fHealth >= 1.f)
				return 0.f;
			   else
				   return 100.f;
		   }
		   else
			   {
				 float fProb = (1.f - m_fHealth) / m_fLifeThreshold;
				 return 5f * fProb;
			   }		   
	   }
	  
	   float RepairItem(Player cPlayer)
	   {
		   float m_fRepairCost = GetRepairCosts(cPlayer);
		   // Does not change cPlayer.fMoney; it returns 0 and leaves health alone when the player
		   // cannot pay.
		   if ( cPlayer.fMoney >= m_fRepairCost )
			   m_fHealth = 1.f;
		   else
			   m_fRepairCost = 0;
		   
		   return m_fRepairCost;
	   }
	  

	   void LoadItem(ParseKeyword cParam)
	   {
	      // Parameter 0 is the localized name and parameter 1 the keyword; child keywords set the
	      // other fields, and unknown ones are skipped.
	      sName = cParam.GetSParamLocalized(0);

	      sKeyword = cParam.GetSParam(1);
	  
	      ParseKeyword cKey = cParam.GetChild();

	      while (cKey != null)
	      {
	    	 if (cKey.Equals("MeshPath"))
	            MeshName = cKey.GetSParam(0); else

	    	 if (cKey.Equals("Description"))
	            sDescription = cKey.GetSParamLocalized(0); else
	               
	         if (cKey.Equals("Price"))
	            fPrice = cKey.GetFParam(0); else
	               
	         if (cKey.Equals("PartId"))
	            sId = cKey.GetSParam(0); else
	               
	         if (cKey.Equals("Default"))
	            bDefault = true; else
	               
	         if (cKey.Equals("WearRate"))
	         {
	            m_fWearRate = cKey.GetFParam(0);//korekcja wspolczynnika
	            // For example, a script value of 0.4 becomes 0.05 per damage step.
	            m_fWearRate = m_fWearRate / 8;
	         }
	         else
	            if (cKey.Equals("WearThreshold"))
	               m_fWearThreshold = cKey.GetFParam(0); else
	                  if (cKey.Equals("CanRepair"))
	                     m_bCanRepair = true; else
	                        if (cKey.Equals("RepairRate"))
	                           m_fRepairRate = cKey.GetFParam(0); else
	                              if (cKey.Equals("LifeThreshold"))
	                                 m_fLifeThreshold = cKey.GetFParam(0);
	         
	         cKey = cKey.GetNext();
	      }
	   }
	  
	   boolean ToRepair()
	   {
	      if (!m_bCanRepair) // this item can't be repaired
	         return false;
	      
	      // Repair needs damage that has not fallen below the wear threshold; with a threshold of
	      // 0.3, health 0.5 qualifies and 0.2 does not.
	      if ((m_fHealth < 1.f)
	            && ( m_fWearThreshold <= m_fHealth ) )
	         return true;
	      else
	         return false;
	   }
	//--------------------------------------------------------------------------------------------
	   

	boolean Save(Stream s)
	{
	   // Writes the fields in the same order that Load reads them.
	   s.WriteMarker(1218);
	   
	   try
	   {
	      s.out.writeUTF(sName);
	      s.out.writeFloat(fPrice);
	      s.out.writeUTF(sId);
	      s.out.writeUTF(sKeyword);
	      s.out.writeBoolean(bDefault);
	      s.out.writeUTF(sDescription);   
	      s.out.writeFloat(m_fHealth);
	      s.out.writeUTF(MeshName);
	      
	      
	      s.out.writeFloat(m_fWearRate);
	      s.out.writeFloat(m_fWearThreshold);
	      s.out.writeFloat(m_fLifeThreshold);
	      s.out.writeBoolean(m_bCanRepair);
	      s.out.writeFloat(m_fRepairRate);
	      s.out.writeBoolean(m_bCanFix);
	   }
	   catch (IOException e)
	   {
		   GameObject.CrashLog("Item::Save() - IOException");
		   return false;
	   }
	   
	   s.WriteMarker(1219);
	   
	   return true;
	}
}
