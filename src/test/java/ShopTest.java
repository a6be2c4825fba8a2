import static org.junit.jupiter.api.Assertions.*;

import java.text.DecimalFormat;

import org.junit.jupiter.api.Test;

/** Repair, tune and buy with the prize money, a part the money does not cover, undo, exit, and the save. */
class ShopTest extends HostTest
{
	/** The cash and the part info as the shop formats them (in the default locale). */
	static String Cash(float fMoney)
	{
		return "\"" + new DecimalFormat("########.00").format(fMoney) + "\"";
	}

	static String Info(String sLabel, float fCost)
	{
		return "\"" + sLabel + new DecimalFormat("#######0.00").format(fCost) + "\"";
	}

	@Test
	void RepairTuneBuyUndoSave() throws Exception
	{
		Start();
		// One round won some prize money (at least 1600); five races wore the parts.
		InCompetitionMenuTest.SaveGP("Round1", 1, 5);
		float fMoney = InCompetitionMenuTest.ReadSave("Round1").cHumanPlayer[0].fMoney;
		String sLog = InCompetitionMenuTest.Load("Round1");
		String sTexts = Run("click ID_SHOP", "wait 3", "texts");
		assertTrue(Line(sTexts, "ID_CASH").endsWith(Cash(fMoney)), sTexts);
		assertTrue(Line(sTexts, "ID_BUTTON 30 114").endsWith("\"    Standard 500 engine    (in use)\""), sTexts);
		assertTrue(Line(sTexts, "ID_BUTTON 420 178").endsWith("\"    Racing 500 engine\""), sTexts);
		// The engine in use is worn to 85%: repair first, then tuning.
		assertTrue(Line(sTexts, "ID_PART_INFO").endsWith(Info("Repair cost: ", 225)), sTexts);
		sTexts = Run("click ID_BUY", "texts");
		assertTrue(Line(sTexts, "ID_HEALTH_LABEL").endsWith("\"100%\""), sTexts);
		assertTrue(Line(sTexts, "ID_PART_INFO").endsWith(Info("Tuning cost: ", 800)), sTexts);
		sTexts = Run("click ID_BUY", "texts");
		assertTrue(Line(sTexts, "ID_BUTTON 30 114").endsWith("\"    Standard 500 engine (tuned)    (in use)\""), sTexts);
		sTexts = Run("click ID_CHASSIS", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_BUTTON 30 114").endsWith("\"    Standard frame    (in use)\""), sTexts);
		assertTrue(Line(sTexts, "ID_BUTTON 420 146").endsWith("\"    Light frame\""), sTexts);
		// Other parts: a standard front tyre bought.
		sTexts = Run("click ID_OTHERS", "wait 1", "click 582 130", "click ID_BUY", "texts");
		assertTrue(Line(sTexts, "ID_CASH").endsWith(Cash(fMoney - 1425)), sTexts);
		assertTrue(sTexts.contains("ID_BUTTON 30 178 324 32 \"    Standard front tyre\""), sTexts);

		// The racing engine costs more than is left: Buy is off and a click on it buys nothing.
		SpeedwayGrandPrixShop cShop = (SpeedwayGrandPrixShop)SpeedwayGame.firstMenuModule.m_tUIs[SpeedwayMainMenuModule._UI_SHOP];
		sTexts = Run("click ID_ENGINES", "wait 1", "click 582 194", "texts");
		assertTrue(Line(sTexts, "ID_PART_INFO").endsWith(Info("Price: ", 9500)), sTexts);
		assertTrue(cShop.m_cBuy.m_bDisabled);
		sTexts = Run("click ID_BUY", "texts");
		assertTrue(Line(sTexts, "ID_CASH").endsWith(Cash(fMoney - 1425)), sTexts);
		assertNull(Line(sTexts, "ID_BUTTON 30 146"), sTexts);

		// Undo takes back the repair, the tuning and the tyre.
		sTexts = Run("click ID_CANCEL_BUY", "wait 1", "texts");
		assertTrue(Line(sTexts, "ID_CASH").endsWith(Cash(fMoney)), sTexts);
		assertTrue(Line(sTexts, "ID_BUTTON 30 114").endsWith("\"    Standard 500 engine    (in use)\""), sTexts);
		assertTrue(Line(sTexts, "ID_HEALTH_LABEL").endsWith("\"85%\""), sTexts);

		// Repair, tune and buy again, Exit, Save game: the save holds the same money and parts.
		sLog += Run("click ID_BUY", "click ID_BUY", "click ID_OTHERS", "wait 1", "click 582 130", "click ID_BUY", "click ID_EXIT", "wait 3");
		assertNotNull(Line(Run("texts"), "ID_SAVE_GAME"), sLog);
		sLog += Run("click ID_SAVE_GAME", "wait 3", "click ID_SAVE_NAME_EDIT", "type Shopped", "key 28", "key 28");
		Player cPlayer = InCompetitionMenuTest.ReadSave("Shopped").cHumanPlayer[0];
		assertEquals(fMoney - 1425, cPlayer.fMoney, 0.001f);
		Inventory cInventory = cPlayer.cProfile.m_cInventory;
		assertEquals(2, cInventory.GetItemsCount(1));
		assertEquals(1f, cPlayer.cProfile.cCurrentMotorConfig.cEngine.m_fHealth);
		assertSame(cInventory.GetMotorItem(3, 0), cPlayer.cProfile.cCurrentMotorConfig.cEngine);
		assertEquals(1, cPlayer.cProfile.cCurrentMotorConfig.cEngine.GetTuningId());
		assertEquals(1.02f, cPlayer.cProfile.cCurrentMotorConfig.cEngine.GetParamValue("speed_param"));
		assertFalse(sLog.contains("Exception"), sLog);
	}
}
