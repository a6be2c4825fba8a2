import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

/**
 * The race screens: each race-module menu (SpeedwayModule.LoadUI), the in-game menu and the edit
 * dialog loads its layout through UserInterface.Load, and its OnInit finds every element it looks
 * up: no exception, and every UI element field of the screen's own classes is set.
 */
class RaceScreensLayoutTest extends HostTest
{
	@Test
	void EveryRaceScreenFindsItsElements() throws Exception
	{
		Start();
		Run("wait 8");
		SpeedwayMainMenuModule cMenu = SpeedwayGame.firstMenuModule;
		cMenu.SetGameInfo(new GrandPrix(cMenu.cGame));
		// The one map object SpeedwayModule.OnCreate cannot do without (a real scene brings it).
		((MeshObject)cMenu.CreateObject("MeshObject")).SetName("stadium_center");
		SpeedwayModule cRace = (SpeedwayModule)cMenu.CreateObject("SpeedwayModule");
		StringBuilder sMissing = new StringBuilder();
		for (int nUI = 0; nUI < SpeedwayModule.MENU_LAST; nUI++)
		{
			cRace.LoadUI(nUI);
			Check(cRace.m_tUIs[nUI], sMissing);
		}
		Check(cMenu.GetUI(SpeedwayMainMenuModule._UI_IN_GAME), sMissing);
		SpeedwayEditDialog cEdit = (SpeedwayEditDialog)cMenu.CreateObject("SpeedwayEditDialog");
		cEdit.Load(cMenu, SpeedwayGame.GetResolution());
		Check(cEdit, sMissing);
		// Only fields that no OnInit looks up stay null: two unused ones, the garage's clicked slot
		// (set on a click) and the edit dialog's owner (set by Init).
		assertEquals("SpeedwayGrandPrixStadiumPresentation.m_cStadiumName\n"
			+ "SpeedwayGrandPrixStadiumPresentation.m_cHeader\n"
			+ "SpeedwayGrandPrixGarage.m_cClicked\n"
			+ "SpeedwayEditDialog.m_cWndOwner\n", sMissing.toString());
	}

	/** Appends "Class.field" for each UI element field (or array slot, any depth) that is null. */
	static void Check(SpeedwayUserInterface cUI, StringBuilder sMissing) throws Exception
	{
		assertNotNull(cUI);
		for (Class<?> cls = cUI.getClass(); cls != SpeedwayUserInterface.class; cls = cls.getSuperclass())
			for (Field f : cls.getDeclaredFields())
			{
				Class<?> clsType = f.getType();
				while (clsType.isArray())
					clsType = clsType.getComponentType();
				if (!UIWindow.class.isAssignableFrom(clsType) || Modifier.isStatic(f.getModifiers()))
					continue;
				f.setAccessible(true);
				if (Holes(f.get(cUI)))
					sMissing.append(cls.getName()).append('.').append(f.getName()).append('\n');
			}
	}

	static boolean Holes(Object o)
	{
		if (o == null)
			return true;
		for (int i = 0; o.getClass().isArray() && i < Array.getLength(o); i++)
			if (Holes(Array.get(o, i)))
				return true;
		return false;
	}
}
