/**
 * klasa z roznymi przydatnymi rzeczami
 */
public class Tools
{

//debug info, LaserPointer ..
//---------------------------------------------------------------------------------------------------------------------------------

	/**
	 * sprite do wyswietlania informacji dla uzytkownika
	 */
	static Sprite g_cInfoSprite = null;
	static Module g_cInfoSpriteModule = null;
	static final int _INFO_POS_TOP = ESpriteText.VERT_TOP | ESpriteText.HORIZ_MIDDLE;
	static final int _INFO_POS_BOTTOM = ESpriteText.VERT_BOTTOM | ESpriteText.HORIZ_MIDDLE;
	static final int _INFO_POS_CENTER = ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE;

	/**
	 * laser pointer
	 * @param nSize
	 * @param fRange
	 * @param bSingleBeam
	 * @return
	 */
	static LaserPointer CreateLaserPointer(Module cModule, String sColor,
		int nSize, float fRange, boolean bSingleBeam)
	{
		LaserPointer cLaser = CreateLaserPointer(cModule);
		cLaser.SetSize(nSize);
		cLaser.SetRange(fRange);
		cLaser.m_bSingleBeam = bSingleBeam;

		cLaser.m_sFXBeamName = sColor;
		return cLaser;
	}

	/**
	 * tworzy laser pointer z podanym kolorem wiazki
	 * @param sColor kolor
	 * @return
	 */
	static LaserPointer CreateLaserPointer(Module cModule, String sColor)
	{
		LaserPointer cLaser;
		cLaser = (LaserPointer)
			cModule.CreateObject("LaserPointer");
		cModule.AddControlObject(cLaser);
		cLaser.m_sFXBeamName = sColor;
		return cLaser;
	}

	static LaserPointer CreateLaserPointer(Module cModule)
	{
		LaserPointer cLaser;
		cLaser = (LaserPointer)
			cModule.CreateObject("LaserPointer");
		cModule.AddControlObject(cLaser);
		return cLaser;
	}

	/**
	 * domyslny krok przesuwania przy MovePointByKeys / MoveObjectByKeys
	 * */
	static float g_fDelta = 10.0f;

	static void MovePointByKeys(Vector vPos, int nKeyCode, float fDelta)
	{
		// Zero means the shared step g_fDelta is used. Three pairs of codes move along Y, X and Z.
		// Codes 80, 81 and 79 only change g_fDelta (reset to 1, times 10, times 0.1), which
		// affects later calls that pass 0, and 156 logs it. Example: from 10, code 81 gives 100,
		// then 79 twice gives about 1.
		if (fDelta == 0)
		{
			fDelta = g_fDelta;
		}
		switch (nKeyCode)
		{
			case 72:
				vPos.fY += fDelta;
				break;
			case 76:
				vPos.fY -= fDelta;
				break;
			case 75:
				vPos.fX -= fDelta;

				break;
			case 77:
				vPos.fX += fDelta;
				break;

			case 73:
				vPos.fZ += fDelta;
				break;
			case 71:
				vPos.fZ -= fDelta;
				break;
			case 80:
				g_fDelta = 1;
				break;
			case 81:
				g_fDelta *= 10;
				break;
			case 79:
				g_fDelta *= 0.1f;
				break;

				case 156:
					GameObject.CrashLog("Tools.g_fDelta " + g_fDelta + "\n");
					break;

		}
	}

