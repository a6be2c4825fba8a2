//class Sensor
public abstract class Sensor extends EditorRenderableObject implements iact_EnableDisable
{
	public float   fCheckInterval = 0.1f;
	public float   fRadius  = 0.0f;
	public float   fRadius2 = 0.0f;
	public boolean bEnabled = true;
	
	public boolean IsEnabled(){ return bEnabled; }
	Sensor()
	{
		EditorMeshName = "data\\interface\\dot.3da" ;
		iRenderType    = 0    ;
	}
	public  void    Enable () { bEnabled = true;  }
	public  boolean UpdateMatrixByData(){return false;}
	public  boolean UpdateDataByMatrix(){return false;}
	public  void    Disable() { bEnabled = false; }
	void    Check  () {}

	public void OnCreate()
	{
		// Check runs every fCheckInterval seconds with a random first delay below one interval, so
		// different sensors do not all fire on the same frame.
		CallMethodEvery("Check", fCheckInterval, GameObject.RandomFloat(fCheckInterval));
		Vector vScale = GetScale();
		if (vScale == null)
		{
			fRadius  = 0.0f;
			fRadius2 = 0.0f;
		}
		else
		{
			// The radius is the larger of the X and Y scales times 100; e.g. a scale of (0.5, 0.3)
			// gives 50, and fRadius2 holds its square.
			if (vScale.fX > vScale.fY) fRadius = vScale.fX;
			else				fRadius = vScale.fY;
			fRadius *= 100.0f;
			fRadius2 = fRadius * fRadius;
		}
	}//public void OnCreate()
}//public abstract class Sensor
