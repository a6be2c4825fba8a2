import java.io.IOException;

/**
 * One of the four control sets. m_Keys holds a key (PC set-1 scan code) per action: 0 accelerate,
 * 1 brake, 2 left, 3 right, 6 clutch, 7 turn back (look behind); 4 and 5 are unused (-1). A
 * joystick button is stored as 1000 * (joystick + 1) + button. m_Device is 0 for the keyboard and
 * 1 for the joystick m_JoyNumber.
 */
public class KbSettings
{
	/** Key names by scan code; codes without a name give "". */
	static String[] m_tKeyNames = new String[256];
	static
	{
		String sRow = "1234567890";
		for (int i = 0; i < 10; i++) m_tKeyNames[2 + i] = sRow.substring(i, i + 1);
		sRow = "QWERTYUIOP";
		for (int i = 0; i < 10; i++) m_tKeyNames[16 + i] = sRow.substring(i, i + 1);
		sRow = "ASDFGHJKL";
		for (int i = 0; i < 9; i++) m_tKeyNames[30 + i] = sRow.substring(i, i + 1);
		sRow = "ZXCVBNM";
		for (int i = 0; i < 7; i++) m_tKeyNames[44 + i] = sRow.substring(i, i + 1);
		for (int i = 0; i < 10; i++) m_tKeyNames[59 + i] = "F" + (i + 1);
		m_tKeyNames[1] = "Esc";
		m_tKeyNames[12] = "-";
		m_tKeyNames[13] = "=";
		m_tKeyNames[14] = "Backspace";
		m_tKeyNames[15] = "Tab";
		m_tKeyNames[26] = "[";
		m_tKeyNames[27] = "]";
		m_tKeyNames[28] = "Enter";
		m_tKeyNames[29] = "Left Ctrl";
		m_tKeyNames[39] = ";";
		m_tKeyNames[40] = "'";
		m_tKeyNames[41] = "`";
		m_tKeyNames[42] = "Left Shift";
		m_tKeyNames[43] = "\\";
		m_tKeyNames[51] = ",";
		m_tKeyNames[52] = ".";
		m_tKeyNames[53] = "/";
		m_tKeyNames[54] = "Right Shift";
		m_tKeyNames[55] = "Num *";
		m_tKeyNames[56] = "Left Alt";
		m_tKeyNames[57] = "Space";
		m_tKeyNames[58] = "Caps Lock";
		m_tKeyNames[69] = "Num Lock";
		m_tKeyNames[70] = "Scroll Lock";
		sRow = "789-456+1230.";
		for (int i = 0; i < 13; i++) m_tKeyNames[71 + i] = "Num " + sRow.substring(i, i + 1);
		m_tKeyNames[87] = "F11";
		m_tKeyNames[88] = "F12";
		m_tKeyNames[156] = "Num Enter";
		m_tKeyNames[157] = "Right Ctrl";
		m_tKeyNames[181] = "Num /";
		m_tKeyNames[184] = "Right Alt";
		m_tKeyNames[199] = "Home";
		m_tKeyNames[200] = "Up";
		m_tKeyNames[201] = "Page Up";
		m_tKeyNames[203] = "Left";
		m_tKeyNames[205] = "Right";
		m_tKeyNames[207] = "End";
		m_tKeyNames[208] = "Down";
		m_tKeyNames[209] = "Page Down";
		m_tKeyNames[210] = "Insert";
		m_tKeyNames[211] = "Delete";
	}

	/** Default keys per set, in m_Keys order. Set 0: arrows, Right Ctrl, Right Shift. */
	static final int[][] m_tDefaultKeys = {
		{ 200, 208, 203, 205, -1, -1, 157, 54 },	// Up Down Left Right, Right Ctrl, Right Shift
		{  17,  31,  30,  32, -1, -1,  16, 18 },	// W S A D, Q, E
		{  23,  37,  36,  38, -1, -1,  22, 24 },	// I K J L, U, O
		{  20,  34,  33,  35, -1, -1,  19, 21 }		// T G F H, R, Y
	};

	int[] m_Keys = new int[8];
	int m_Device = 0;
	int m_JoyNumber = 0;

	/** The set saved by RememberControlSet, null if none. */
	int[] m_RememberedKeys = null;
	int m_RememberedDevice = 0;
	int m_RememberedJoyNumber = 0;

	KbSettings(int nSet)
	{
		SetDefault(nSet);
	}

	/** The keyboard keys of set nSet; the device becomes the keyboard. */
	void SetDefault(int nSet)
	{
		for (int i = 0; i < m_Keys.length; i++)
			m_Keys[i] = m_tDefaultKeys[nSet][i];
		m_Device = 0;
		m_JoyNumber = 0;
	}

	/** Keeps the current keys and device, for RestoreControlSet. */
	void RememberControlSet(int nSet)
	{
		m_RememberedKeys = m_Keys.clone();
		m_RememberedDevice = m_Device;
		m_RememberedJoyNumber = m_JoyNumber;
	}

	/** Brings back the set kept by RememberControlSet; without one, the defaults of set nSet. */
	void RestoreControlSet(int nSet)
	{
		if (m_RememberedKeys == null)
		{
			SetDefault(nSet);
			return;
		}
		m_Keys = m_RememberedKeys.clone();
		m_Device = m_RememberedDevice;
		m_JoyNumber = m_RememberedJoyNumber;
	}

	int GetDevice() { return m_Device; }
	int GetAccelerate() { return m_Keys[0]; }
	int GetBrake() { return m_Keys[1]; }
	int GetLeft() { return m_Keys[2]; }
	int GetRight() { return m_Keys[3]; }
	int GetClutch() { return m_Keys[6]; }
	int GetTurnBack() { return m_Keys[7]; }

	/** 0 the keyboard, 1 a joystick (the callers append the joystick's number). */
	static String GetDeviceName(int nDevice)
	{
		switch (nDevice)
		{
			case 0: return "Keyboard";
			case 1: return "Joystick ";
		}
		return "";
	}

	/** The name of a key or joystick button as stored in m_Keys; "" for none or an unknown code. */
	static String GetKeyString(int nKey)
	{
		if (nKey >= 1000)
			return GetDeviceName(1) + (nKey / 1000 - 1) + " Button " + (nKey % 1000);
		if (nKey < 0 || nKey >= m_tKeyNames.length || m_tKeyNames[nKey] == null)
			return "";
		return m_tKeyNames[nKey];
	}

	/** Writes the set; Load reads it back in the same order. */
	void Save(Stream cStream) throws IOException
	{
		cStream.WriteMarker(EStreamMarker._KB_SETTINGS_SAVE_START);
		cStream.out.writeInt(m_Device);
		cStream.out.writeInt(m_JoyNumber);
		for (int i = 0; i < m_Keys.length; i++)
			cStream.out.writeInt(m_Keys[i]);
		cStream.WriteMarker(EStreamMarker._KB_SETTINGS_SAVE_STOP);
	}

	/** A wrong marker throws, so the caller falls back to the default settings. */
	void Load(Stream cStream) throws IOException
	{
		if (!cStream.ReadMarker(EStreamMarker._KB_SETTINGS_SAVE_START))
			throw new IOException("KbSettings::Load() - bad start marker");
		m_Device = cStream.in.readInt();
		m_JoyNumber = cStream.in.readInt();
		for (int i = 0; i < m_Keys.length; i++)
			m_Keys[i] = cStream.in.readInt();
		if (!cStream.ReadMarker(EStreamMarker._KB_SETTINGS_SAVE_STOP))
			throw new IOException("KbSettings::Load() - bad stop marker");
	}
}
