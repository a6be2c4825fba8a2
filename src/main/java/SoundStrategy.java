/**
 * Holds the sound settings as static fields and fills them from a parsed script. Load turns a file
 * name into a chain of keywords, and LoadStuff walks that chain, copying the parameters of each
 * recognised keyword into the matching fields. ShowParams writes every field to the debug output
 * so the loaded values can be checked. Fields keep their starting null or -1 for any keyword the
 * script does not contain, so those values mark settings that were never loaded.
 */
public class SoundStrategy extends DebugClass
{
	/**
	 * Each sound band is a group of three fields: a sound name, a minimum and a maximum, taken
	 * from one keyword's first three parameters.
	 */
	static String sSoundClutchLow=null;
	static float fSoundClutchLowMin=-1;
	static float fSoundClutchLowMax=-1;

	static String sSoundClutchMedium=null;
	static float fSoundClutchMediumMin=-1;
	static float fSoundClutchMediumMax=-1;

	static String sSoundClutchHigh=null;
	static float fSoundClutchHighMin=-1;
	static float fSoundClutchHighMax=-1;

	/**
	 * These single-value settings are each read from parameter 0 of the keyword with the same name
	 * minus the f prefix; they stay -1 when that keyword is absent.
	 */
	static float fMaxSpeedClutchLow=-1;
	static float fMaxSpeedClutchMedium=-1;


	static String		sSoundDriveLow=null;
	static float fSoundDriveLowMin=-1;
	static float fSoundDriveLowMax=-1;

	static String sSoundDriveMedium=null;
	static float fSoundDriveMediumMin=-1;
	static float fSoundDriveMediumMax=-1;

	static String		sSoundDriveHigh=null;
	static float fSoundDriveHighMin=-1;
	static float fSoundDriveHighMax=-1;


	static float fMaxSpeedDriveLow=-1;
	static float fMaxSpeedDriveMedium=-1;

	static float fThresholdSpeedForDrive=-1;


	/**
	 * Resolves the script to its root keyword and passes it to LoadStuff. The returns after each
	 * ASSERT_EXIT stop a null name or an unparsed file from reaching LoadStuff if the assert call
	 * comes back.
	 */
	static void Load(String sFileName)
	{
		if (sFileName == null)
		{
			GameObject.ASSERT_EXIT("SoundStrategy", "You haven't fixed a script file name !");
			return ;
		}
		ParseKeyword	pkRoot;
		pkRoot = GameObject.ParseFile(sFileName);
		if (pkRoot == null)
		{
			GameObject.ASSERT_EXIT("SoundStrategy", "No file !");
			return ;
		}
		GameObject.LogLine(" root !=null ");

		LoadStuff(pkRoot);
	}

	/**
	 * Builds one text block with a name-and-value line for every field, in declaration order, and
	 * sends it to DEBUG_GLOBAL in a single call. String concatenation prints unset values as null
	 * or -1.0.
	 */
	static void ShowParams(){
			String sText = " SOUND STRATEGY Show Params \n ";

			sText += "sSoundClutchLow " + sSoundClutchLow + "\n";
			sText += "fSoundClutchLowMin " + fSoundClutchLowMin + "\n";
			sText += "fSoundClutchLowMax " + fSoundClutchLowMax + "\n";

			sText += "sSoundClutchMedium " + sSoundClutchMedium + "\n";
			sText += "fSoundClutchMediumMin " + fSoundClutchMediumMin + "\n";
			sText += "fSoundClutchMediumMax " + fSoundClutchMediumMax + "\n";

			sText += "sSoundClutchHigh " + sSoundClutchHigh + "\n";
			sText += "fSoundClutchHighMin " + fSoundClutchHighMin + "\n";
			sText += "fSoundClutchHighMax " + fSoundClutchHighMax + "\n";

			sText += "fMaxSpeedClutchLow " + fMaxSpeedClutchLow + "\n";
			sText += "fMaxSpeedClutchMedium " + fMaxSpeedClutchMedium + "\n";

			sText += "sSoundDriveLow " + sSoundDriveLow + "\n";
			sText += "fSoundDriveLowMin " + fSoundDriveLowMin + "\n";
			sText += "fSoundDriveLowMax " + fSoundDriveLowMax + "\n";

			sText += "sSoundDriveMedium " + sSoundDriveMedium + "\n";
			sText += "fSoundDriveMediumMin " + fSoundDriveMediumMin + "\n";
			sText += "fSoundDriveMediumMax " + fSoundDriveMediumMax + "\n";

			sText += "sSoundDriveHigh " + sSoundDriveHigh + "\n";
			sText += "fSoundDriveHighMin " + fSoundDriveHighMin + "\n";
			sText += "fSoundDriveHighMax " + fSoundDriveHighMax + "\n";

			sText += "fMaxSpeedDriveLow " + fMaxSpeedDriveLow + "\n";
			sText += "fMaxSpeedDriveMedium " + fMaxSpeedDriveMedium + "\n";

			sText += "fThresholdSpeedForDrive " + fThresholdSpeedForDrive + "\n";


			GameObject.DEBUG_GLOBAL(sText);
	}