	static void MoveObjectByKeys(ControlObject cObj, int nKeyCode, float fDelta)
	{
		Vector vNewPos = cObj.GetPosition();
		if (fDelta == 0)
		{
			fDelta = g_fDelta;
		}
		switch (nKeyCode)
		{
			case 72:
				vNewPos.fY += fDelta;
				break;
			case 76:
				vNewPos.fY -= fDelta;
				break;
			case 75:
				vNewPos.fX -= fDelta;

				break;
			case 77:
				vNewPos.fX += fDelta;
				break;

			case 73:
				vNewPos.fZ += fDelta;
				break;
			case 71:
				vNewPos.fZ -= fDelta;
				break;
			case 80:
				g_fDelta = 1;
				break;
			case 81:
				g_fDelta *= 10;
				break;
			case 79:
				g_fDelta *= 0.1f;
				break;

			case 156:
				GameObject.CrashLog("Tools.g_fDelta " + g_fDelta + "\n");
				break;

		}
		{
			// Written back for every key code, including codes that only change the step, so the
			// value edited above is always applied.
			cObj.SetPosition(vNewPos);
		}
	}

	static void ShowInfoTop(String sInfo, Module mod)
	{
		ShowInfo(sInfo, mod, _INFO_POS_TOP);
	}

	static void ShowInfoBottom(String sInfo, Module mod)
	{
		ShowInfo(sInfo, mod, _INFO_POS_BOTTOM);
	}

	/**
	 * info na srodku ekranu
	 * @param sInfo
	 * @param mod
	 */
	static void ShowInfoCenter(String sInfo, Module mod)
	{
		ShowInfo(sInfo, mod, _INFO_POS_CENTER);
	}

	/**
	 * One sprite is shared by all callers and modules. It is sized to the full screen and created
	 * in the first module passed in. The text position is set on every call; otherwise the
	 * previous caller's flags would remain.
	 */
	static void ShowInfo(String sInfo, Module mod, int nPosition)
	{
		if (mod == null)
			return;

		// Module.fonts is static, so fonts created here serve every module.
		if (Module.fonts == null)
		{
			CrashLogWarning("Tools.ShowInfo: w module brak fontow, tworze wlasne");
			Module.fonts = new Fonts();
			Module.fonts.Init(mod);
		}

		if (g_cInfoSprite == null)
		{

			g_cInfoSprite = (Sprite) mod.CreateObject(
				"Sprite");
			g_cInfoSprite.SetSize(new Vector(
				GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0));

			g_cInfoSprite.SetPos(new Vector());

			g_cInfoSprite.SetTextPosFlags(nPosition);
			mod.AddSprite(
				g_cInfoSprite);
			Tools.g_cInfoSpriteModule = mod;
			g_cInfoSprite.Show();
			g_cInfoSprite.MoveTop();

			g_cInfoSprite.SetFont("MSSansSerif12");
		}
		else
		{
			// When a different module calls, the same sprite is added to that module and recorded
			// as the owner.
			if (mod != g_cInfoSpriteModule)
			{
				mod.AddSprite(g_cInfoSprite);
				Tools.g_cInfoSpriteModule = mod;
			}

		}

		// Null text is shown as an empty string, replacing the previous message.
		if (sInfo == null)
			sInfo = "";

		g_cInfoSprite.SetTextPosFlags(nPosition);
		g_cInfoSprite.DisplayText(sInfo);
		g_cInfoSprite.MoveTop();
	}

//-------------------------------------------------------------

	static final String _HM_MESH_LIGHTBULB = "data/interface/zarowka.3da";
	static final String _HM_MESH_EXCLAMATION = "data/interface/wykrzyknik.3da";
	static final String _HM_MESH_FLAG = "data/interface/choragiewka.3da";
	static final String _HM_MESH_DOT = "data/interface/dot.3da";
	static final String _HM_MESH_CAMERA = "data/interface/Kamera.3da";
	static final String _HM_MESH_CUBE = "data/interface/KameraTarget.3da";
	static final String _HM_MESH_TUNE = "data/interface/Nutka.3DA";

	static final String _HM_TEX_RED = "data/interface/er_t_red.png";
	static final String _HM_TEX_BLUE = "data/interface/er_t_blue.png";
	static final String _HM_TEX_GREEN = "data/interface/ER_T_Green.png";
	static final String _HM_TEX_WHITE = "data/interface/ER_T_White.png";
	static final String _HM_TEX_YELLOW = "data/interface/ER_T_Yellow.png";

