/**
 * Mesh object holding effect elements, a name, an audience script path and events.
 */
public class FXObject extends MeshObject
{
	IFXElement[] m_tFXElements;

	void InitFXObject()
	{
	}

	String m_sName = null;

	static final String _AUDIENCE_FXS="Data/AudienceFX/audiencefx.scr";


	java.util.Vector m_cEventsList = new java.util.Vector();
}