	/**
	 * Follows the keyword chain from pkKey until GetNext yields null. Each match is a separate if,
	 * not else-if, so every keyword is tested against all names. A keyword that appears twice
	 * overwrites the earlier values, and the last one in the chain wins. Names that match nothing
	 * are passed over.
	 */
	static void LoadStuff(ParseKeyword pkKey)
	{
		while(pkKey != null)
		{
			if (pkKey.Equals("SoundClutchLow"))
			{
				// Band keywords put the sound name at index 0, with the minimum at 1 and the
				// maximum at 2.
				sSoundClutchLow =pkKey.GetSParam(0);
				fSoundClutchLowMin =pkKey.GetFParam(1);
				fSoundClutchLowMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("SoundClutchMedium"))
			{
				sSoundClutchMedium =pkKey.GetSParam(0);
				fSoundClutchMediumMin =pkKey.GetFParam(1);
				fSoundClutchMediumMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("SoundClutchHigh"))
			{
				sSoundClutchHigh =pkKey.GetSParam(0);
				fSoundClutchHighMin =pkKey.GetFParam(1);
				fSoundClutchHighMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("MaxSpeedClutchLow"))
			{
				fMaxSpeedClutchLow =pkKey.GetFParam(0);
			}
			if (pkKey.Equals("MaxSpeedClutchMedium"))
			{
				fMaxSpeedClutchMedium =pkKey.GetFParam(0);
			}

			if (pkKey.Equals("SoundDriveLow"))
			{
				sSoundDriveLow =pkKey.GetSParam(0);
				fSoundDriveLowMin =pkKey.GetFParam(1);
				fSoundDriveLowMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("SoundDriveMedium"))
			{
				sSoundDriveMedium =pkKey.GetSParam(0);
				fSoundDriveMediumMin =pkKey.GetFParam(1);
				fSoundDriveMediumMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("SoundDriveHigh"))
			{
				sSoundDriveHigh =pkKey.GetSParam(0);
				fSoundDriveHighMin =pkKey.GetFParam(1);
				fSoundDriveHighMax =pkKey.GetFParam(2);
			}
			if (pkKey.Equals("MaxSpeedDriveLow"))
			{
				fMaxSpeedDriveLow =pkKey.GetFParam(0);
			}
			if (pkKey.Equals("MaxSpeedDriveMedium"))
			{
				fMaxSpeedDriveMedium =pkKey.GetFParam(0);
			}
			if (pkKey.Equals("ThresholdSpeedForDrive"))
			{
				fThresholdSpeedForDrive =pkKey.GetFParam(0);
			}



			// Advancing outside every match lets unrecognised keywords move the loop on as well.
			pkKey=pkKey.GetNext();
		}
	}
}