	/**
	 * These are parallel lists: the mesh at index i belongs to the owner at index i. Both are
	 * appended together, and nothing here removes entries.
	 */
	static java.util.Vector m_vHelperMeshes = new java.util.Vector();
	static java.util.Vector m_vHelperMeshesOwners = new java.util.Vector();

	/**
	 * tworzenie nad obiektem mesha zaleznego
	 * @param cObj
	 * @param sMeshName
	 * @return
	 */
	static MeshObject AddHelperMesh(ControlObject cObj, String sMeshName)
	{
		// A second mesh for the same owner only triggers a warning and is still added.
		// GetHelperMesh returns the first one found.
		if (m_vHelperMeshesOwners.contains(cObj))
			CrashLogWarning("Tools.AddHelperMesh: " + cObj + " ma juz helper mesha!");

		MeshObject cMesh;
		cMesh = (MeshObject) cObj.CreateObject("MeshObject");
		cMesh.LoadMesh(sMeshName);
		cObj.GetModule().AddControlObject(cMesh);
		cMesh.ClearFlag(1);
		cMesh.SetLighting(true);

		m_vHelperMeshes.addElement(cMesh);
		m_vHelperMeshesOwners.addElement(cObj);
		return cMesh;
	}

	/**
	 * pobiera helper mesha
	 * @param cObj
	 * @return MeshObject wskaznik na mesh (nie wolno usuwac pobranych wskaznikow !!!!)
	 */
	static MeshObject GetHelperMesh(ControlObject cObj)
	{
		MeshObject cRet = null;
		int nIndex = m_vHelperMeshesOwners.indexOf(cObj);
		if (nIndex != -1)
		{
			cRet = (MeshObject) m_vHelperMeshes.elementAt(nIndex);
		}

		return cRet;
	}

	/**
	 * zmiana tekstury helper mesha
	 * @param cObj obiekt dla ktorego mesh byl wczesniej tworzony przez AddHelperMesh
	 * @param sTex 
	 */
	static void SetHelperMeshTexture(ControlObject cObj, String sTex, MeshObject cHelperMesh)
	{
		MeshObject cMesh = null;

		// A mesh passed in explicitly wins over the owner lookup. With neither, nothing happens.
		if (cHelperMesh != null)
			cMesh = cHelperMesh;
		else
			cMesh = GetHelperMesh(cObj);

		if (cMesh != null)
		{
			cMesh.SetSkinElement(sTex, 0);
		}
	}

//-------------------------------------------------------------

	/**
	 * 
	 * @param obj
	 * @param sSounds
	 * @return duration or -1 on fail
	 */
	static float PlayRandomSound(GameObject obj, String[] sSounds)
	{
		if (sSounds != null)
		{
			// The index is the random value modulo the array length. A null entry returns -1
			// without playing anything.
			int rnd = GameObject.RandomInt(100);

			if (sSounds.length > 0)
			{
				rnd %= sSounds.length;
				if (sSounds[rnd] != null)
				{
					obj.PlaySound(sSounds[rnd]);
					return obj.GetWaveDuration(sSounds[rnd]);
				}
			}
		}

		return -1;
	}

	/**
	 * 
	 * @param obj
	 * @param sSounds
	 * @return result of PlayWave or -1 on fail */
	static int PlayRandomWave(GameObject obj, String[] sSounds)
	{
		if (sSounds != null)
		{
			// Picks an entry the same way as PlayRandomSound. A null entry returns -1.
			int rnd = GameObject.RandomInt(100);

			if (sSounds.length > 0)
			{
				rnd %= sSounds.length;
				if (sSounds[rnd] != null)
				{
					return obj.PlayWave(sSounds[rnd]);
				}
			}
		}
		return -1;
	}


