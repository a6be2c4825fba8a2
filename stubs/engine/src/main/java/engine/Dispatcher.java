// Engine stand-in: the engine's services behind the game's native methods (objects, modules, timers, input, sprites, files).
package engine;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every rewritten native lands in Call. Plain defaults for all of them (Set* stores a copy,
 * the matching Get* / Is* returns it); real behaviour for the services the game's code runs on.
 * Stand-in choices: a plain Get* on a non-sprite object falls back to the global record (the
 * engine's defaults and the values of static Set* natives); sprites start below every sprite
 * raised by MoveTop, in creation order among themselves.
 */
public class Dispatcher
{
	public static final float DT = 0.05f;

	/** The stand-in's record of one game object (and, for modules and sprites, their state). */
	static class Obj
	{
		Object oSelf;
		int nId;
		String sName = "";
		Object cModule;
		boolean bDead, bDestroyed, bActiveOnModule;
		Object oState;
		Map<String, Object> tProps = new HashMap<>();
		// module
		boolean bActive;
		float fClock;
		boolean bClockRunning = true;
		List<Object> aSprites = new ArrayList<>();
		// sprite
		float fX, fY, fW, fH, fAlpha = 1;
		boolean bVisible = true, bMouse, bKb, bCapMove, bInside;
		String sText = "", sFont, sBackground;
		float[] aColor = { 1, 1, 1, 1 };
		Object cParent;
		List<Object> aChildren = new ArrayList<>();
		long nZ;	// 0 until MoveTop raises it; equal values keep creation order
		int nTexture;
	}

	static class Timer
	{
		Object oTarget;
		String sMethod;
		float fDue, fPeriod;
		long nSeq;
		boolean bDead;
	}

	static class Event
	{
		int nKind;	// 0 key, 1 move, 2 button
		int nCode;
		boolean bDown;
		char cAscii;
		float fX, fY;
	}

	static ClassLoader m_cLoader;
	static Class<?> m_clsGameObject, m_clsModule, m_clsSprite, m_clsVector, m_clsState;
	static IdentityHashMap<Object, Obj> m_tObjs;
	static List<Object> m_aAll;
	static Obj m_cGlobal;
	static List<Object> m_aActive;
	static List<Timer> m_aTimers;
	static Map<String, Integer> m_tCallIds;
	static Map<String, Integer> m_tTextures;
	static Map<String, Integer> m_tFontHeights;
	static List<Object> m_aKeyReg, m_aExclusive;
	static Object m_oCapture;
	static List<Event> m_aEvents;
	static int m_nButtons;
	static IdentityHashMap<Object, ScriptNode> m_tKeywords;
	static IdentityHashMap<ScriptNode, Object> m_tKeywordObjs;
	static Map<String, Method> m_tMethods;
	static int m_nNextId, m_nScreenW, m_nScreenH, m_nNextView, m_nNextSound;
	static long m_nZ, m_nSeq;
	static float m_fAbsTime, m_fMouseX, m_fMouseY;
	static boolean m_bTimersFrozen, m_bExit;
	static StringBuilder m_sCapture;
	static PrintStream m_cOut = System.out, m_cErr = System.err;

	static
	{
		Reset();
	}

	/** Forgets every object, module, timer, input record and the text table (the game's own static fields stay). */
	public static void Reset()
	{
		m_tObjs = new IdentityHashMap<>();
		m_aAll = new ArrayList<>();
		m_cGlobal = new Obj();
		m_cGlobal.tProps.put("Gamma", 5);
		m_cGlobal.tProps.put("TextureQuality", 4);
		m_aActive = new ArrayList<>();
		m_aTimers = new ArrayList<>();
		m_tCallIds = new HashMap<>();
		m_tTextures = new HashMap<>();
		m_tFontHeights = new HashMap<>();
		m_aKeyReg = new ArrayList<>();
		m_aExclusive = new ArrayList<>();
		m_oCapture = null;
		m_aEvents = new ArrayList<>();
		m_nButtons = 0;
		m_tKeywords = new IdentityHashMap<>();
		m_tKeywordObjs = new IdentityHashMap<>();
		m_tMethods = new HashMap<>();
		m_nNextId = 0;
		m_nScreenW = 800;
		m_nScreenH = 600;
		m_nNextView = 0;
		m_nNextSound = 0;
		m_nZ = 0;
		m_nSeq = 0;
		m_fAbsTime = 0;
		m_fMouseX = 0;
		m_fMouseY = 0;
		m_bTimersFrozen = false;
		m_bExit = false;
		TextTable.Clear();
	}

	// ---------------------------------------------------------------- output

	static synchronized void Out(String s)
	{
		m_cOut.println(s);
		if (m_sCapture != null)
			m_sCapture.append(s).append('\n');
	}

	static synchronized void Err(String s)
	{
		m_cErr.println(s);
		if (m_sCapture != null)
			m_sCapture.append(s).append('\n');
	}

	static void Err(String s, Throwable t)
	{
		java.io.StringWriter w = new java.io.StringWriter();
		t.printStackTrace(new java.io.PrintWriter(w));
		Err(s + "\n" + w.toString().trim());
	}

	// ---------------------------------------------------------------- classes and values

	static void Classes(ClassLoader cLoader)
	{
		if (m_cLoader != null)
			return;
		m_cLoader = cLoader;
		m_clsGameObject = Find("GameObject");
		m_clsModule = Find("Module");
		m_clsSprite = Find("Sprite");
		m_clsVector = Find("Vector");
		m_clsState = Find("State");
	}

	static Class<?> Find(String sName)
	{
		try
		{
			return Class.forName(sName, false, m_cLoader != null ? m_cLoader : ClassLoader.getSystemClassLoader());
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	static boolean Is(Class<?> cls, Object o)
	{
		return cls != null && cls.isInstance(o);
	}

	static Object NewVector(float x, float y, float z)
	{
		try
		{
			Constructor<?> k = m_clsVector.getDeclaredConstructor();
			k.setAccessible(true);
			Object v = k.newInstance();
			SetF(v, "fX", x);
			SetF(v, "fY", y);
			SetF(v, "fZ", z);
			return v;
		}
		catch (Throwable t)
		{
			Err("engine stand-in: cannot build a Vector", t);
			return null;
		}
	}

	static void SetF(Object o, String sField, float f) throws ReflectiveOperationException
	{
		Field c = o.getClass().getDeclaredField(sField);
		c.setAccessible(true);
		c.setFloat(o, f);
	}

	static float[] VecOf(Object v)
	{
		float[] a = new float[3];
		if (v == null)
			return a;
		try
		{
			String[] aNames = { "fX", "fY", "fZ" };
			for (int i = 0; i < 3; i++)
			{
				Field c = v.getClass().getDeclaredField(aNames[i]);
				c.setAccessible(true);
				a[i] = c.getFloat(v);
			}
		}
		catch (Throwable t)
		{
			Err("engine stand-in: cannot read a Vector", t);
		}
		return a;
	}

	static Object Copy(Object o)
	{
		if (Is(m_clsVector, o))
			return VecOf(o);
		return o;
	}

	static float F(Object o)
	{
		if (o instanceof Number)
			return ((Number)o).floatValue();
		if (o instanceof Boolean)
			return (Boolean)o ? 1 : 0;
		if (o instanceof Character)
			return (Character)o;
		return 0;
	}

	static Class<?> TypeOf(String sDesc)
	{
		try
		{
			switch (sDesc.charAt(0))
			{
				case 'Z': return boolean.class;
				case 'I': return int.class;
				case 'F': return float.class;
				case 'J': return long.class;
				case 'D': return double.class;
				case 'S': return short.class;
				case 'B': return byte.class;
				case 'C': return char.class;
				case 'V': return void.class;
				case 'L': return Class.forName(sDesc.substring(1, sDesc.length() - 1).replace('/', '.'), false, m_cLoader);
				default: return Class.forName(sDesc.replace('/', '.'), false, m_cLoader);
			}
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	static List<String> ParamDescs(String sDesc)
	{
		List<String> a = new ArrayList<>();
		int i = 1;
		while (sDesc.charAt(i) != ')')
		{
			int j = i;
			while (sDesc.charAt(j) == '[')
				j++;
			if (sDesc.charAt(j) == 'L')
				j = sDesc.indexOf(';', j);
			a.add(sDesc.substring(i, j + 1));
			i = j + 1;
		}
		return a;
	}

	/** The result in the form the native's return type needs (never null for primitives). */
	static Object Coerce(Object r, String sDesc)
	{
		String sRet = sDesc.substring(sDesc.indexOf(')') + 1);
		switch (sRet.charAt(0))
		{
			case 'V': return null;
			case 'Z': return r instanceof Boolean ? r : Boolean.valueOf(F(r) != 0);
			case 'I': return (int)F(r);
			case 'F': return F(r);
			case 'J': return (long)F(r);
			case 'D': return r instanceof Number ? ((Number)r).doubleValue() : (double)F(r);
			case 'S': return (short)F(r);
			case 'B': return (byte)F(r);
			case 'C': return r instanceof Character ? r : (char)F(r);
			default: break;
		}
		Class<?> cls = TypeOf(sRet);
		if (cls == null)
			return null;
		if (r instanceof Object[] && !cls.isInstance(r) && cls.isArray() && !(r instanceof float[]))
			r = ToArray(Arrays.asList((Object[])r), cls.getComponentType());
		if (cls == m_clsVector && r instanceof float[])
		{
			float[] a = (float[])r;
			return NewVector(a[0], a.length > 1 ? a[1] : 0, a.length > 2 ? a[2] : 0);
		}
		if (cls == m_clsVector && r instanceof Object[])
		{
			Object[] a = (Object[])r;
			return NewVector(a.length > 0 ? F(a[0]) : 0, a.length > 1 ? F(a[1]) : 0, a.length > 2 ? F(a[2]) : 0);
		}
		if (r instanceof List && cls.isArray())
			return ToArray((List<?>)r, cls.getComponentType());
		if (r != null && cls.isInstance(r))
			return r;
		if (cls == String.class)
			return "";
		if (cls == m_clsVector)
			return NewVector(0, 0, 0);
		if (cls.isArray())
			return Array.newInstance(cls.getComponentType(), 0);
		return null;
	}

	static Object ToArray(List<?> a, Class<?> clsElem)
	{
		List<Object> aKeep = new ArrayList<>();
		for (Object o : a)
			if (clsElem.isInstance(o))
				aKeep.add(o);
		Object r = Array.newInstance(clsElem, aKeep.size());
		for (int i = 0; i < aKeep.size(); i++)
			Array.set(r, i, aKeep.get(i));
		return r;
	}

	// ---------------------------------------------------------------- registry

	static Obj Get(Object o)
	{
		if (o == null)
			return m_cGlobal;
		Obj c = m_tObjs.get(o);
		if (c == null)
		{
			c = new Obj();
			c.oSelf = o;
			c.nId = ++m_nNextId;
			if (Is(m_clsModule, o))
			{
				c.cModule = o;
				c.bClockRunning = !m_bTimersFrozen;
			}
			m_tObjs.put(o, c);
			m_aAll.add(o);
		}
		return c;
	}

	static boolean Live(Object o)
	{
		Obj c = m_tObjs.get(o);
		return o != null && (c == null || !c.bDead);
	}

	static Obj ModuleOf(Object o)
	{
		Object m = Get(o).cModule;
		return m == null ? null : Get(m);
	}

	static Obj Clock(Object o)
	{
		Obj m = o == null ? null : ModuleOf(o);
		return m == null ? m_cGlobal : m;
	}

	// ---------------------------------------------------------------- callbacks

	static Method FindMethod(Class<?> cls, Class<?> clsStop, String sName, Class<?>[] aTypes)
	{
		String sKey = cls.getName() + "#" + sName + Arrays.toString(aTypes) + (clsStop != null);
		if (m_tMethods.containsKey(sKey))
			return m_tMethods.get(sKey);
		Method m = null;
		for (Class<?> c = cls; c != null && c != Object.class && c != clsStop && m == null; c = c.getSuperclass())
		{
			try
			{
				m = c.getDeclaredMethod(sName, aTypes);
				m.setAccessible(true);
			}
			catch (Throwable t)
			{
				m = null;
			}
		}
		m_tMethods.put(sKey, m);
		return m;
	}

	/** Calls a callback on the object, or on its current state when the state's class declares it. Returns false if absent. */
	static boolean Callback(Object o, String sName, Class<?>[] aTypes, Object... aArgs)
	{
		if (o == null)
			return false;
		Object oState = Get(o).oState;
		Object oOn = o;
		Method m = null;
		if (oState != null)
		{
			m = FindMethod(oState.getClass(), m_clsState, sName, aTypes);
			if (m != null)
				oOn = oState;
		}
		if (m == null)
			m = FindMethod(o.getClass(), null, sName, aTypes);
		if (m == null)
			return false;
		Invoke(m, oOn, aArgs);
		return true;
	}

	static final Class<?>[] NONE = {};
	static final Class<?>[] FF = { float.class, float.class };

	static boolean Callback(Object o, String sName)
	{
		return Callback(o, sName, NONE);
	}

	static void Invoke(Method m, Object o, Object[] aArgs)
	{
		try
		{
			m.invoke(o, aArgs);
		}
		catch (InvocationTargetException e)
		{
			Err("engine stand-in: exception in " + o.getClass().getName() + "." + m.getName(), e.getCause());
		}
		catch (Throwable t)
		{
			Err("engine stand-in: cannot call " + o.getClass().getName() + "." + m.getName(), t);
		}
	}

	// ---------------------------------------------------------------- the entry point

	public static Object Call(Object oThis, Class<?> clsOwner, String sName, String sDesc, Object[] aArgs)
	{
		Classes(clsOwner.getClassLoader());
		Object r;
		try
		{
			if (clsOwner.getName().equals("Text"))
				r = TextCall(sName, aArgs);
			else if (oThis != null ? !Is(m_clsGameObject, oThis) : (m_clsGameObject == null || !m_clsGameObject.isAssignableFrom(clsOwner)))
				r = Other(oThis, clsOwner, sName, sDesc, aArgs);
			else
				r = Native(oThis, sName, sDesc, aArgs);
		}
		catch (Throwable t)
		{
			Err("engine stand-in: native " + clsOwner.getName() + "." + sName + sDesc + " failed", t);
			r = null;
		}
		return Coerce(r, sDesc);
	}

	static Object TextCall(String sName, Object[] a)
	{
		if (sName.equals("FromFile"))
			return TextTable.FromFile(Paths.File((String)a[0]));
		if (sName.equals("Get"))
			return TextTable.Get((String)a[0]);
		return null;
	}

	static final String[] LOGGED = { "EnableRecordingAVI", "SetScreenshotSlices", "SetLowestDisplayFreq" };

	static Object Native(Object o, String sName, String sDesc, Object[] a)
	{
		if (Arrays.asList(LOGGED).contains(sName))
			Out("native called: " + sName + Arrays.toString(a));
		Obj c = o == null ? m_cGlobal : Get(o);
		switch (sName)
		{
			// logging
			case "Log": case "LogLine": case "LogD": case "LogDL": case "LogR":
				Out(String.valueOf(a[0]).replaceAll("\n$", ""));
				return null;
			case "CrashLog": case "CrashLogError":
				Err(String.valueOf(a[0]));
				return null;
			case "ExitGame":
				m_bExit = true;
				return null;
			case "LoadModule":
				Out("scene missing: " + a[0]);
				return null;

			// objects
			case "CreateObject":
				return a[0] instanceof String ? CreateObject(o, (String)a[0]) : null;
			case "delete":
				Delete(o);
				return null;
			case "GetUniqueID":
				return c.nId;
			case "SetName":
				c.sName = a[0] == null ? "" : (String)a[0];
				return null;
			case "GetName":
				return c.sName;
			case "GetModule":
				return c.cModule;
			case "GetObjectByName":
				for (Object x : new ArrayList<>(m_aAll))
					if (Live(x) && Get(x).sName.equals(a[0]))
						return x;
				return null;
			case "GetObjectsByName":
			{
				List<Object> aRes = new ArrayList<>();
				for (Object x : m_aAll)
					if (Live(x) && Get(x).sName.equals(a[0]) && Get(x).cModule == c.cModule)
						aRes.add(x);
				return aRes;
			}
			case "GetObjectsOfClass": case "GetObjectsFromClass": case "GetObjectsFromClassModule":
			{
				List<Object> aRes = new ArrayList<>();
				Class<?> cls = a[0] instanceof String ? Find((String)a[0]) : null;
				if (cls != null)
					for (Object x : m_aAll)
						if (Live(x) && (sName.equals("GetObjectsOfClass") ? x.getClass() == cls : cls.isInstance(x))
							&& (a.length < 2 || Get(x).cModule == a[1]))
							aRes.add(x);
				return aRes;
			}
			case "StateChanged":
				c.oState = a[0];
				return null;

			// modules
			case "Activate": case "Deactivate":
				if (Is(m_clsModule, o) && c.bActive != sName.equals("Activate"))
				{
					c.bActive = !c.bActive;
					Remove(m_aActive, o);
					if (c.bActive)
						m_aActive.add(o);
					Callback(o, "On" + sName);
				}
				return null;
			case "ActivateOnModule": case "ActivateOnModuleGridIndependent":
				c.bActiveOnModule = true;
				if (sName.endsWith("Independent"))
					c.tProps.put("GridIndependent", true);
				return null;
			case "DeactivateOnModule": case "DeactivateOnModuleAlways":
				c.bActiveOnModule = false;
				return null;
			case "IsActiveOnModule":
				return c.bActiveOnModule;
			case "AddControlObject":
				if (a[0] != null)
				{
					Obj x = Get(a[0]);
					x.bActiveOnModule = true;
					if (x.cModule == null)
						x.cModule = c.cModule;
				}
				return null;

			// timers and time
			case "CallMethodIn": case "CallMethodEvery":
			{
				String sMethod = MethodName(a[0]);
				float fDt = F(a[1]);
				float fFirst = a.length > 2 ? F(a[2]) : fDt;
				if (sMethod != null)
					AddTimer(o, sMethod, sName.equals("CallMethodIn") ? fDt : fFirst, sName.equals("CallMethodIn") ? -1 : fDt);
				return null;
			}
			case "RegisterCallMethod":
			{
				Integer n = m_tCallIds.get((String)a[0]);
				if (n == null)
					m_tCallIds.put((String)a[0], n = m_tCallIds.size() + 1);
				return n;
			}
			case "DisableCallMethod":
			{
				String sMethod = MethodName(a[0]);
				if (sMethod != null)
					Cancel(o, sMethod);
				return null;
			}
			case "DisableCallMethods":
				Cancel(o, null);
				return null;
			case "TimerStart": case "TimerStop":
				c.bClockRunning = sName.equals("TimerStart");
				return null;
			case "TimersDefaultFrozen":
				m_bTimersFrozen = (Boolean)a[0];
				return null;
			case "GetTime":
				return Clock(o).fClock;
			case "GetAbsoluteTime":
				return m_fAbsTime;

			// screen, fonts, sound, files
			case "GetScreenWidth":
				return m_nScreenW;
			case "GetScreenHeight":
				return m_nScreenH;
			case "SetResolution": case "SetScreenParams":
				m_nScreenW = (Integer)a[0];
				m_nScreenH = (Integer)a[1];
				return null;
			case "LoadFont":
				m_tFontHeights.put((String)a[0], (Integer)a[2]);
				return true;
			case "SetFont":
				c.sFont = (String)a[0];
				return true;
			case "AddView":
				return ++m_nNextView;
			case "AttachSound": case "AttachOneShotSound":
				return ++m_nNextSound;
			case "ParseFile":
			{
				ScriptNode cNode = a[0] == null ? null : Script.ParseFile(Paths.File((String)a[0]));
				return cNode == null ? null : Keyword(cNode, TypeOf(sDesc.substring(sDesc.indexOf(')') + 1)));
			}

			// input
			case "RegisterKeyRequest":
				if (!Has(m_aKeyReg, o))
					m_aKeyReg.add(o);
				return null;
			case "UnregisterKeyRequest":
				Remove(m_aKeyReg, o);
				return null;
			case "RegisterKeyRequestExclusive":
				Remove(m_aExclusive, o);
				m_aExclusive.add(o);
				return null;
			case "UnregisterKeyRequestExclusive":
				Remove(m_aExclusive, o);
				return null;
			case "ProcessMouse":
				c.bMouse = (Boolean)a[0];
				return null;
			case "ProcessingMouse":
				return c.bMouse;
			case "ProcessKb":
				c.bKb = (Boolean)a[0];
				return null;
			case "ProcessCapturedMouseMove":
				c.bCapMove = (Boolean)a[0];
				return null;
			case "CaptureMouse":
				m_oCapture = o;
				return null;
			case "ClearCaptureMouse":
				if (m_oCapture == o)
					m_oCapture = null;
				return null;
			case "GetMousePos":
				return NewVector(m_fMouseX, m_fMouseY, m_fMouseY);
			case "SetCursorPos":
			{
				float[] v = VecOf(a[0]);
				m_fMouseX = v[0];
				m_fMouseY = v[1];
				return null;
			}

			// sprites
			case "AddSprite":
			{
				Obj m = ModuleOf(o);
				if (m == null)
					m = m_cGlobal;
				if (a[0] != null && !Has(m.aSprites, a[0]))
				{
					m.aSprites.add(a[0]);
					if (Get(a[0]).cModule == null)
						Get(a[0]).cModule = m.oSelf;
				}
				return null;
			}
			case "RemoveSprite":
			{
				Obj m = ModuleOf(o);
				Remove((m == null ? m_cGlobal : m).aSprites, a[0]);
				return null;
			}
			case "AddChild":
				if (a[0] != null && a[0] != o)
				{
					Detach(a[0]);
					Get(a[0]).cParent = o;
					c.aChildren.add(a[0]);
					if (Get(a[0]).cModule == null)
						Get(a[0]).cModule = c.cModule;
				}
				return null;
			case "DetachFromParent":
				Detach(o);
				return null;
			case "SetPos":
			{
				float[] v = VecOf(a[0]);
				float[] p = AbsPos(c.cParent);
				c.fX = v[0] - p[0];
				c.fY = v[1] - p[1];
				return null;
			}
			case "SetRelativePos":
			{
				float[] v = VecOf(a[0]);
				c.fX = v[0];
				c.fY = v[1];
				return null;
			}
			case "GetPos":
			{
				float[] p = AbsPos(o);
				return NewVector(p[0], p[1], 0);
			}
			case "SetSize":
			{
				float[] v = VecOf(a[0]);
				c.fW = v[0];
				c.fH = v[1];
				return null;
			}
			case "GetSize":
				return NewVector(c.fW, c.fH, 0);
			case "Show": case "Hide":
				c.bVisible = sName.equals("Show");
				return null;
			case "IsVisible":
				return c.bVisible;
			case "SetAlpha":
				c.fAlpha = F(a[0]);
				return null;
			case "DisplayText":
				c.sText = a[0] == null ? "" : (String)a[0];
				return null;
			case "SetTextColor":
				c.aColor = new float[] { F(a[0]), F(a[1]), F(a[2]), a.length > 3 ? F(a[3]) : 1 };
				return null;
			case "MoveTop":
				c.nZ = ++m_nZ;
				return null;
			case "AddTexture":
			{
				String sFile = (String)a[0];
				Integer n = m_tTextures.get(sFile);
				if (n == null)
					m_tTextures.put(sFile, n = m_tTextures.size() + 1);
				return n;
			}
			case "SetTexture":
				if (m_tTextures.containsValue((Integer)a[0]))
				{
					c.nTexture = (Integer)a[0];
					return true;
				}
				return false;
			case "SetNoTexture":
				c.nTexture = 0;
				return null;
			case "ReleaseTexture":
				if (c.nTexture == (Integer)a[0])
					c.nTexture = 0;
				return null;
			case "SetBackground":
				c.sBackground = (String)a[0];
				return true;
			case "ReleaseBackground":
				c.sBackground = null;
				return null;
			case "GetTextExtent":
			{
				float h = FontHeight(c);
				String s = a[0] == null ? "" : (String)a[0];
				return NewVector(0.55f * h * s.length(), h, 0);
			}
			case "GetTextBreakings":
				return Breakings(c, (String)a[0], F(a[1]));
			case "PlayAVI":
				if (FindMethod(o.getClass(), null, "OnMovieFinished", NONE) != null)
					AddTimer(o, "OnMovieFinished", 0, -1);
				return null;
			case "StopAVI":
				Cancel(o, "OnMovieFinished");
				return null;
			case "CallOnButton": case "CallOnButtonHighlight": case "CallOnButtonDoubleClick": case "CallOnButtonRB":
				Callback(o, sName.substring(4), new Class<?>[] { TypeOf(ParamDescs(sDesc).get(0)) }, a[0]);
				return null;
			default:
				return Generic(c, o, sName, sDesc, a);
		}
	}

	// ---------------------------------------------------------------- plain defaults

	static Object Generic(Obj c, Object o, String sName, String sDesc, Object[] a)
	{
		boolean bShared = !Is(m_clsSprite, o);
		int nSet = sName.indexOf("Set");
		if (nSet >= 0 && a.length > 0)
		{
			String sKey = sName.substring(0, nSet) + sName.substring(nSet + 3);
			Object v = a.length == 1 ? Copy(a[0]) : Arrays.stream(a).map(Dispatcher::Copy).toArray();
			c.tProps.put(sKey, v);
			if (a.length >= 2)
				c.tProps.put(sKey + "|" + a[0], Copy(a[a.length - 1]));
			return true;
		}
		String sKey = null;
		int nGet = sName.indexOf("Get");
		if (nGet >= 0)
			sKey = sName.substring(0, nGet) + sName.substring(nGet + 3);
		else if (sName.startsWith("Is"))
			sKey = sName.substring(2);
		if (sKey == null)
			return null;
		Object v = null;
		if (a.length > 0)
			v = Lookup(c, sKey + "|" + a[0], bShared);
		if (v == null)
			v = Lookup(c, sKey, bShared);
		if (v instanceof float[])
			v = ((float[])v).clone();
		return v;
	}

	static Object Lookup(Obj c, String sKey, boolean bShared)
	{
		Object v = c.tProps.get(sKey);
		if (v == null && bShared)
			v = m_cGlobal.tProps.get(sKey);
		return v;
	}

	static boolean Has(List<Object> a, Object o)
	{
		for (Object x : a)
			if (x == o)
				return true;
		return false;
	}

	static void Remove(List<Object> a, Object o)
	{
		a.removeIf(x -> x == o);
	}

	// ---------------------------------------------------------------- objects

	static Object CreateObject(Object oFrom, String sClass)
	{
		Class<?> cls = Find(sClass);
		if (cls == null || m_clsGameObject == null || !m_clsGameObject.isAssignableFrom(cls))
		{
			Out("CreateObject: no game object class " + sClass);
			return null;
		}
		Object o;
		try
		{
			Constructor<?> k = cls.getDeclaredConstructor();
			k.setAccessible(true);
			o = k.newInstance();
		}
		catch (InvocationTargetException e)
		{
			Err("engine stand-in: exception constructing " + sClass, e.getCause());
			return null;
		}
		catch (Throwable t)
		{
			Err("engine stand-in: cannot construct " + sClass, t);
			return null;
		}
		Obj c = Get(o);
		if (!Is(m_clsModule, o))
			c.cModule = Get(oFrom).cModule;
		Callback(o, "OnCreate");
		return o;
	}

	static void Delete(Object o)
	{
		Obj c = Get(o);
		if (c.bDead || c.bDestroyed)
			return;
		c.bDestroyed = true;
		Callback(o, "OnDestroy");
		if (Is(m_clsModule, o))
		{
			for (Object x : new ArrayList<>(m_aAll))
			{
				Obj cx = Get(x);
				if (x != o && cx.cModule == o && !cx.bDestroyed && !cx.bDead)
				{
					cx.bDestroyed = true;
					Callback(x, "OnDestroy");
					Kill(x);
				}
			}
		}
		Kill(o);
	}

	static void Kill(Object o)
	{
		Obj c = Get(o);
		c.bDead = true;
		Cancel(o, null);
		Remove(m_aKeyReg, o);
		Remove(m_aExclusive, o);
		if (m_oCapture == o)
			m_oCapture = null;
		Detach(o);
		Remove(m_cGlobal.aSprites, o);
		for (Object x : m_aAll)
			Remove(Get(x).aSprites, o);
		Remove(m_aActive, o);
		Remove(m_aAll, o);
	}

	static void Detach(Object o)
	{
		Obj c = Get(o);
		if (c.cParent != null)
			Remove(Get(c.cParent).aChildren, o);
		c.cParent = null;
	}

	static float[] AbsPos(Object o)
	{
		float[] p = { 0, 0 };
		for (Object x = o; x != null; x = Get(x).cParent)
		{
			p[0] += Get(x).fX;
			p[1] += Get(x).fY;
		}
		return p;
	}

	static boolean Visible(Object o)
	{
		for (Object x = o; x != null; x = Get(x).cParent)
			if (!Get(x).bVisible || Get(x).bDead)
				return false;
		return true;
	}

	static float FontHeight(Obj c)
	{
		Integer h = c.sFont == null ? null : m_tFontHeights.get(c.sFont);
		return h == null || h <= 0 ? 12 : h;
	}

	static int[] Breakings(Obj c, String sText, float fWidth)
	{
		if (sText == null)
			return new int[0];
		float fChar = 0.55f * FontHeight(c);
		List<Integer> a = new ArrayList<>();
		float fLine = 0;
		int nPos = 0;
		java.util.StringTokenizer cTok = new java.util.StringTokenizer(sText, " ", true);
		while (cTok.hasMoreTokens())
		{
			String s = cTok.nextToken();
			float w = fChar * s.length();
			if (fLine + w > fWidth && fLine > 0)
			{
				a.add(nPos);
				fLine = 0;
			}
			if (fLine > 0 || !s.equals(" "))
			{
				nPos += s.length();
				fLine += w;
			}
		}
		return a.stream().mapToInt(Integer::intValue).toArray();
	}

	// ---------------------------------------------------------------- script keywords (ParseKeyword and other non-GameObject natives)

	static Object Keyword(ScriptNode cNode, Class<?> cls)
	{
		if (cNode == null || cls == null)
			return null;
		Object o = m_tKeywordObjs.get(cNode);
		if (o != null)
			return o;
		o = NewPlain(cls);
		if (o != null)
		{
			m_tKeywords.put(o, cNode);
			m_tKeywordObjs.put(cNode, o);
		}
		return o;
	}

	static Object NewPlain(Class<?> cls)
	{
		try
		{
			Constructor<?> k = cls.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		}
		catch (Throwable t)
		{
			Err("engine stand-in: cannot construct " + cls.getName(), t);
			return null;
		}
	}

	static Object Other(Object o, Class<?> clsOwner, String sName, String sDesc, Object[] a)
	{
		ScriptNode cNode = o == null ? null : m_tKeywords.get(o);
		if (cNode != null)
		{
			String sParam = a.length > 0 && a[0] instanceof Integer && (Integer)a[0] >= 0 && (Integer)a[0] < cNode.aParams.size() ? cNode.aParams.get((Integer)a[0]) : null;
			switch (sName)
			{
				case "Equals":
					return cNode.sName != null && cNode.sName.equalsIgnoreCase((String)a[0]);
				case "GetChild":
					return Keyword(cNode.cChild, o.getClass());
				case "GetNext":
					return Keyword(cNode.cNext, o.getClass());
				case "GetSParam":
					return sParam;
				case "GetSParamLocalized":
					return sParam != null && sParam.length() > 1 && sParam.startsWith("&") && sParam.endsWith("&") ? TextTable.Get(sParam) : sParam;
				case "GetIParam":
					try
					{
						return sParam == null ? 0 : (int)Float.parseFloat(sParam);
					}
					catch (NumberFormatException e)
					{
						return 0;
					}
				case "GetFParam":
					try
					{
						return sParam == null ? 0f : Float.parseFloat(sParam);
					}
					catch (NumberFormatException e)
					{
						return 0f;
					}
				case "delete":
					return null;
				default:
					break;
			}
		}
		return Generic(Get(o), o, sName, sDesc, a);
	}

	// ---------------------------------------------------------------- timers

	static String MethodName(Object oKey)
	{
		if (oKey instanceof String)
			return (String)oKey;
		if (oKey instanceof Integer)
			for (Map.Entry<String, Integer> e : m_tCallIds.entrySet())
				if (e.getValue().equals(oKey))
					return e.getKey();
		return null;
	}

	static void AddTimer(Object o, String sMethod, float fIn, float fPeriod)
	{
		Timer t = new Timer();
		t.oTarget = o;
		t.sMethod = sMethod;
		t.fDue = Clock(o).fClock + Math.max(fIn, 0);
		t.fPeriod = fPeriod;
		t.nSeq = ++m_nSeq;
		m_aTimers.add(t);
	}

	/** Removes the object's timers of sMethod (all of them when null) and marks them dead, so none fires later in this frame. */
	static void Cancel(Object o, String sMethod)
	{
		for (Timer t : m_aTimers)
			if (t.oTarget == o && (sMethod == null || t.sMethod.equals(sMethod)))
				t.bDead = true;
		m_aTimers.removeIf(t -> t.bDead);
	}

	static void FireTimers()
	{
		List<Timer> aDue = new ArrayList<>();
		for (Timer t : m_aTimers)
		{
			Obj cClock = Clock(t.oTarget);
			if (cClock.bClockRunning && t.fDue <= cClock.fClock + 1e-4f)
				aDue.add(t);
		}
		aDue.sort((x, y) -> x.fDue != y.fDue ? Float.compare(x.fDue, y.fDue) : Long.compare(x.nSeq, y.nSeq));
		for (Timer t : aDue)
		{
			if (t.bDead || !Live(t.oTarget))
				continue;
			if (t.fPeriod < 0)
			{
				t.bDead = true;
				m_aTimers.remove(t);
			}
			else
				t.fDue += Math.max(t.fPeriod, DT / 2);
			// routed like every callback: to the current state when its class declares the method
			if (!Callback(t.oTarget, t.sMethod))
			{
				Out("engine stand-in: timer method " + t.oTarget.getClass().getName() + "." + t.sMethod + "() not found, dropped");
				t.bDead = true;
				m_aTimers.remove(t);
			}
		}
	}

	// ---------------------------------------------------------------- the frame

	static Object m_oGame;

	public static void Frame()
	{
		List<Event> aEvents = new ArrayList<>(m_aEvents);
		m_aEvents.clear();
		for (Event e : aEvents)
			Deliver(e);
		m_fAbsTime += DT;
		if (m_cGlobal.bClockRunning)
			m_cGlobal.fClock += DT;
		for (Object x : new ArrayList<>(m_aAll))
		{
			Obj c = Get(x);
			if (Is(m_clsModule, x) && c.bClockRunning && !c.bDead)
				c.fClock += DT;
		}
		FireTimers();
		List<Object> aSet = new ArrayList<>();
		if (m_oGame != null)
			aSet.add(m_oGame);
		for (Object m : new ArrayList<>(m_aActive))
		{
			aSet.add(m);
			for (Object x : m_aAll)
			{
				Obj c = Get(x);
				if (c.cModule == m && x != m && c.bActiveOnModule && !Is(m_clsSprite, x) && !Is(m_clsModule, x))
					aSet.add(x);
			}
			for (Object s : Tree(Get(m).aSprites, false))
				aSet.add(s);
		}
		for (Object s : Tree(m_cGlobal.aSprites, false))
			aSet.add(s);
		for (Object x : aSet)
			if (Live(x))
				Callback(x, "OnFrame");
		for (Object x : aSet)
			if (Live(x))
				Callback(x, "OnPostUpdate");
	}

	/** The visible sprites of the given roots in drawing order (bottom first), children after their parent. */
	static List<Object> Tree(List<Object> aRoots, boolean bAll)
	{
		List<Object> aRes = new ArrayList<>();
		Walk(aRoots, aRes, bAll);
		return aRes;
	}

	static void Walk(List<Object> aList, List<Object> aRes, boolean bAll)
	{
		List<Object> a = new ArrayList<>(aList);
		a.sort((x, y) -> Get(x).nZ != Get(y).nZ ? Long.compare(Get(x).nZ, Get(y).nZ) : Integer.compare(Get(x).nId, Get(y).nId));
		for (Object s : a)
		{
			Obj c = Get(s);
			if (c.bDead || (!c.bVisible && !bAll) || Has(aRes, s))
				continue;
			aRes.add(s);
			Walk(c.aChildren, aRes, bAll);
		}
	}

	/** Every visible sprite of the active modules, bottom first. */
	public static List<Object> DrawList()
	{
		List<Object> aRes = new ArrayList<>();
		for (Object m : m_aActive)
			aRes.addAll(Tree(Get(m).aSprites, false));
		aRes.addAll(Tree(m_cGlobal.aSprites, false));
		return aRes;
	}

	// ---------------------------------------------------------------- input

	public static void QueueKey(int nCode, boolean bDown, char cAscii)
	{
		Event e = new Event();
		e.nKind = 0;
		e.nCode = nCode;
		e.bDown = bDown;
		e.cAscii = cAscii;
		m_aEvents.add(e);
	}

	public static void QueueMove(float x, float y)
	{
		Event e = new Event();
		e.nKind = 1;
		e.fX = x;
		e.fY = y;
		m_aEvents.add(e);
	}

	/** nButton 0 left, 1 right. */
	public static void QueueButton(int nButton, boolean bDown)
	{
		Event e = new Event();
		e.nKind = 2;
		e.nCode = nButton;
		e.bDown = bDown;
		m_aEvents.add(e);
	}

	static void Deliver(Event e)
	{
		if (e.nKind == 0)
		{
			List<Object> aTo = new ArrayList<>();
			Object oEx = null;
			for (Object x : m_aExclusive)
				if (Live(x))
					oEx = x;
			if (oEx != null)
				aTo.add(oEx);
			else
			{
				for (Object x : m_aKeyReg)
				{
					Obj m = ModuleOf(x);
					if ((m == null || m.bActive) && (!Is(m_clsSprite, x) || Visible(x)))
						aTo.add(x);
				}
				for (Object s : DrawList())
					if (Get(s).bKb && !Has(aTo, s))
						aTo.add(s);
			}
			for (Object x : aTo)
				if (Live(x))
					Callback(x, "OnInputKey", new Class<?>[] { int.class, boolean.class, char.class }, e.nCode, e.bDown, e.cAscii);
			return;
		}
		List<Object> aSprites = DrawList();
		java.util.Collections.reverse(aSprites);
		List<Object> aMouse = new ArrayList<>();
		for (Object s : aSprites)
			if (Get(s).bMouse)
				aMouse.add(s);
		if (e.nKind == 1)
		{
			m_fMouseX = e.fX;
			m_fMouseY = e.fY;
			List<Object> aDone = new ArrayList<>();
			for (Object s : aMouse)
			{
				if (!Live(s))
					continue;
				Obj c = Get(s);
				boolean bIn = Inside(s, e.fX, e.fY);
				if (bIn && !c.bInside)
					Callback(s, "OnMouseEnter", FF, e.fX, e.fY);
				else if (!bIn && c.bInside)
					Callback(s, "OnMouseLeave", FF, e.fX, e.fY);
				c.bInside = bIn;
				if (bIn && Live(s))
				{
					Callback(s, "OnMouseMove", new Class<?>[] { float.class, float.class, int.class }, e.fX, e.fY, m_nButtons);
					aDone.add(s);
				}
			}
			for (Object s : aSprites)
				if (Get(s).bCapMove && !Has(aDone, s) && Live(s))
					Callback(s, "OnMouseMove", new Class<?>[] { float.class, float.class, int.class }, e.fX, e.fY, m_nButtons);
			return;
		}
		float x = m_fMouseX, y = m_fMouseY;
		if (e.bDown)
			m_nButtons |= 1 << e.nCode;
		else
			m_nButtons &= ~(1 << e.nCode);
		String sCall = "On" + (e.nCode == 0 ? "LB" : "RB") + (e.bDown ? "Down" : "Up");
		Object oCap = m_oCapture;
		if (oCap != null && Live(oCap) && !Inside(oCap, x, y))
			Callback(oCap, sCall + "Out", FF, x, y);
		for (Object s : aMouse)
			if (Live(s) && Inside(s, x, y))
				Callback(s, sCall, FF, x, y);
	}

	static boolean Inside(Object s, float x, float y)
	{
		Obj c = Get(s);
		float[] p = AbsPos(s);
		return x >= p[0] && y >= p[1] && x < p[0] + c.fW && y < p[1] + c.fH;
	}
}
