/**
 * Defines the integer markers of a saved stream: version numbers for settings and save data, a
 * start/end pair around the save version, and start/stop pairs that frame each saved section.
 * MarkerName is the only method, and it turns a marker back into a label for messages, with a
 * fixed fallback for any value it does not list. The current-version constants are aliases of the
 * newest numbered version, so each shares its value with a numbered constant.
 */
public class EStreamMarker
{
// =========================================================================
//                             DEFINITIONS
// =========================================================================
	//version marker
	static final int _SETTINGS_VER_01	= 4441; //current version
	/**
	 * Settings version that came before the current 4441.
	 */
	static final int _SETTINGS_VER_OLD	= 4440;

	/**
	 * Holds the same value as _SETTINGS_VER_01, so code that uses this alias follows whichever
	 * version it is pointed at.
	 */
	static final int _SETTINGS_VER_CUR	= _SETTINGS_VER_01;

	//version marker
	static final int _SAVE_VERSION_01	= 3331; //current version
	/**
	 * Neither this 3330 nor the current 3331 has a case in MarkerName, so both return the unknown
	 * label.
	 */
	static final int _SAVE_VERSION_OLD	= 3330;

	//current save format
	static final int _SAVE_VERSION_CURRENT = _SAVE_VERSION_01;


	/**
	 * This pair, 3332 and 3333, sits just above the save versions and outside the 1200–1233
	 * section range, so it cannot collide with a section marker as a case label in MarkerName.
	 */
	static final int _SAVE_VERSION_START = 3332;
	static final int _SAVE_VERSION_END   = 3333;


	/**
	 * Section markers come in start/stop pairs with consecutive values, the start even and the
	 * stop odd, from 1200 to 1233. A new pair should continue at 1234. MarkerName switches on all
	 * of them, and Java rejects duplicate case labels, so every value must stay unique.
	 */
	static final int _SM_PLAYER_SAVE_START = 1200;
	static final int _SM_PLAYER_SAVE_END = 1201;

	static final int _SM_GAME_SAVE_START = 1202;
	static final int _SM_GAME_SAVE_END = 1203;

	static final int _SM_STADIUM_SAVE_START = 1204;
	static final int _SM_STADIUM_SAVE_END = 1205;

	static final int _PP_PROFILE_STORE_START = 1206;
	static final int _PP_PROFILE_STORE_STOP = 1207;

	static final int _PP_PROFILE_SAVE_START = 1208;
	static final int _PP_PROFILE_SAVE_STOP = 1209;

