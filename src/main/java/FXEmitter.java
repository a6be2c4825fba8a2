/**
 * Fires a named effect and/or a particle system at the object's position, oriented along its
 * forward vector. OnCreate must run first so METHOD_ExecuteFXs holds a registered call-method id.
 * Start then either runs ExecuteFXs once, when fUpdateInterval is negative (the default -1), or
 * schedules it every fUpdateInterval, and Stop cancels that schedule. m_bIsStarted is set true in
 * both cases and decides what ToggleStartStop does next.
 */
public class FXEmitter extends EditorRenderableObject implements iact_StartStop
{
	public void ToggleStartStop()
	{
		if (m_bIsStarted) {
			Stop();
		}
		else {
			Start();
		}
	}

	public String sFXName=null;
	public String sParticleSystemName=null;

	public float fUpdateInterval=-1;
	protected boolean m_bIsStarted=false;

	int METHOD_ExecuteFXs=0;

	FXEmitter()
	{
		iRenderType=0;
		EditorMeshName="data\\interface\\wykrzyknik.3da";
	}

	public void Stop()
	{
		DisableCallMethod(METHOD_ExecuteFXs);
		m_bIsStarted=false;
	}

	public boolean UpdateMatrixByData()
	{
		return false;
	}

	public boolean UpdateDataByMatrix()
	{
		return false;
	}

	protected void ExecuteFXs()
	{
		Vector vPos=GetPosition();
		Vector vUp=GetForwardVector();

		if (sFXName != null) {
			ExecuteFX(sFXName, vPos, vUp);
		}
		if (sParticleSystemName != null) {
			ExecuteParticleSystem(sParticleSystemName, vPos, vUp);
		}
	}

	public void OnCreate()
	{
		METHOD_ExecuteFXs = RegisterCallMethod("ExecuteFXs");
	}

	public void OnEditorObjectDel()
	{
	}

	public void OnEditorObjectAdd(ControlObject[] aSelectedObject)
	{
	}

	public void Start()
	{
		if ( fUpdateInterval < 0 ) {
			ExecuteFXs();
		}
		else {
			CallMethodEvery(METHOD_ExecuteFXs, fUpdateInterval);
		}
		m_bIsStarted=true;
	}
}
