/**
 * Names the two angular-motor mode codes, 0 and 1, and returns a fixed unknown label for any other
 * value.
 */
public class E_ODEAMotorMode
{
	static final int _AMOTOR_USER = 0;
	static final int _AMOTOR_EULER = 1;
	
	static String GetFlagName( int nFlag )
	{
		switch( nFlag )
		{
		case _AMOTOR_USER: return "_AMOTOR_USER";
		case _AMOTOR_EULER: return "_AMOTOR_EULER";
		}
		return "___UNKNOWN_MOTOR_MODE___";
	}
}
