/**
 * Models the rider of a speedway bike. It owns the bike (m_cBike), a race camera that follows the
 * bike, and, for human players, a HUD and a controller; it forwards replay, driving and camera
 * calls to these. Init numbers and registers the character, and SetMotor must then build the bike
 * and camera before any call that uses them. delete tears them down again. SetSkin applies the
 * player's material swaps to rider and bike, plus a stadium bike material picked by helmet color.
 * A movie motor can play a scripted sequence that switches to a loop when it ends.
 */
public class Character extends MeshCharacter
{
    boolean m_bAIMotor = true;

    final static int _HELMET_RED = 0;
    final static int _HELMET_BLUE = 1;
    final static int _HELMET_WHITE = 2;
    final static int _HELMET_YELLOW = 3;

    final static int _HELMET_LAST = 4;

    String sHelmetMaterial = "SGP_kask2_SP.mat";
    String sHelmetElement = "SGPkask1ZuzSiedzi";

    Player m_cPlayer = null;
    RaceCamera cPlayerCamera = null;

    int nView = 0;
    /**
     * Stays -1 until ChangeHelmet stores one of the four helmet constants; SetSkin clamps it when
     * picking a stadium material.
     */
    int m_nHelmetColor = -1;
	TrackParams cTrack = null;
    int m_nLastTrackIndex = -1;
	HUDManager m_cHUDManager = null;
    PlayerController m_cController = null;
    int m_nControlsSet = -1;

    static int m_nCharactersCount = 0;
    /**
     * This is static, so it holds the number given to the most recently initialized character and
     * is shared by all instances.
     */
    static int m_nNumber = 0;
    boolean m_bFallingState = false;

    MovieMotor cMMotor = null;

    void DeactivateCharacter()
    {
        m_cBike.SetActive(false);
    }

    void ChangeHelmet(String sNewMaterial, int nIndex)
    {
        // The current material name changes only if the swap succeeded, so later swaps look for
        // the material that is really on the element.
        if (ReplaceMaterialOnElement(sHelmetMaterial, sNewMaterial, sHelmetElement))
            sHelmetMaterial = sNewMaterial;

        // Only indexes 0 to 3 are stored; any other index keeps the previous color.
        switch (nIndex)
        {
            case _HELMET_RED:
                m_nHelmetColor = nIndex;
                break;
            case _HELMET_BLUE:
                m_nHelmetColor = nIndex;
                break;
            case _HELMET_WHITE:
                m_nHelmetColor = nIndex;
                break;
            case _HELMET_YELLOW:
                m_nHelmetColor = nIndex;
                break;
            default:
                break;
        }
    }

    public void ResetFallState()
    {
        super.ResetFallState();
    }


    void DestroyView()
    {
        if (nView != 0)
        {
            // The view is deactivated before removal, and clearing nView makes a second call do
            // nothing.
            GetModule().DeactivateView(nView);
            GetModule().RemoveView(nView);
            nView = 0;

        }
    }

    void SetSkin()
    {
		Stadium cStadium = SpeedwayGame.firstMenuModule.cGameInfo.GetCurrentStadium();
        SetSkin(this, GetMotor(), m_cPlayer, cStadium, m_nHelmetColor);
    }

    static void SetSkin(MeshObject cObjChr, MeshObject cObjMotor, Player pl, Stadium std, int nHelmet)
    {
        // pl must be non-null whenever either mesh is given, because its material lists are read.
        if (cObjChr != null)
            for (int nIndex = 0; nIndex < pl.cMaterialsListForPlayer.size(); nIndex++)
            {
                PlayerMaterial cMaterial = (PlayerMaterial)pl.cMaterialsListForPlayer.elementAt(nIndex);
                cObjChr.ReplaceMaterial(cMaterial.sOldMaterial, cMaterial.sNewMaterial);
            }

        if (cObjMotor != null)
            for (int nIndex = 0; nIndex < pl.cMaterialsListForMotors.size(); nIndex++)
            {
                PlayerMaterial cMaterial = (PlayerMaterial)pl.cMaterialsListForMotors.elementAt(nIndex);
                cObjMotor.ReplaceMaterial(cMaterial.sOldMaterial, cMaterial.sNewMaterial);
            }

        // stadium-specific motor material, picked by helmet color
        if (cObjMotor != null && std != null && std.cMaterialsListForMotors.size() > 0)
        {
            // A single stadium material serves everyone; otherwise the helmet index picks one,
            // clamped into range. With four materials, helmet 2 gives 2. With two materials,
            // helmet 3 gives 1. The unset helmet -1 gives 0.
            int nPos = std.cMaterialsListForMotors.size() == 1 ? 0 : nHelmet;
			
			if (nPos > std.cMaterialsListForMotors.size() - 1)
                nPos = std.cMaterialsListForMotors.size() - 1;
			
			if (nPos < 0)
				nPos = 0;			

            PlayerMaterial cMaterial = (PlayerMaterial)std.cMaterialsListForMotors.elementAt(nPos);
            cObjMotor.ReplaceMaterial(cMaterial.sOldMaterial, cMaterial.sNewMaterial);
        }
    }

