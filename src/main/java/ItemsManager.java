/**
 * Builds catalogues of engines, transmissions, chassis, rear wheels and front wheels from one
 * parsed keyword file, reads a default MotorConfig from a second file, and hands out copies of
 * catalogue entries. The lists and the default config are static, so every instance shares them,
 * and building another manager replaces the catalogue. LoadItemsManager must allocate the lists
 * before LoadItems runs, because LoadItems starts by clearing them. GetNewMotorItem picks a list
 * by slot key and finds the entry by index or by id, then copies it through that part's copy
 * constructor, so callers can change their part without touching the catalogue. A key with no
 * case, such as _KEY_ITEM_OTHER, returns null.
 */
public class ItemsManager
{
	static final int _NUMBER_OF_ITEM_SLOTS		= 6;
	static final int _KEY_ITEM_R_WHEEL			= 0;
	static final int _KEY_ITEM_F_WHEEL			= 1;
	static final int _KEY_ITEM_CHASSIS			= 2;
	static final int _KEY_ITEM_ENGINE			= 3;
	static final int _KEY_ITEM_TRANSMISSION		= 4;
	static final int _KEY_ITEM_OTHER			= 5;
	
	static java.util.Vector cEngineList				= null;
	static java.util.Vector cTransmissionList			= null;
	static java.util.Vector cChassisList				= null;
	static java.util.Vector cRearWheelList			= null;
	static java.util.Vector cFrontWheelList			= null;
	
	static MotorConfig	cDefaultMotorConfig = null;
	
	static MotorItem GetNewMotorItem(int nKeyword, int nIndex) {
	MotorItem	cItem	= null;
		switch(nKeyword) {
			case _KEY_ITEM_ENGINE:
				cItem	= new Engine((Engine) cEngineList.elementAt(nIndex));
				break;
			case _KEY_ITEM_TRANSMISSION:
				cItem	= new Transmission((Transmission) cTransmissionList.elementAt(nIndex));
				break;
			case _KEY_ITEM_CHASSIS:
				cItem	= new Chassis((Chassis) cChassisList.elementAt(nIndex));
				break;
			case _KEY_ITEM_R_WHEEL:
				cItem	= new RearWheel((RearWheel) cRearWheelList.elementAt(nIndex));
				break;
			case _KEY_ITEM_F_WHEEL:
				cItem	= new FrontWheel((FrontWheel) cFrontWheelList.elementAt(nIndex));
				break;
		}
		return cItem;
	}
	
	static MotorConfig GetDefaultMotorConfig() {
		
		MotorConfig cReturn	= new MotorConfig(cDefaultMotorConfig);
		
		return cReturn;
	}
	
	static MotorItem GetNewMotorItem(int nKeyword, String sItemId) {
	MotorItem	cItem	= null;
		switch(nKeyword) {
			case _KEY_ITEM_ENGINE:
				cItem	= new Engine((Engine) GetMotorItem(cEngineList, sItemId));
				break;
			case _KEY_ITEM_TRANSMISSION:
				cItem	= new Transmission((Transmission) GetMotorItem(cTransmissionList, sItemId));
				break;
			case _KEY_ITEM_CHASSIS:
				cItem	= new Chassis((Chassis) GetMotorItem(cChassisList, sItemId));
				break;
			case _KEY_ITEM_R_WHEEL:
				cItem	= new RearWheel((RearWheel) GetMotorItem(cRearWheelList, sItemId));
				break;
			case _KEY_ITEM_F_WHEEL:
				cItem	= new FrontWheel((FrontWheel) GetMotorItem(cFrontWheelList, sItemId));
				break;
		}
		return cItem;
	}
	
	static Item GetMotorItem(java.util.Vector cList, String sItemId) {
		if(cList != null) {
			for(int i=0; i<cList.size(); i++) {
				if(((Item) cList.elementAt(i)).sId.equals(sItemId)) {
					return (Item) cList.elementAt(i);
				}
			}
			return (Item) null;
		}
		else
			return null;
	}
	
	static void LoadItems(String sPath) {
		
		cEngineList.removeAllElements();
		cTransmissionList.removeAllElements();
		cChassisList.removeAllElements();
		cRearWheelList.removeAllElements();
		cFrontWheelList.removeAllElements();
		
		ParseKeyword cItemsKey	= GameObject.ParseFile(sPath);
		
		ParseKeyword cKey = cItemsKey;
		while(cKey != null) {
			if(cKey.Equals("Engine")) {
				Engine cNewEngine	= new Engine(cKey);
				cEngineList.addElement(cNewEngine);
			}
			
			if(cKey.Equals("Transmission")) {
				Transmission cNewTransmission	= new Transmission(cKey);
				cTransmissionList.addElement(cNewTransmission);
			}
			
			if(cKey.Equals("Chassis")) {
				Chassis cNewChassis	= new Chassis(cKey);
				cChassisList.addElement(cNewChassis);
			}
			
			if(cKey.Equals("RearWheel")) {
				RearWheel cNewRearWheel	= new RearWheel(cKey);
				cRearWheelList.addElement(cNewRearWheel);
			}
			
			if(cKey.Equals("FrontWheel")) {
				FrontWheel cNewFrontWheel	= new FrontWheel(cKey);
				cFrontWheelList.addElement(cNewFrontWheel);
			}
			cKey = cKey.GetNext();
		}
	}
	
	void LoadMotorConfig(String sPath) {
		
		ParseKeyword cParam		= GameObject.ParseFile(sPath);
		ParseKeyword cKey = cParam;
		
		while(cKey != null) {
			if(cKey.Equals("MotorConfig")) {
				cDefaultMotorConfig	= new MotorConfig(cKey);
			}
			cKey	= cKey.GetNext();
		}
	}
	
	void LoadItemsManager(String sItemsPath, String sConfigPath) {
		cEngineList			= new java.util.Vector();
		cTransmissionList	= new java.util.Vector();
		cChassisList		= new java.util.Vector();
		cRearWheelList		= new java.util.Vector();
		cFrontWheelList		= new java.util.Vector();
		
		LoadItems(sItemsPath);
		LoadMotorConfig(sConfigPath);
	}
	
	ItemsManager(String sItemsPath, String sConfigPath) {
		LoadItemsManager(sItemsPath, sConfigPath);
	}
	
	ItemsManager() { }
}
