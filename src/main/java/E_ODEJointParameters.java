public class E_ODEJointParameters
{
	/** low stop angle or position. Setting this to -dInfinity (the default
	 *  value) turns off the low stop.
	 *  for hinge2 joints this affects the first axis.
	 */
	static final int _PARAM_LO_STOP = 0;
	/** high stop angle or position. Setting this to dInfinity Setting this
	 *  to dInfinity (the default value) turns off the high stop.
	 *  for hinge2 joints this affects the first axis.
	 */
	static final int _PARAM_HI_STOP = 1;
	/** angular velocity to motor 1. */
	static final int  _PARAM_VEL = 2;
	/** maximum force/torque to motor 1. */
	static final int      _PARAM_FMAX = 3;
	static final int	_PARAM_FUDGE_FACTOR = 4;
	static final int	_PARAM_BOUNCE = 5;
	/** StopERP */
	static final int	_PARAM_STOP_ERP = 6;
	/** StopCFM */
	static final int	_PARAM_STOP_CFM = 7;
	/** SuspensionERP */
	static final int    _PARAM_SUSPENSION_ERP = 8;
	/** SuspensionCFM */
	static final int    _PARAM_SUSPENSION_CFM = 9;

	/* parameters for 2nd axis */
	static final int	_PARAM_LO_STOP2 = 0x100;
	/**
	 * Each axis block repeats the first-axis layout, offset by 0x100 per axis. The low byte
	 * selects the parameter and the high bits select the axis. For example, 0x105 is bounce on the
	 * second axis, and 0x209 is suspension CFM on the third, which is 0x200 plus 9.
	 */
	static final int	_PARAM_HI_STOP2 = 0x101;
	static final int	_PARAM_VEL2 = 0x102;
	static final int	_PARAM_FMAX2 = 0x103;
	static final int	_PARAM_FUDGE_FACTOR2 = 0x104;
	static final int	_PARAM_BOUNCE2 = 0x105;
	static final int	_PARAM_STOP_ERP2 = 0x106;
	static final int	_PARAM_STOP_CFM2 = 0x107;
	static final int	_PARAM_SUSPENSION_ERP2 = 0x108;
	static final int	_PARAM_SUSPENSION_CFM2 = 0x109;

	/* parameters for 3rd axis */
	static final int	_PARAM_LO_STOP3 = 0x200;
	/**
	 * The third-axis block starts at 0x200 and keeps the same low-byte order, so a new parameter
	 * must take the same low byte in all three blocks.
	 */
	static final int	_PARAM_HI_STOP3 = 0x201;
	static final int	_PARAM_VEL3 = 0x202;
	static final int	_PARAM_FMAX3 = 0x203;
	static final int	_PARAM_FUDGE_FACTOR3 = 0x204;
	static final int	_PARAM_BOUNCE3 = 0x205;
	static final int	_PARAM_STOP_ERP3 = 0x206;
	static final int	_PARAM_STOP_CFM3 = 0x207;
	static final int	_PARAM_SUSPENSION_ERP3 = 0x208;
	static final int	_PARAM_SUSPENSION_CFM3 = 0x209;

	/**
	 * Maps a parameter id to its constant name. Values that no case lists return the unknown-flag
	 * string.
	 */
	static String GetFlagName( int nFlag )
	{
		switch( nFlag )
		{
		case _PARAM_LO_STOP: return "_PARAM_LO_STOP";
		case _PARAM_HI_STOP: return "_PARAM_HI_STOP";
		case _PARAM_VEL: return "_PARAM_VEL";
		case _PARAM_FMAX: return "_PARAM_FMAX";
		case _PARAM_FUDGE_FACTOR: return "_PARAM_FUDGE_FACTOR";
		case _PARAM_BOUNCE: return "_PARAM_BOUNCE";
		case _PARAM_STOP_ERP: return "_PARAM_STOP_ERP";
		case _PARAM_STOP_CFM: return "_PARAM_STOP_CFM";
		case _PARAM_SUSPENSION_ERP: return "_PARAM_SUSPENSION_ERP";

		case _PARAM_SUSPENSION_CFM: return "_PARAM_SUSPENSION_CFM";
		case _PARAM_LO_STOP2: return "_PARAM_LO_STOP2";
		case _PARAM_HI_STOP2: return "_PARAM_HI_STOP2";
		case _PARAM_VEL2: return "_PARAM_VEL2";
		case _PARAM_FMAX2: return "_PARAM_FMAX2";
		case _PARAM_FUDGE_FACTOR2: return "_PARAM_FUDGE_FACTOR2";
		case _PARAM_BOUNCE2: return "_PARAM_BOUNCE2";
		case _PARAM_STOP_ERP2: return "_PARAM_STOP_ERP2";
		case _PARAM_STOP_CFM2: return "_PARAM_STOP_CFM2";

		case _PARAM_SUSPENSION_ERP2: return "_PARAM_SUSPENSION_ERP2";
		case _PARAM_SUSPENSION_CFM2: return "_PARAM_SUSPENSION_CFM2";
		case _PARAM_LO_STOP3: return "_PARAM_LO_STOP3";
		case _PARAM_HI_STOP3: return "_PARAM_HI_STOP3";
		case _PARAM_VEL3: return "_PARAM_VEL3";
		case _PARAM_FMAX3: return "_PARAM_FMAX3";
		case _PARAM_FUDGE_FACTOR3: return "_PARAM_FUDGE_FACTOR3";
		case _PARAM_BOUNCE3: return "_PARAM_BOUNCE3";
		case _PARAM_STOP_ERP3: return "_PARAM_STOP_ERP3";
		case _PARAM_STOP_CFM3: return "_PARAM_STOP_CFM3";

		case _PARAM_SUSPENSION_ERP3: return "_PARAM_SUSPENSION_ERP3";
		case _PARAM_SUSPENSION_CFM3: return "_PARAM_SUSPENSION_CFM3";
		}
		return "__UNKNOWN FLAG____";
	}
}
