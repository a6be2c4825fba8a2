// Engine stand-in: the engine's executable (starts the game and runs its frames, driven by text commands).
package engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the game on the stand-in. From a shell: `sh stubs/run [args]`, commands on
 * standard input, one a line. From a test (in-process, with the agent on the JVM):
 *
 *   String sOut = Host.Start(new String[0]);   // builds SpeedwayGame, OnPreInitialize, OnInitialize
 *   sOut = Host.Command("wait 8");             // every command returns what it printed
 *   sOut = Host.Command("texts");              // (its own output plus the game's log lines)
 *   Host.IsOver();                             // true after `quit` or the game's ExitGame
 *   Host.Reset();                              // forget the stand-in's state before another Start
 *
 * Commands: wait S | key CODE | down CODE | up CODE | type TEXT | click X Y | dclick X Y |
 * rclick X Y | move X Y | click ID | dclick ID | texts | shot FILE.png | quit.
 * Each input command is followed by SETTLE frames so that handlers scheduled with
 * CallMethodIn(..., 0) complete. `texts` prints one line per visible sprite that has an id or a
 * text: `ID x y w h "text"` (ID is `-` when there is none), sorted top to bottom, then left to right.
 * Sprites with alpha 0 count as not visible for `texts` and `shot` (they still get input).
 */
public class Host
{
	public static final int SETTLE = 6;
	static boolean m_bOver;

	public static void main(String[] aArgs) throws Exception
	{
		Start(aArgs);
		BufferedReader cIn = new BufferedReader(new InputStreamReader(System.in));
		String sLine;
		while (!m_bOver && (sLine = cIn.readLine()) != null)
			Command(sLine);
		System.out.flush();
		System.exit(0);
	}

	public static synchronized void Reset()
	{
		Dispatcher.Reset();
		Dispatcher.m_oGame = null;
		m_bOver = false;
	}

	public static boolean IsOver()
	{
		return m_bOver;
	}

	public static synchronized String Start(String[] aArgs)
	{
		Dispatcher.m_sCapture = new StringBuilder();
		try
		{
			Dispatcher.Classes(ClassLoader.getSystemClassLoader());
			Class<?> cls = Class.forName("SpeedwayGame", true, Dispatcher.m_cLoader);
			java.lang.reflect.Constructor<?> k = cls.getDeclaredConstructor();
			k.setAccessible(true);
			Object oGame = k.newInstance();
			Dispatcher.Get(oGame);
			Dispatcher.m_oGame = oGame;
			Call(oGame, "OnPreInitialize", new Class<?>[] { String[].class }, (Object)aArgs);
			Call(oGame, "OnInitialize", new Class<?>[0]);
		}
		catch (Throwable t)
		{
			Dispatcher.Err("engine stand-in: the game did not start", t);
		}
		return Done();
	}

	static void Call(Object o, String sName, Class<?>[] aTypes, Object... aArgs)
	{
		java.lang.reflect.Method m = Dispatcher.FindMethod(o.getClass(), null, sName, aTypes);
		if (m != null)
			Dispatcher.Invoke(m, o, aArgs);
	}

	static String Done()
	{
		String s = Dispatcher.m_sCapture.toString();
		Dispatcher.m_sCapture = null;
		System.out.flush();
		return s;
	}

	/** Runs n frames, stopping after the frame in which the game called ExitGame. */
	static void Frames(int n)
	{
		for (int i = 0; i < n && !m_bOver; i++)
		{
			Dispatcher.Frame();
			if (Dispatcher.m_bExit)
			{
				m_bOver = true;
				Dispatcher.Out("game exited");
			}
		}
	}

	public static synchronized String Command(String sLine)
	{
		Dispatcher.m_sCapture = new StringBuilder();
		try
		{
			Run(sLine.trim());
		}
		catch (Throwable t)
		{
			Dispatcher.Err("bad command: " + sLine + " (" + t + ")");
		}
		return Done();
	}

