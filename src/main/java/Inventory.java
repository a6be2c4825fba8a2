/*
 * Keeps the player's owned motor parts in six lists plus cached list sizes and cash, and works
 * against the parent profile's current motor config. The list index follows the part type: 0 rear
 * wheels, 1 front wheels, 2 chassis, 3 engines, 4 transmissions. Load reads the lists from a
 * stream and, if that fails, seeds them with the config's parts as defaults. Save writes the same
 * layout that LoadItems reads: marker 1228, then for each list a count followed by a type code and
 * item data per item, then cash, then marker 1229. The cached sizes must be refreshed with
 * UpdateItemsListSize before they are relied on.
 */
import java.io.IOException;
import java.util.Vector;

public class Inventory
{
	
	static final String _FILE_PLAYER_DEFAULT_PROFILES = "Data/DefaultProfiles/DefaultProfilesInventory";

	   /**
	    * Starting cash; LoadItems overwrites it and SetDefaultCash subtracts the default outfit.
	    */
	   float fCash = 5000.f;

	   int m_nUserEngines = -1;
	   int m_nUserChassis = -1;
	   int m_nUserOthers = -1;
	   
	   String sItemsSCR = "Data/Items/items.scr";

	   /**
	    * Each list stays null until AddMotorItem first adds to it.
	    */
	   Vector m_tItems[] = new Vector[6];
	   /**
	    * Cached counts read by GetItemsCount and Save; LoadItems fills them straight from the
	    * stream.
	    */
	   int m_tItemsSize[] = new int[6];
	   
	   /**
	    * Supplies cCurrentMotorConfig for cash, used parts and defaults.
	    */
	   PlayerProfile cParent = null;

	void SetDefaultCash()
	{
		GameObject.LogLine("Inventory::SetDefaultCash()");
		
		float ftCash = 0.f;
		
		// Sums the first item's price in lists 0 to 4 plus the motor price; for example 5000 -
		// (100+200+300+400+500+1000) leaves 2500. Each of those lists must hold at least one item.
		for (int i = 0; i < m_tItems.length; i++) {
			if (i != 5)
				ftCash += ((Item)m_tItems[i].elementAt(0)).fPrice;
		}
		
		ftCash += cParent.cCurrentMotorConfig.fMotorPrice;
		
		fCash -= ftCash;
	}


	

	MotorItem FindSameItem( int nType, MotorItem cItem )
	{
		// Finds the stored item whose fields all equal cItem's (strings case-insensitively, floats
		// exactly), so callers get the inventory's own instance back; null if none matches.
		Vector vItems = m_tItems[ nType ];
		
		for (int i = 0; i < vItems.size(); i++) {
			MotorItem cI = (MotorItem)vItems.elementAt(i);
			
			if ( cI.m_nItemType == cItem.m_nItemType &&
					cI.m_nTuningId == cItem.m_nTuningId &&
					cI.fPrice == cItem.fPrice &&
					cI.bDefault == cItem.bDefault &&
					cI.m_fHealth == cItem.m_fHealth &&
					cI.sId.equalsIgnoreCase(cItem.sId) &&
					cI.sKeyword.equalsIgnoreCase(cItem.sKeyword) &&
					cI.sName.equalsIgnoreCase(cItem.sName)
			   ) {
				return cI;
			}
		}
		
		Tools.CrashLogWarning("NIE ZNALEZIONO ODPOWIEDNIKA " + cItem);		
		
		return null;
	}

	   //============================================================================================
	   //============================================================================================
	   //============================================================================================
	   
	   Inventory()
	   { }

		boolean Load(Stream s)
		{
			boolean bResult = LoadItems(s);
			
			// On failure the config's parts are added as the default outfit.
			if ( !bResult )
				SetDefaultMotorItems( cParent.cCurrentMotorConfig );
			
			return bResult;
		}

	//------------------------------------------------------------

	   void SetUsedItem( int nPart, MotorItem cPart )
	   {
		   cParent.cCurrentMotorConfig.SetUsedItem( nPart, cPart );
	   }

	   void UpdateItemsListSize()
	   {
		   for (int i = 0; i < m_tItemsSize.length; i++)
		   {
			  // A list never created counts as size 0.
			  if ( m_tItems[i] != null )
			  	m_tItemsSize[i] = m_tItems[i].size();
		      else
		    	m_tItemsSize[i] = 0;
		   }
	   }

