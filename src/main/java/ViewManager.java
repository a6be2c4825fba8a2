/**
 * Manages the race screen's camera views through the current module from Get.Module(). The module
 * constructor sets up a full-screen free-camera default view whose id is kept in the module's
 * nIDView. CreatePlayerView hides that default view and gives each human player a split-screen
 * view sized from tfSizeAndPos. The replay methods lazily create one full-screen RaceCamera view,
 * hide the player and default views, and switch the camera state as targets change. View ids are
 * plain ints where 0 means "no view", so each remove resets its id to 0, letting later calls skip
 * it or rebuild it.
 */
public class ViewManager {
    SpeedwayModule cParent = null;
    int nViews = 0;
    /**
     * The replay view id, where 0 means none exists yet; CreateRepleyView adds it once and
     * DeleteRepleyView clears it.
     */
    private int nReplayView = 0;
    RaceCamera m_cReplayCamera = null;
    PlayerViewParameters[] tViewParameters = null;
    // per number of views: x, y, width, height of each view as screen fractions
    float tfSizeAndPos[][] = {
            { 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F },
            { 0.0F, 0.5F, 1.0F, 0.5F, 0.0F, 0.0F, 1.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F },
            { 0.0F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.0F, 0.0F, 1.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F },
            { 0.0F, 0.5F, 0.5F, 0.5F, 0.0F, 0.0F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.0F, 0.5F, 0.5F } };

    /**
     * Deactivates before removing and resets both fields, so a later CreateRepleyView builds a
     * fresh camera and view.
     */
    void DeleteRepleyView() {
        if (nReplayView != 0) {
            Get.Module().DeactivateView(nReplayView);
            Get.Module().RemoveView(nReplayView);
            nReplayView = 0;
        }
        if (m_cReplayCamera != null) {
            m_cReplayCamera.delete();
            m_cReplayCamera = null;
        }
    }

    ViewManager() {
    }

    /**
     * Builds the default view from the module's free camera at pixel screen size and stores its id
     * in cModule.nIDView, which DeactivateDefaultView and ActivateDefaultView later use.
     */
    ViewManager(SpeedwayModule cModule) {
        cModule.cFreeCamera = (FreeCamera) cModule.CreateObject("FreeCamera");
        cModule.nIDView = cModule.AddView(cModule.cFreeCamera, 0, 0, GameObject.GetScreenWidth(),
                GameObject.GetScreenHeight());
        cModule.ForceClearView(cModule.nIDView, true);
        cModule.ActivateView(cModule.nIDView);
    }

    int GetNumberOfViews() {
        return nViews;
    }

    void Destroy() {
        DeleteRepleyView();
        m_cReplayCamera = null;
    }

    void ChangeRepleyTargetTPP(Character cObserved) {
        if (m_cReplayCamera != null) {
            m_cReplayCamera.SetObserved(cObserved);
            m_cReplayCamera.SetState("NormalState");
        }
    }

