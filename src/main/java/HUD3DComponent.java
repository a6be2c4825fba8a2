/**
 * Drives the first-person handlebar mesh. OnCreate loads the mesh, places it at the origin, clears
 * three flags and disables rendering in all views. After that it only plays named clutch and
 * steering animations. StartSlide stores its side in bLeftSlide so that EndSlide plays the
 * matching return clip: true selects w_prawo_0, false selects w_lewo_0.
 */
public class HUD3DComponent extends MeshObject
{
	Vector m_vPosition = null;
	boolean bLeftSlide = false;
	String sSteerMeshElement = "Kier";
	
	String sClutchBip = "Bip01 L Clavicle";
	String sClutchMesh = "FPP_Kierownica_RaczkaR";
	String sPedalBip = "Bip01 R Clavicle";
	String sPedalMesh = "FPP_Kierownica_Sprzeglo";
	
	void ClutchPress()
	{
		// The same clip is played on the bone and on the mesh part, so the two move together.
		PlayAnim(sClutchBip, "sprzeglo_wciskanie", 1);		
		PlayAnim(sClutchMesh, "sprzeglo_wciskanie", 1);
	}
	
	void EndSlide()
	{
		if(bLeftSlide)
			PlayAnim(sSteerMeshElement, "w_prawo_0_powrot", 1);
		else
			PlayAnim(sSteerMeshElement, "w_lewo_0_powrot", 1);
	}
	
	void ClutchRelease()
	{
		PlayAnim(sClutchBip, "sprzeglo_puszczenie", 1);		
		PlayAnim(sClutchMesh, "sprzeglo_puszczenie", 1);
	}
	
	
	void UpdateMaterials(Character cChr)
	{		
		Character.SetSkin(this, null, cChr.m_cPlayer, null, 0);
	}
	
	
	void StartSlide(boolean bLeft)
	{
		bLeftSlide = bLeft;
		if(bLeftSlide)
			PlayAnim(sSteerMeshElement, "w_prawo_0", 1);
		else
			PlayAnim(sSteerMeshElement, "w_lewo_0", 1);
	}
	
	void ReloadMesh(String sMesh)
	{
		LoadMesh(sMesh);		
	}
	
	void OnCreate()
	{
		super.OnCreate();
		MeshName = "Data/Meshes/kierownica/Speedway_FPP_Kierownica.3DA";
		
		LoadMesh();
		m_vPosition = new Vector(0.0f, 0.0f, 0.0f);
		SetPosition(m_vPosition);
		
		ClearFlag(4);
		ClearFlag(2);
		ClearFlag(1);
		DisableRenderingAllViews();
	}
	
	void OnFrame()		
	{
	}
	
}