    void GoAside()
    {
        GetMotor().GoAside();
    }

    void SetLastTrackIndex(int nIndex)
    {
        m_nLastTrackIndex = nIndex;
    }

    void RestartCharacterUpFwdPos()
    {
		Vector vDir = m_cBike.GetForwardVector();
        // Re-aligns the rider to the bike, using world up, the bike's forward direction and its
        // position.
        FromUpForwardPos(Vector.Up, vDir, m_cBike.GetPosition());
    }

    int GetRank()
    {
        // Player competitors and characters without a player always rank 0.
        if (m_cPlayer == null)
            return 0;

        if (this instanceof PlayerCompetitor)
            return 0;

        int nRank = m_cPlayer.m_nRank;
        // The rank is clamped into 0..nPlayersNumber-1: with 4 players, a stored rank of 7 becomes
        // 3 and -2 becomes 0.
        if (nRank < 0)
            nRank = 0;
        else if (nRank >= AIStrategyNew.nPlayersNumber)
            nRank = AIStrategyNew.nPlayersNumber - 1;

        return nRank;
    }

    public void ReplayStartPlay()
    {
        GetMotor().StartGlobalPlay();
    }

    boolean IsReplayPlay()
    {
        return GetMotor().IsGlobalPlay();
    }

    void StartSlide(boolean bLeft)
    {
        if (cPlayerCamera != null)
            cPlayerCamera.StartSlide(bLeft);
    }

    void SetMotor(Module cModule, String sMeshName)
    {
		

        // The bike is bound to this rider and given its mesh before anything else uses it.
        CreateMotor();
        m_cBike.InitPlayer(this);
        m_cBike.InitMesh(cModule, sMeshName);
        m_cBike.RegisterKeyRequest();

        cPlayerCamera = (RaceCamera)(CreateObject("RaceCamera"));

        m_cBike.AttachPlayer();


		// Needs cPlayerCamera, which is created just above.
		UpdateCameraTracking();


		// HUD and controller exist only for human players; an old controller is deleted first so
		// that repeated calls keep only one.
		if (m_cPlayer.bHuman)
		{
			m_cHUDManager = (HUDManager)(CreateObject("HUDManager"));

            if (m_cController != null)
                m_cController.delete();
            m_cController = (PlayerController)(CreateObject("PlayerController"));
		}


        // Runs last because it sets the coefficient on the bike created above.
        SetupLOD();
    }

    void ReplayStopStop()
    {
        GetMotor().StopGlobalPlay();
    }

    void SetPlayingScope(float fStartTime, float fStopTime)
    {
        GetMotor().SetBeginUserTime(fStartTime);
        GetMotor().SetEndUserTime(fStopTime);
    }

    void FromUpForwardPosCharacter(Vector vUP, Vector vDir, Vector vPos)
    {
        // Applies one frame to both the bike and the rider.
        m_cBike.FromUpForwardPos(vUP, vDir, vPos);
        FromUpForwardPos(vUP, vDir, vPos);
    }

    void ResetPlayingScopes()
    {
        GetMotor().ResetUserTimes();
    }

    void PlayMovieMotorDo()
    {
        cMMotor.PlaySeq("podjazd", this);
    }

    void ClutchPressed()
    {
        if (cPlayerCamera != null)
            cPlayerCamera.ClutchPressed();
    }

    void UpdateCameraTracking()
    {
        cPlayerCamera.SetObserved(m_cBike);
    }

    void SetRank(int nRank)
    {
        m_cPlayer.m_nRank = nRank;
    }

    void ReplayStartRecord()
    {
        GetMotor().StartGlobalRecord();
    }

    void ReplayStopRecord()
    {
        GetMotor().StopGlobalRecord();
    }

    boolean IsReplayRecord()
    {
        return GetMotor().IsGlobalRecord();
    }

    void StopRace()
    {
    }

    void StartRace()
    {
    }

    int GetTurnBackKey()
    {
        return m_cPlayer.GetTurnBackKey();
    }