	static void Run(String sLine) throws Exception
	{
		if (sLine.isEmpty() || sLine.startsWith("#"))
			return;
		if (m_bOver)
		{
			Dispatcher.Out("game is over");
			return;
		}
		String[] a = sLine.split("\\s+");
		String sCmd = a[0];
		switch (sCmd)
		{
			case "quit":
				m_bOver = true;
				return;
			case "wait":
				Frames(Math.round(Float.parseFloat(a[1]) / Dispatcher.DT));
				return;
			case "key":
				Key(Integer.parseInt(a[1]), true, (char)0);
				Key(Integer.parseInt(a[1]), false, (char)0);
				Frames(SETTLE);
				return;
			case "down": case "up":
				Key(Integer.parseInt(a[1]), sCmd.equals("down"), (char)0);
				Frames(SETTLE);
				return;
			case "type":
				for (char c : sLine.substring(4).trim().toCharArray())
					Type(c);
				Frames(SETTLE);
				return;
			case "move":
				Dispatcher.QueueMove(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				Frames(1 + SETTLE);
				return;
			case "click": case "dclick": case "rclick":
			{
				float x, y;
				if (a.length >= 3)
				{
					x = Float.parseFloat(a[1]);
					y = Float.parseFloat(a[2]);
				}
				else
				{
					Dispatcher.Obj c = null;
					for (Object s : Dispatcher.DrawList())
						if (a[1].equals(Id(s)))
							c = Dispatcher.Get(s);
					if (c == null)
					{
						Dispatcher.Out("no visible element " + a[1]);
						return;
					}
					float[] p = Dispatcher.AbsPos(c.oSelf);
					x = p[0] + c.fW / 2;
					y = p[1] + c.fH / 2;
				}
				Dispatcher.QueueMove(x, y);
				Frames(1);
				int nButton = sCmd.equals("rclick") ? 1 : 0;
				for (int i = sCmd.equals("dclick") ? 2 : 1; i > 0; i--)
				{
					Dispatcher.QueueButton(nButton, true);
					Frames(1);
					Dispatcher.QueueButton(nButton, false);
					Frames(1);
				}
				Frames(SETTLE);
				return;
			}
			case "texts":
				Texts();
				return;
			case "shot":
				Shot(new File(a[1]));
				return;
			default:
				Dispatcher.Out("unknown command: " + sLine);
		}
	}

	static void Key(int nCode, boolean bDown, char cAscii)
	{
		Dispatcher.QueueKey(nCode, bDown, cAscii);
		Frames(1);
	}

	static final String ROW1 = "1234567890-=", ROW1S = "!@#$%^&*()_+";
	static final String ROW2 = "qwertyuiop[]", ROW3 = "asdfghjkl;'`", ROW4 = "zxcvbnm,./";

	/** The set-1 scan code of a character (unshifted), with Shift around it when needed. */
	static void Type(char c)
	{
		boolean bShift = Character.isUpperCase(c);
		char cBase = Character.toLowerCase(c);
		if (ROW1S.indexOf(c) >= 0)
		{
			bShift = true;
			cBase = ROW1.charAt(ROW1S.indexOf(c));
		}
		int nCode;
		if (ROW1.indexOf(cBase) >= 0)
			nCode = 2 + ROW1.indexOf(cBase);
		else if (ROW2.indexOf(cBase) >= 0)
			nCode = 16 + ROW2.indexOf(cBase);
		else if (ROW3.indexOf(cBase) >= 0)
			nCode = 30 + ROW3.indexOf(cBase);
		else if (ROW4.indexOf(cBase) >= 0)
			nCode = 44 + ROW4.indexOf(cBase);
		else if (cBase == ' ')
			nCode = 57;
		else
			return;
		if (bShift)
			Key(42, true, (char)0);
		Key(nCode, true, cBase);
		Key(nCode, false, cBase);
		if (bShift)
			Key(42, false, (char)0);
	}

	static String Id(Object s)
	{
		for (Class<?> c = s.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField("m_sId");
				f.setAccessible(true);
				Object v = f.get(s);
				return v == null ? null : v.toString();
			}
			catch (NoSuchFieldException e)
			{
				continue;
			}
			catch (Throwable t)
			{
				return null;
			}
		}
		return null;
	}

	static List<Renderer.Item> Items()
	{
		List<Renderer.Item> aItems = new ArrayList<>();
		for (Object s : Dispatcher.DrawList())
		{
			Dispatcher.Obj c = Dispatcher.Get(s);
			if (c.fAlpha <= 0)
				continue;
			float[] p = Dispatcher.AbsPos(s);
			Renderer.Item cItem = new Renderer.Item();
			cItem.fX = p[0];
			cItem.fY = p[1];
			cItem.fW = c.fW;
			cItem.fH = c.fH;
			cItem.fAlpha = c.fAlpha;
			cItem.sText = c.sText;
			cItem.sId = Id(s);
			cItem.fR = c.aColor[0];
			cItem.fG = c.aColor[1];
			cItem.fB = c.aColor[2];
			for (java.util.Map.Entry<String, Integer> e : Dispatcher.m_tTextures.entrySet())
				if (e.getValue() == c.nTexture)
					cItem.sTexture = e.getKey();
			if (cItem.sTexture == null)
				cItem.sTexture = c.sBackground;
			aItems.add(cItem);
		}
		return aItems;
	}

	static void Texts()
	{
		List<Renderer.Item> aItems = Items();
		aItems.removeIf(i -> i.sId == null && (i.sText == null || i.sText.isEmpty()));
		aItems.sort((x, y) -> x.fY != y.fY ? Float.compare(x.fY, y.fY) : Float.compare(x.fX, y.fX));
		for (Renderer.Item i : aItems)
			Dispatcher.Out(String.format("%s %d %d %d %d \"%s\"", i.sId == null ? "-" : i.sId,
				(int)i.fX, (int)i.fY, (int)i.fW, (int)i.fH, i.sText == null ? "" : i.sText.replace("\n", "\\n")));
	}

	static void Shot(File cOut) throws Exception
	{
		Renderer.Shot(Items(), Dispatcher.m_nScreenW, Dispatcher.m_nScreenH, cOut);
		Dispatcher.Out("shot " + cOut.getPath());
	}
}