	/**
	 * 
	 * @param obj
	 * @param sAnims
	 * @return nIndex or -1 on fail
	 */
	static int PlayRandomAnim(MeshObject obj, String[] sAnims)
	{
		if (sAnims != null)
		{
			int rnd = GameObject.RandomInt(100);

			if (sAnims.length > 0)
			{
				rnd %= sAnims.length;
				if (sAnims[rnd] != null)
				{
					return obj.PlayAnim(sAnims[rnd], 1);
				}
			}
		}

		return -1;
	}

	/**
	 * 
	 * @param fT wspolczynnik wygladzania
	 * @param fA
	 * @param fB
	 * @param fC
	 * @param fD
	 * @return wynik splajnu
	 */
	static float spline(float fT, float fA, float fB, float fC, float fD)
	{
		float fa, fb, fc;
		// These are Catmull-Rom coefficients: the curve passes through fB at fT=0 and through fC
		// at fT=1, while fA and fD only shape the slopes. Example: A=0, B=0, C=1, D=1 and fT=0.5
		// give 0.5.
		fa = 0.5f * (3.f * fB + fD - fA - 3.f * fC);
		fb = fA + 2.f * fC - 0.5f * (5.f * fB + fD);
		fc = 0.5f * (fC - fA);

		// wielomian 3-go stopnia
		return fT * (fT * (fT * fa + fb) + fc) + fB;
	}

	/**
	 * 
	 * @param x wspolczynnik wygladzania
	 * @param v0
	 * @param v1
	 * @param v2
	 * @param v3
	 * @return wynik splajnu
	 */
	static Vector spline(float x, Vector v0, Vector v1, Vector v2, Vector v3)
	{
		return new Vector(spline(x, v0.fX, v1.fX, v2.fX, v3.fX), spline(x, v0.fY, v1.fY, v2.fY, v3.fY), spline(x, v0.fZ, v1.fZ, v2.fZ, v3.fZ));
	}

	static int sign(float v)
	{
		// Returns 0 for 0 and also for NaN, because both comparisons are false with NaN.
		return (v > 0) ? 1 : ((v < 0) ? -1 : 0);
	}

	static float acos(float fCos)
	{
		// Clamping keeps Math.acos from returning NaN when rounding pushes a cosine just past plus
		// or minus 1.
		if (fCos < -1.0f) fCos = -1.0f;
		if (fCos > 1.0f) fCos = 1.0f;

		return (float) java.lang.Math.acos(fCos);
	}

//Interploation
//--------------------------------------------------------------------------------------------------

	/**
	 * Using a smooth step function for smoothly interpolating between a and
	 * b typically gives a better looking result than linear interpolation.
	 * However higher derivatives are still not continuous, so there are still
	 * noticeable "joints" between intervals.
	 */
	static float InterpSmoothstep(float a, float b, float x)
	{
// Scale, and clamp x to 0..1 range
		if (x < a) return 0;
		// When a equals b, one of the two early returns always fires, so the division below never
		// divides by zero. Example: the midpoint gives 0.5, and a quarter of the way gives
		// 0.15625.
		if (x >= b) return 1;
		x = (x - a) / (b - a);

		return x * x * (3 - 2 * x);
	}

	/**
	 * Linear interpolation. Interpolate between a and b based on x.
	 * 0.0f is returned if x < a.
	 * 1.0f is returned if x >= b.
	 * In between values are linearly interpolated.
	 */
	static float InterpLinear(float a, float b, float x)
	{
		if (x < a) return 0.0f;
		// The same early returns cover a equal to b. A quarter of the way gives 0.25.
		if (x >= b) return 1.0f;

		return (x - a) / (b - a);
	}

	static void CrashLogError(String sText)
	{
		sText = "[ERROR] " + sText + "\n";
		GameObject.CrashLog(sText);
	}

	static void CrashLogWarning(String sText)
	{
		sText = "[WARNING] " + sText + "\n";
		GameObject.CrashLog(sText);
	}

	/**
	 * These are 180/π and π/180.
	 */
	static final float RAD2DEG = 57.29578f;
	static final float DEG2RAD = 0.017453292f;

}
