/**
 * Maps the simulation-mode codes 0 through 8 to their constant names, for use in logging or
 * display.
 */
public class EPhysics
{
	static final int _NONE = 0; //non simulation
	static final int _WALK = 1; //walk simulation
	static final int _4WHEEL = 2; //4 wheel simulation
	static final int _FLY = 3; //fly system
	static final int _FALL = 4; //fall down simulation
	static final int _GRAVITYWALK = 5;
	static final int _NEWFLY = 6;
	static final int _RIGIDBODY = 7;
	static final int _ODE = 8;

	static String GetFlagName( int nFlag )
	{
		// Any code outside 0–8 matches no case and returns this placeholder, so 9 or -1 both give
		// "__UNKNOWN FLAG____".
		String sRet = "__UNKNOWN FLAG____";
		switch( nFlag )
		{
		case _NONE:	sRet = "_NONE"; break;
		case _WALK:	sRet = "_WALK"; break;
		case _4WHEEL: sRet = "_4WHEEL"; break;
		case _FLY: sRet = "_FLY"; break;
		case _FALL: sRet = "_FALL"; break;
		case _GRAVITYWALK: sRet = "_GRAVITYWALK"; break;
		case _NEWFLY: sRet = "_NEWFLY"; break;
		case _RIGIDBODY: sRet = "_RIGIDBODY"; break;
		case _ODE: sRet = "_ODE"; break;
		}
		return sRet;
	}
}
