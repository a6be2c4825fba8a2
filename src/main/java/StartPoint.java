/**
 * An invisible mesh marker carrying a start number; OnCreate turns rendering off.
 */
public class StartPoint extends MeshObject
{
	public int	nNrStart;

	void OnCreate()
	{
		EnableRendering(false);
	}

	StartPoint()	{	MeshName="Data/Interface/dot.3da";	}


}
