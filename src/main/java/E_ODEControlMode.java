//control body mode for odePrim
public class E_ODEControlMode
{
		static final int _USER = 0; // don't correct
		static final int _CENTER_BODY = 1; // control by bodyCenter // for bodies
		static final int _CENTER_OF_MASS = 2; // control by massCenter // for bodies;
		
		static String GetFlagName( int nFlag )
		{
			// Two cases return directly and one assigns and breaks. All three give the constant's
			// name, and unmatched values keep this default.
			String sRet = "__UNKNOWN FLAG____";
			switch( nFlag )
			{
			case _USER: return "_USER";
			case _CENTER_BODY: return "_CENTER_BODY";
			case _CENTER_OF_MASS: sRet = "_CENTER_OF_MASS"; break;
			}
			return sRet;
		}
}