    void ClutchReleased()
    {
        if (cPlayerCamera != null)
            cPlayerCamera.ClutchReleased();
    }

    void Reinit()
    {
        m_cBike.Reinit(GetModule());
    }

    void EndSlide()
    {
        if (cPlayerCamera != null)
            cPlayerCamera.EndSlide();
    }

    void MovieMotorEndSeq(String sSeqName)
    {
        // Whichever sequence ends, the movie motor continues with the "loop" sequence.
        cMMotor.PlaySeq("loop", this);
    }

    void ActivateCharacter()
    {
        // Re-enables the bike, then reinitializes it in the current module.
        m_cBike.SetActive(true);
        Reinit();
    }

    boolean CanCrash()
    {
        RaceMenager cRaceMan = ((SpeedwayModule) GetModule()).m_cReacMenager;

        int nPlayerIdx = cRaceMan.GetPlayerIndex(this);
        // Crashing is allowed only in a real race, for a listed player who is not ruled out,
        // before lap 4: lap 3 gives true, lap 4 gives false.
        return (nPlayerIdx != -1) &&
                !cRaceMan.IsPractice() &&
                !cRaceMan.cCurrentRace.bRuleOut[nPlayerIdx] &&
                cRaceMan.nPlayerLap[nPlayerIdx] < 4;
    }

    public void CreateMotor()
    {
        m_cBike = null;
    }

    void InitMovieMotor(ControlObject cReloc)
    {
        cMMotor = (MovieMotor)CreateObject("MovieMotor");
        cMMotor.InitMotor(this, cReloc);
    }

    void StopDriving()
    {
        GetMotor().StopDriving();
    }

    void PlayMovieMotor()
    {
        // Starts the scripted sequence through CallMethodIn, after a delay from
        // GameObject.RandomFloat(2.0f).
        if (cMMotor != null)
            CallMethodIn("PlayMovieMotorDo", GameObject.RandomFloat(2.0f));
    }

    void HideMovieMotor()
    {
        cMMotor.Hide();
    }

    int GetLastTrackIndex()
    {
        return m_nLastTrackIndex;
    }

    void SetupLOD()
    {
        // Rider and bike get separate level-of-detail factors from the LODManager singleton; the
        // bike is skipped when absent.
        float fLODCh = LODManager.cSingle.GetMotorCharacterSelectionFactor();
        float fLODMo = LODManager.cSingle.GetMotorSelectionFactor();

        SetLODCoeff(fLODCh);
        Motor cMotor = GetMotor();
        if (cMotor != null)
            cMotor.SetLODCoeff(fLODMo);
    }

    void OnCreate()
    {
        super.OnCreate();

        ClearFlag(256);
        ClearFlag(4096);
    }

    void Init(Module cModule, Player cPlayer)
    {
        // Pre-increment, so the first character gets 1.
        m_nNumber = ++m_nCharactersCount;
        m_cPlayer = cPlayer;

        InitMesh(null);

        cModule.AddControlObject(this);
    }

    public void delete()
    {
        // The rider is detached from the bike before the bike is deleted. The camera is deleted
        // with no null test, so SetMotor must have run.
        m_cBike.DetachChild(this);
        m_cBike.delete();
        m_cBike = null;

        if (nView != 0)
        {
            GetModule().RemoveView(nView);
            nView = 0;
        }

        cPlayerCamera.delete();
        cPlayerCamera = null;

        if (m_cHUDManager != null)
            m_cHUDManager.delete();
        m_cHUDManager = null;

        super.delete();
    }


    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {
        // Debug keys only: codes 20 and 21 act on key press, and 25 acts on both press and
        // release.
        if (!Get.InputDebug())
            return;

        switch (nKeyCode)
        {
            case 20:
                if (bKeyState)
                    StopDriving();
                break;
            case 21:
                if (bKeyState)
                    GoAside();
                break;
            case 25:
                StartRace();
                break;
        }
    }

    public void StartFallState()
    {
        super.StartFallState();
    }

    SelfControlMotor GetMotor()
    {
        return (SelfControlMotor)m_cBike;
    }

    public void OnDestroy()
    {
        // The movie motor and the controller are released here, not in delete.
        if (cMMotor != null)
            cMMotor.delete();
        cMMotor = null;

        m_cPlayer = null;
        cPlayerCamera = null;

        cTrack = null;
        m_cHUDManager = null;
        if (m_cController != null)
            m_cController.delete();
        m_cController = null;
        
                
        super.OnDestroy();
    }
}
