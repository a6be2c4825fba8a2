/**
 * Creates lightbulb-mesh objects in a Module and registers them as control objects. It places a
 * light at an offset from another object, replacing the height with the terrain height at the new
 * point plus _UNDER_GROUND_OFF. For example, an object at x 10, z 20 with forward (0,0,1) and a
 * distance of 5 puts the light at x 10, z 25, at height terrain(10,25)+50. A distance of zero or
 * less uses the offset vector unscaled.
 */
public class LightsSystem
{
	final static float _UNDER_GROUND_OFF	= 50.0f;
	
	static void SetPosUnderGround(MeshObject cLight, Vector vPos) {
		Vector vNewPos = new Vector(vPos);
		
		vNewPos.fY = cLight.TerrainHeight(vPos.fX, vPos.fZ) + _UNDER_GROUND_OFF;
		cLight.SetPosition(vNewPos);
	}
	
	static MeshObject CreateLight(Module cModule) {
		MeshObject cLight	= (MeshObject) cModule.CreateObject("MeshObject");
		
		cLight.MeshName		= Tools._HM_MESH_LIGHTBULB;
		cLight.LoadMesh();
		cModule.AddControlObject(cLight);
		
		return cLight;
	}
	
	static MeshObject CreateLight(Module cModule, Vector vStartPos) {
		MeshObject cLight	= CreateLight(cModule);
		cLight.SetPosition(vStartPos);
		return cLight;
	}
	
    static void SetPosVectorOff(MeshObject cObject, MeshObject cLight, Vector vVector, float fDist) {
    	
		Vector vDir = new Vector(vVector);
		
		if(fDist > 0.0f) {
	        vDir.Normalize();
	        vDir.Mul(fDist);
		}
		
		Vector vNewPos=cObject.GetPosition();
		vNewPos.Add(vDir);
		SetPosUnderGround(cLight, vNewPos);
    }
	
	static void SetPosForward(MeshObject cObject, MeshObject cLight, float fDist) {
		
        Vector vDir = cObject.GetForwardVector();
        SetPosVectorOff(cObject, cLight, vDir, fDist);
        
	}
}