	static final int _I_ENGINE_SAVE_START					= 1210;
	static final int _I_ENGINE_SAVE_STOP					= 1211;
	static final int _I_CHASSIS_SAVE_START					= 1212;
	static final int _I_CHASSIS_SAVE_STOP					= 1213;
	static final int _I_FRONT_WHEEL_SAVE_START				= 1214;
	static final int _I_FRONT_WHEEL_SAVE_STOP				= 1215;
	static final int _I_REAR_WHEEL_SAVE_START				= 1216;
	static final int _I_REAR_WHEEL_SAVE_STOP				= 1217;
	static final int _I_ITEM_SAVE_START						= 1218;
	static final int _I_ITEM_SAVE_STOP						= 1219;
	static final int _I_MOTOR_ITEM_SAVE_START				= 1220;
	static final int _I_MOTOR_ITEM_SAVE_STOP				= 1221;
	static final int _I_MOTOR_ITEM_PARAMETER_SAVE_START		= 1222;
	static final int _I_MOTOR_ITEM_PARAMETER_SAVE_STOP		= 1223;
	static final int _I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_START = 1224;
	static final int _I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_STOP = 1225;
	static final int _I_REAR_TRANSMISSION_SAVE_START		= 1226;
	static final int _I_REAR_TRANSMISSION_SAVE_STOP			= 1227;
	static final int _I_INVENTORY_SAVE_START				= 1228;
	static final int _I_INVENTORY_SAVE_STOP					= 1229;
	static final int _I_MOTOR_CONFIG_SAVE_START				= 1230;
	static final int _I_MOTOR_CONFIG_SAVE_STOP				= 1231;
	static final int _KB_SETTINGS_SAVE_START				= 1232;
	static final int _KB_SETTINGS_SAVE_STOP					= 1233;


// =========================================================================
//                             STATIC MEMBERS
// =========================================================================
	static String MarkerName( int nMarker )
	{
		// Every path assigns this, including default, so Java accepts returning it without an
		// initial value.
		String ret;
		// The switch compiles only because every marker is a static final compile-time constant; a
		// marker that was not constant could not be a case label.
		switch( nMarker )
		{
		case _SM_PLAYER_SAVE_START:		ret = ""; break;
		case _SM_PLAYER_SAVE_END:		ret = ""; break;
		case _SM_GAME_SAVE_START:		ret = ""; break;
		case _SM_GAME_SAVE_END:			ret = ""; break;
		case _SM_STADIUM_SAVE_START:	ret = ""; break;
		case _SM_STADIUM_SAVE_END:		ret = ""; break;
		case _PP_PROFILE_STORE_START:	ret = ""; break;
		case _PP_PROFILE_STORE_STOP:	ret = ""; break;
		case _PP_PROFILE_SAVE_START:	ret = ""; break;
		case _PP_PROFILE_SAVE_STOP:		ret = ""; break;
		// From this case on, each marker returns its own constant name; for example, 1210 gives
		// "_I_ENGINE_SAVE_START".
		case _I_ENGINE_SAVE_START:	ret = "_I_ENGINE_SAVE_START"; break;
		case _I_ENGINE_SAVE_STOP:	ret = "_I_ENGINE_SAVE_STOP"; break;
		case _I_CHASSIS_SAVE_START:	ret = "_I_CHASSIS_SAVE_START"; break;
		case _I_CHASSIS_SAVE_STOP:	ret = "_I_CHASSIS_SAVE_STOP"; break;
		case _I_FRONT_WHEEL_SAVE_START:	ret = "_I_FRONT_WHEEL_SAVE_START"; break;
		case _I_FRONT_WHEEL_SAVE_STOP:	ret = "_I_FRONT_WHEEL_SAVE_STOP"; break;
		case _I_REAR_WHEEL_SAVE_START:	ret = "_I_REAR_WHEEL_SAVE_START"; break;
		case _I_REAR_WHEEL_SAVE_STOP:	ret = "_I_REAR_WHEEL_SAVE_STOP"; break;
		case _I_ITEM_SAVE_START:	ret = "_I_ITEM_SAVE_START"; break;
		case _I_ITEM_SAVE_STOP:	ret = "_I_ITEM_SAVE_STOP"; break;
		case _I_MOTOR_ITEM_SAVE_START:	ret = "_I_MOTOR_ITEM_SAVE_START"; break;
		case _I_MOTOR_ITEM_SAVE_STOP:	ret = "_I_MOTOR_ITEM_SAVE_STOP"; break;
		case _I_MOTOR_ITEM_PARAMETER_SAVE_START:	ret = "_I_MOTOR_ITEM_PARAMETER_SAVE_START"; break;
		case _I_MOTOR_ITEM_PARAMETER_SAVE_STOP:	ret = "_I_MOTOR_ITEM_PARAMETER_SAVE_STOP"; break;
		case _I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_START:	ret = "_I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_START"; break;
		case _I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_STOP:	ret = "_I_MOTOR_ITEM_TUNING_PARAMETER_SAVE_STOP"; break;
		case _I_REAR_TRANSMISSION_SAVE_START:	ret = "_I_REAR_TRANSMISSION_SAVE_START"; break;
		case _I_REAR_TRANSMISSION_SAVE_STOP:	ret = "_I_REAR_TRANSMISSION_SAVE_STOP"; break;
		case _I_INVENTORY_SAVE_START:	ret = "_I_INVENTORY_SAVE_START"; break;
		case _I_INVENTORY_SAVE_STOP:	ret = "_I_INVENTORY_SAVE_STOP"; break;
		case _I_MOTOR_CONFIG_SAVE_START:	ret = "_I_MOTOR_CONFIG_SAVE_START"; break;
		case _I_MOTOR_CONFIG_SAVE_STOP:	ret = "_I_MOTOR_CONFIG_SAVE_STOP"; break;
		case _KB_SETTINGS_SAVE_START:	ret = "_KB_SETTINGS_SAVE_START"; break;
		case _KB_SETTINGS_SAVE_STOP:	ret = "_KB_SETTINGS_SAVE_STOP"; break;
		// The version bracket gets a name too, even though 3332 and 3333 lie far from the section
		// range.
		case _SAVE_VERSION_START:	ret = "_SAVE_VERSION_START"; break;
		case _SAVE_VERSION_END:	ret = "_SAVE_VERSION_END"; break;
		// Any value without a case ends up here, for example 1234, 3331 or 4441.
		default: ret = "UNKNOWN!!!!!"; break;
		}
		return ret;
	}
}