	   MotorItem AddMotorItem(int nList, MotorItem cItem, boolean bOnBuy)
	   {		      
		      MotorItem cReturn = null;
		      MotorItem cTmpItem = null;

		      if ( m_tItems[nList] == null )
		    	  m_tItems[nList] = new Vector();
		            
		      if ( cItem == null )
		      {
		    	  GameObject.CrashLog("ADDMOTORITEM cItem " + cItem);
		    	  GameObject.printStackTrace("");
		      }
		      
		      if ( !bOnBuy )	// wyposazenie domyslne
		      {
		    	  // Appends the given object itself, uncopied, and leaves the cached sizes for the
		    	  // caller to refresh.
		    	  m_tItems[nList].addElement((Item)cItem);
		    	  return cItem;
		      }
		      
		      // Buying: if no owned item equals cItem, a copy of the matching subclass is stored
		      // and returned, so the owned item is independent of the one passed in.
		      if ( GetMotorItem(nList,cItem) == null )// jesli nalezy zakupic caly nowy "item"
		      {
		    	  if ( cItem instanceof Chassis )
		    	  {
		    		  cTmpItem = new Chassis( (Chassis)cItem );	    		  
		    	  }
		    	  else
		    		  if ( cItem instanceof Engine )
		    		  {
		    			  cTmpItem = new Engine( (Engine)cItem );
		    		  }
		    		  else
		    			  if ( cItem instanceof FrontWheel )
		    			  {
		    				  cTmpItem = new FrontWheel( (FrontWheel)cItem );
		    			  }
		    			  else if ( cItem instanceof RearWheel )
		    			  {
		    				  cTmpItem = new RearWheel( (RearWheel)cItem );
		    			  } else if ( cItem instanceof Transmission )
		    			  {
		    				  cTmpItem = new Transmission( (Transmission)cItem );
		    			  }
		    	  	m_tItems[nList].addElement((Item)cTmpItem);

		      	  UpdateItemsListSize();
		      	  
		          cReturn = cTmpItem;
		      } else {
		         UpdateItemsListSize();
		         // Already owned: nothing is added, and the argument is returned rather than the
		         // stored instance.
		         cReturn = cItem;
		      }

		      return cReturn;
		   }


	   MotorItem GetMotorItem(int nList, MotorItem cItem)
	   {				    
		   if ( m_tItems[nList] != null )
		   {
			      for (int i = 0; i < m_tItems[nList].size(); i++)
			      {
			         if (((MotorItem)m_tItems[nList].elementAt(i)).equals(cItem))
			            return (MotorItem)m_tItems[nList].elementAt(i);
			      }
			   	   
			      return null;
		   }
		   else
			   return null;
	   }


	   /**
	    * No bounds check; an index out of range makes elementAt throw.
	    */
	   MotorItem GetMotorItem(int nList, int nIndex)
	   {
		   if ( m_tItems[nList] != null )
		      return (MotorItem)m_tItems[nList].elementAt(nIndex);
		   else
			   return null;
	   }


	   MotorItem GetMotorItem(int nList, String sID)
	   {
		   if ( m_tItems[nList] != null )
		   {
			      for (int i = 0; i < m_tItems[nList].size(); i++)
			      {
			         // Matches sId exactly and case-sensitively, unlike FindSameItem.
			         if (((MotorItem)m_tItems[nList].elementAt(i)).sId.equals(sID))
			            return (MotorItem)m_tItems[nList].elementAt(i);
			      }
			   	   
			      return null;
		   }
		   else
			   return null;
	   }


	   MotorItem GetUsedItem(int nPart)
	   {
		   return cParent.cCurrentMotorConfig.GetUsedItem(nPart);
	   }


	   int GetItemsCount(int nList)
	   {
	      // Cached value; it lags the list until UpdateItemsListSize runs.
	      return m_tItemsSize[nList];
	   }

	void SetDefaultMotorItems( MotorConfig cConfig )
	{
		GameObject.LogLine("Inventory::SetDefaultMotorItems()");
		
		// pierwsze wyposazenie musi byc ustawione domyslnie
		
		cConfig.cChassis = (Chassis)AddMotorItem(2, cConfig.cChassis, false);
		// Each part goes to its type's list without copying, so the config and the inventory share
		// the same objects, and each is then marked as default.
		cConfig.cEngine = (Engine)AddMotorItem(3, cConfig.cEngine, false);
		cConfig.cFrontWheel = (FrontWheel)AddMotorItem(1, cConfig.cFrontWheel, false);
		cConfig.cRearWheel = (RearWheel)AddMotorItem(0, cConfig.cRearWheel, false);
		cConfig.cTransmission = (Transmission)AddMotorItem(4, cConfig.cTransmission, false);
		
		cConfig.cChassis.bDefault = true;
		cConfig.cEngine.bDefault = true;
		cConfig.cFrontWheel.bDefault = true;
		cConfig.cRearWheel.bDefault = true;
		cConfig.cTransmission.bDefault = true;
		
		UpdateItemsListSize();
	}

	void UpdateLoadedMotorConfig( MotorConfig cConfig )
	{
		// Relinks four loaded parts to the matching inventory instances; any part without a match
		// becomes null.
		cConfig.cEngine = (Engine)FindSameItem( 3, cConfig.cEngine );
		cConfig.cRearWheel = (RearWheel)FindSameItem( 0, cConfig.cRearWheel );
		cConfig.cChassis = (Chassis)FindSameItem( 2, cConfig.cChassis );
		cConfig.cFrontWheel = (FrontWheel)FindSameItem( 1, cConfig.cFrontWheel );
	}