    /**
     * The module's nView must be at least the number of human players, since nIndex counts humans
     * and indexes tViewParameters. Each human gets a view, an initialised HUD and camera tracking,
     * in table order. When there are two or more, each camera is then told its position among the
     * views and the total, e.g. three humans get 0, 1 and 2 of 3.
     */
    void CreatePlayerView() {
        nViews = Get.Module().nView;
        DeactivateDefaultView();
        CalculateViewsSizeAndPos(nViews);
        int nIndex = 0;
        for (int i = 0; i < Get.Module().m_cReacMenager.cPlayersTable.length; i++) {
            if (Get.Module().m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman) {
                if (i == 0) {
                    Get.Module().m_cReacMenager.cPlayersTable[i].nView = Get.Module()
                            .AddView(Get.Module().m_cReacMenager.cPlayersTable[i].cPlayerCamera,
                                    tViewParameters[nIndex].nPosX, tViewParameters[nIndex].nPosY,
                                    tViewParameters[nIndex].nWidth, tViewParameters[nIndex].nHeight);
                    Get.Module().ActivateView(Get.Module().m_cReacMenager.cPlayersTable[i].nView);
                    Get.Module().ForceClearView(Get.Module().m_cReacMenager.cPlayersTable[i].nView, true);
                } else {
                    Get.Module().m_cReacMenager.cPlayersTable[i].nView = Get.Module()
                            .AddView(Get.Module().m_cReacMenager.cPlayersTable[i].cPlayerCamera,
                                    tViewParameters[nIndex].nPosX, tViewParameters[nIndex].nPosY,
                                    tViewParameters[nIndex].nWidth, tViewParameters[nIndex].nHeight);
                    Get.Module().ActivateView(Get.Module().m_cReacMenager.cPlayersTable[i].nView);
                    Get.Module().ForceClearView(Get.Module().m_cReacMenager.cPlayersTable[i].nView, true);
                }
                Get.Module().m_cReacMenager.cPlayersTable[i].m_cHUDManager.InitHUD(
                        Get.Module().m_cReacMenager.cPlayersTable[i], Get.Module());
                Get.Module().m_cReacMenager.cPlayersTable[i].UpdateCameraTracking();
                Get.Module().m_cReacMenager.cPlayersTable[i].cPlayerCamera.SetDefaultMode();
                nIndex++;
            }
        }

        if (nIndex > 1) {
            int nViewNo = 0;
            for (int i = 0; i < Get.Module().m_cReacMenager.cPlayersTable.length; i++) {
                if (Get.Module().m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman) {
                    Get.Module().m_cReacMenager.cPlayersTable[i].cPlayerCamera.SetMultiplayerViewNo(nViewNo, nIndex);
                    nViewNo++;
                }
            }
        }
    }

    /**
     * Only human players with a view get their view and HUD deactivated. Views are kept, so
     * ActivateAllView can show them again.
     */
    void DeactivateAllView() {
        for (int i = 0; i < Get.Module().m_cReacMenager.cPlayersTable.length; i++) {
            if (Get.Module().m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman
                    && Get.Module().m_cReacMenager.cPlayersTable[i].nView != 0) {
                Get.Module();
                GameObject.LogLine("dekatywujemy widok gracza = " + i);
                Get.Module().DeactivateView(Get.Module().m_cReacMenager.cPlayersTable[i].nView);
                Get.Module().m_cReacMenager.cPlayersTable[i].m_cHUDManager.DeactivateAll();
            }
        }

    }

    /**
     * Lazily creates the replay camera and adds its full-screen view only once. It then activates
     * that view in ReplayState and hides all player views and the default view, so only the replay
     * shows.
     */
    void CreateRepleyView(Character cObserved) {
        if (m_cReplayCamera == null)
            m_cReplayCamera = (RaceCamera) Get.Module().CreateObject("RaceCamera");
        m_cReplayCamera.SetObserved(cObserved);
        if (nReplayView == 0) {
            Module module = Get.Module();
            RaceCamera racecamera = m_cReplayCamera;
            Get.Module();
            int i = GameObject.GetScreenWidth();
            Get.Module();
            nReplayView = module.AddView(racecamera, 0, 0, i, GameObject.GetScreenHeight());
        }
        Get.Module().ForceClearView(nReplayView, true);
        Get.Module().ActivateView(nReplayView);
        m_cReplayCamera.SetState("ReplayState");
        DeactivateAllView();
        DeactivateDefaultView();
    }

    /**
     * Moves the replay camera to the race manager's camera point before switching state, so the
     * shot starts from that fixed spot.
     */
    void ChangeRepleyFromCenter(Character cObserved) {
        if (m_cReplayCamera != null) {
            m_cReplayCamera.SetObserved(cObserved);
            m_cReplayCamera.SetPosition(Get.Module().m_cReacMenager.m_cCameraPoint.GetPosition());
            m_cReplayCamera.SetState("ReplayCenterState");
        }
    }

    void ChangeRepleyTarget(Character cObserved) {
        if (m_cReplayCamera != null) {
            m_cReplayCamera.SetObserved(cObserved);
            m_cReplayCamera.SetState("ReplayState");
        }
    }

    void DeactivateDefaultView() {
        Get.Module().DeactivateView(Get.Module().nIDView);
    }

    /**
     * Shows only human players taking part in the current race, together with their HUDs, and
     * hides the default view.
     */
    void ActivateAllView() {
        DeactivateDefaultView();
        for (int i = 0; i < Get.Module().m_cReacMenager.cPlayersTable.length; i++) {
            if (Get.Module().m_cReacMenager.cCurrentRace.IsPlayerRace(i)
                    && Get.Module().m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman) {
                Get.Module().ActivateView(Get.Module().m_cReacMenager.cPlayersTable[i].nView);
                Get.Module().m_cReacMenager.cPlayersTable[i].m_cHUDManager.ActivateAll();
            }
        }

    }

    /**
     * Deactivates first, then removes each human's view and zeroes its id so later passes skip it.
     */
    void DeleteAllPlayersView() {
        DeactivateAllView();
        for (int i = 0; i < Get.Module().m_cReacMenager.cPlayersTable.length; i++) {
            if (Get.Module().m_cReacMenager.cPlayersTable[i].m_cPlayer.bHuman
                    && Get.Module().m_cReacMenager.cPlayersTable[i].nView != 0) {
                Get.Module().RemoveView(Get.Module().m_cReacMenager.cPlayersTable[i].nView);
                Get.Module().m_cReacMenager.cPlayersTable[i].nView = 0;
            }
        }
    }

    /**
     * Returns if the player slot is empty. For a human it drops nView and restores all player
     * views. For anyone else it hides the player views and shows that player's camera in nView.
     */
    void ChangCamera(int nView, int nPlayer) {
        if (Get.Module().m_cReacMenager.cPlayersTable[nPlayer] == null)
            return;
        if (Get.Module().m_cReacMenager.cPlayersTable[nPlayer].m_cPlayer.bHuman) {
            Get.Module().DeactivateView(nView);
            ActivateAllView();
        } else {
            DeactivateAllView();
            Get.Module().SetViewCamera(nView, Get.Module().m_cReacMenager.cPlayersTable[nPlayer].cPlayerCamera);
            Get.Module().ActivateView(nView);
        }
    }

    void AddPlayerView() {
    }

    void ActivateDefaultView() {
        Get.Module().ActivateView(Get.Module().nIDView);
    }

    /**
     * nNumber must be 1 to 4, matching the table's rows. Row nNumber-1 holds four values per view
     * starting at i*4. Example: with two views, view 0 gets (0, 0.5, 1, 0.5) and view 1 gets (0,
     * 0, 1, 0.5).
     */
    void CalculateViewsSizeAndPos(int nNumber) {
        tViewParameters = new PlayerViewParameters[nNumber];
        for (int i = 0; i < nNumber; i++) {
            tViewParameters[i] = new PlayerViewParameters();
            tViewParameters[i].nPosX = tfSizeAndPos[nNumber - 1][i * 4];
            tViewParameters[i].nPosY = tfSizeAndPos[nNumber - 1][i * 4 + 1];
            tViewParameters[i].nWidth = tfSizeAndPos[nNumber - 1][i * 4 + 2];
            tViewParameters[i].nHeight = tfSizeAndPos[nNumber - 1][i * 4 + 3];
        }

    }

    /**
     * The -1 values from the constructor remain only if CalculateViewsSizeAndPos doesn't overwrite
     * them.
     */
    class PlayerViewParameters {
        float nPosX;
        float nPosY;
        float nWidth;
        float nHeight;

        PlayerViewParameters() {
            nPosX = -1F;
            nPosY = -1F;
            nWidth = -1F;
            nHeight = -1F;
        }
    }
}