	   boolean LoadItems(Stream s)
	   {
	      // A missing start marker fails before anything is read.
	      if (!s.ReadMarker(1228))
	         return false;

	      Item tmpItem = null;
	      int n = -1;

	      try
	      {
	      for (int i = 0; i < m_tItems.length; i++)
	      {
	         // The count is stored in the cache and then drives the item loop.
	         m_tItemsSize[i] = s.in.readInt();

	         Item cItem = null;
	         
	         for (int j = 0; j < m_tItemsSize[i]; j++)
	         {
	            // The type code picks the subclass to construct; a failed item load aborts the
	            // whole load.
	            n = s.in.readInt();
	            
	            switch (n)
	            {
	            case 0:
	            {
	               cItem = new RearWheel();
	               if(!cItem.Load(s))
	               {
	            	   return false;
	               }
	               break;
	            }
	            case 1:
	            {
	               cItem = new FrontWheel();
	               if(!cItem.Load(s))
	               {
	            	   return false;
	               }
	               break;
	            }
	            case 2:
	            {
	               cItem = new Chassis();
	               if(!cItem.Load(s))
	               {
	            	   return false;
	               }
	               break;
	            }
	            case 3:
	            {
	               cItem = new Engine();
	               if(!cItem.Load(s))
	               {
	            	   return false;
	               }
	               break;
	            }
	            case 4:
	            {
	               cItem = new Transmission();
	               if(!cItem.Load(s))
	               {
	            	   return false;
	               }
	               break;
	            }
	            default:
	            	GameObject.CrashLog("Adding ????? " + n);
	            	break;
	            } 
	            	// Added without copying (bOnBuy false) to list i, whatever its type code.
	            	AddMotorItem(i, (MotorItem)cItem,false);
	         }
	      }
	      // Cash follows the last list, matching Save's order.
	      fCash = s.in.readFloat();
	      }
	      catch(java.io.IOException ioe)
	      {
	    	  GameObject.LogLine("Inventory::LoadItems() -" + ioe.toString() + "- blad przy odczycie danych");
	    	  return false;
	      }
	      // The result also depends on the closing marker.
	      return s.ReadMarker(1229);
	   }

	  
	   
	   boolean Save(Stream s)
	   {
	      // Refreshed first so the counts written match the vectors.
	      UpdateItemsListSize();
	      s.WriteMarker(1228);
	      
	      try
	      {
	      for (int i = 0; i < m_tItems.length; i++)
	      {
	         s.out.writeInt(m_tItemsSize[i]);	     

	         for (int j = 0; j < m_tItemsSize[i]; j++)
	         {	     
	            // Each item is written as its m_nItemType, which LoadItems reads as the type code,
	            // followed by the subclass's own data.
	            if (m_tItems[i].elementAt(j) instanceof Chassis)
	            {
	               s.out.writeInt(((MotorItem)m_tItems[i].elementAt(j)).m_nItemType);
	               ((Chassis)m_tItems[i].elementAt(j)).Save(s);
	            }
	            else
	            {
	               if (m_tItems[i].elementAt(j) instanceof Engine)
	               {
	                  s.out.writeInt(((MotorItem)m_tItems[i].elementAt(j)).m_nItemType);
	                  ((Engine)m_tItems[i].elementAt(j)).Save(s);
	               }
	               else
	               {
	                  if (m_tItems[i].elementAt(j) instanceof FrontWheel)
	                  {
	                     s.out.writeInt(((MotorItem)m_tItems[i].elementAt(j)).m_nItemType);
	                     ((FrontWheel)m_tItems[i].elementAt(j)).Save(s);
	                  }
	                  else
	                  {
	                     if (m_tItems[i].elementAt(j) instanceof RearWheel)
	                     {
	                        s.out.writeInt(((MotorItem)m_tItems[i].elementAt(j)).m_nItemType);
	                        ((RearWheel)m_tItems[i].elementAt(j)).Save(s);
	                     }
	                     else
	                     {
	                        if (m_tItems[i].elementAt(j) instanceof Transmission)
	                        {
	                           s.out.writeInt(((MotorItem)m_tItems[i].elementAt(j)).m_nItemType);
	                           ((Transmission)m_tItems[i].elementAt(j)).Save(s);
	                        }
	                     }
	                  }
	               }
	            }
	         }
	      }
	      
	      // Cash after all lists, where LoadItems expects it.
	      s.out.writeFloat(fCash);
	      
	      }
	      catch(java.io.IOException ioe)
	      {
	    	  GameObject.LogLine("Inventory::Save() - IOException: " + ioe.toString());
	    	  return false;
	      }
	      s.WriteMarker(1229);
	      
	      return true;
	   }
	}
