/**
 * Coordinates replay recording, playback and spectating for one race's players through the race
 * manager's player table and the view manager. InitOnRace builds the list of players who are not
 * ruled out. Record, StopRecord, Play and StopPlay forward start and stop calls to each listed
 * character, and a flag or the current state guard each of them so a repeated call does nothing.
 * cCurrentState is none, play or spectate; CanShowPlayer checks it together with the race's
 * rule-out arrays before any camera target changes. Init must run first because most methods
 * dereference m_cRaceManager or m_cViewMenager.
 */
public class ReplayMenager {

    /**
     * Camera-cycle position 0–2 per player for SwichView; the four entries allow player indices
     * 0–3.
     */
    int[] m_nCameraType = new int[4];

    //stany gdzie odtwarza
    static final int _STATE_NONE = 0;
    static final int _STATE_PLAY = 1;
    static final int _STATE_SPECTATE = 6;
    //czy replay jest nagrywany


    boolean m_bIsRecording = false;

    //na razie proste stany
    int cCurrentState = _STATE_NONE;
    /**
     * Taken from the parent module in Init.
     */
    ViewManager m_cViewMenager;

    //czy ma wybierac kamere w momencie wypadku
    boolean bRandomCamera = true;

    boolean bGeneralCamera = false;

    //wybrany zawodnik
    int m_nPlayerIndex = 0;

    /**
     * EndSpectate resets this to false.
     */
    boolean m_bCrash = false;
    boolean m_bRaceRepleyCenter = false;

    float m_fStartTime = 0.0f;

    RaceMenager m_cRaceManager = null;

    //pelna lista wszystkich aktywnych(nie wyrzuconych,nie na fake) zawodnikow
    java.util.Vector m_aPlayersList = new java.util.Vector();

    //kogo odwarzamy, jak null to wszyscy
    Character m_cVictimPlayer = null;

    float fReplayPlayDelay = 1.0f;


    //kamera TPP lecąca za zawodnikiem na poziomie szyi, aż, do niego doleci
    void ChangePlayerObservedTPP(int nPlayerIndex) {
        // The target and index change only when CanShowPlayer allows that player; otherwise
        // nothing happens.
        if (CanShowPlayer(nPlayerIndex)) {
            m_nPlayerIndex = nPlayerIndex;
            m_cViewMenager.ChangeRepleyTargetTPP(m_cRaceManager.cPlayersTable[nPlayerIndex]);
        }
    }

    //dorwac moge wszystkie postaci, metoda jak z listy ForPlayer
    void DeactivateAllPlayersForReplay() {
        // Walks the filtered list rather than the player table, so null slots and ruled-out
        // players are skipped.
        for (int nIndex = 0; nIndex
                < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.DeactivateCharacter();
        }
    }

    void Spectate() {
        //wymuszam jeden widok dla jakiegos gracza
        if (cCurrentState == _STATE_SPECTATE) {
            return;
        }

        // The state is set before the search, so CanShowPlayer applies the stricter spectate rule
        // while choosing a player.
        cCurrentState = _STATE_SPECTATE;

        //wybierz gracza ktory jeszcze grac moze :)
        m_nPlayerIndex = 0;
        while (m_nPlayerIndex < m_cRaceManager.cPlayersTable.length
                && !CanShowPlayer(m_nPlayerIndex)) {
            m_nPlayerIndex++;
        }
        // If no player can be shown, index 0 is used even though that player failed the check.
        if (m_nPlayerIndex >= m_cRaceManager.cPlayersTable.length) {
            m_nPlayerIndex = 0;
        }
        //moze zostac tez null, ale jesli wywolane bylo poprawnie oby nie trzeba

        m_cViewMenager.CreateRepleyView(m_cRaceManager.cPlayersTable[m_nPlayerIndex]);
    }

    void ChangePlayerObserved(int nPlayerIndex) {
        //sprawdz czy ten gracza nie jest juz wyrzucony
        if (CanShowPlayer(nPlayerIndex)) {
            m_nPlayerIndex = nPlayerIndex;
            m_cViewMenager.ChangeRepleyTarget(m_cRaceManager.cPlayersTable[nPlayerIndex]);
        }
    }

    /**
     * After this, any method that reaches the race or view manager throws NullPointerException
     * until Init runs again.
     */
    void Destroy() {

        m_cViewMenager = null;

        m_cRaceManager = null;
        m_cVictimPlayer = null;
        m_aPlayersList.removeAllElements();
    }

    void Record() {
        if (m_bIsRecording == true) {
            return;
        }

        // The flag stops a repeated Record call from starting recording on the characters twice.
        m_bIsRecording = true;

        for (int nIndex = 0; nIndex
                < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.ReplayStartRecord();
        }
    }

    //ta metoda ma tylko ustawic liste graczy, lista jest uzywana pozniej
    void InitOnRace() {
        // Clearing first keeps a second call from adding players twice.
        m_aPlayersList.removeAllElements();
        m_cVictimPlayer = null;

        for (int nIndex = 0; nIndex < m_cRaceManager.cPlayersTable.length; nIndex++) {
            // A slot is listed only if it holds a character and the race has not ruled that player
            // out.
            if ((m_cRaceManager.cPlayersTable[nIndex] != null)
                    && (m_cRaceManager.cCurrentRace.bRuleOut[nIndex] == false)) {
                m_aPlayersList.addElement(
                        m_cRaceManager.cPlayersTable[nIndex]);
            }
        }
    }

    void StopPlay() {
        if (cCurrentState != _STATE_PLAY) {
            return;
        }

        // Characters stop playback, the replay view is removed and the default view restored, and
        // only then are the characters deactivated.
        cCurrentState = _STATE_NONE;
        for (int nIndex = 0; nIndex < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.ReplayStopStop();
        }
        m_cViewMenager.DeleteRepleyView();
        m_cViewMenager.ActivateDefaultView();
        //a teraz deaktywuj wszystkie mecahniki
        DeactivateAllPlayersForReplay();

        //co pozniej, musi byc wpisanie faktu za karkiem
        if (m_cVictimPlayer != null) {
            m_cVictimPlayer = null;
            m_cRaceManager.AfterCrashReplay(m_nPlayerIndex);
        }

        if (m_cRaceManager.cStarter != null) {
            m_cRaceManager.cStarter.DownAtOnce();
        }
    }

    //dorwac moge wszystkie postaci, metoda jak z listy ForPlayer
    void ActivateAllPlayersForReplay() {
        for (int nIndex = 0; nIndex
                < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.ActivateCharacter();
        }
    }

    /**
     * Leaves spectating; unlike StopPlay it does not deactivate characters or touch the starter.
     */
    void EndSpectate() {
        if (cCurrentState != _STATE_SPECTATE) {
            return;
        }

        cCurrentState = _STATE_NONE;

        m_cViewMenager.DeleteRepleyView();
        m_bCrash = false;
    }


    //zmienia amera type jak by co
    void SwichView(int nIndex) {
        // Applies the camera kind for the stored cycle value and then advances it (0 follow, 1
        // TPP, 2 from center, then back to 0). For player 1, three calls give follow, TPP and
        // center, and a fourth gives follow again. The value advances even when CanShowPlayer
        // refuses the player.
        switch (m_nCameraType[nIndex]) {
            case 0:
                ChangePlayerObserved(nIndex);
                m_nCameraType[nIndex]++;
                if (m_nCameraType[nIndex] >= 3) {
                    m_nCameraType[nIndex] = 0;
                }
                break;
            case 1:
                ChangePlayerObservedTPP(nIndex);
                m_nCameraType[nIndex]++;
                if (m_nCameraType[nIndex] >= 3) {
                    m_nCameraType[nIndex] = 0;
                }
                break;
            case 2:
                ChangePlayerObservedFromCenter(nIndex);
                m_nCameraType[nIndex]++;
                if (m_nCameraType[nIndex] >= 3) {
                    m_nCameraType[nIndex] = 0;
                }
                break;
        }

    }

    //w tej metodzie: 1)kamera gracza 2) przeleciec do 0,0,0 ³ukiem
    void ChangePlayerObservedFromCenter(int nPlayerIndex) {
        if (CanShowPlayer(nPlayerIndex)) {
            m_nPlayerIndex = nPlayerIndex;
            m_cViewMenager.ChangeRepleyFromCenter(m_cRaceManager.cPlayersTable[nPlayerIndex]);
        }
    }

    /**
     * A player ruled out without a rerun is shown only while bRuleOutNoReRunNow is set for them,
     * and never in spectate state; every other player can be shown.
     */
    boolean CanShowPlayer(int nPlayer) {
        if (m_cRaceManager.cCurrentRace.bRuleOutNoReRun[nPlayer]) {
            if (!m_cRaceManager.cCurrentRace.bRuleOutNoReRunNow[nPlayer]) {
                return false;
            }
        }

        if (cCurrentState == _STATE_SPECTATE) {
            if (m_cRaceManager.cCurrentRace.bRuleOutNoReRun[nPlayer]) {
                //jesli ktos zajechany nie gral w replay
                return false;
            }
        }

        return true;
    }

    void SetVictimPlayer(Character cVictim) {
        m_cVictimPlayer = cVictim;
    }

    void Init(SpeedwayModule cNewParent, RaceMenager cRaceManger) {
        m_cRaceManager = cRaceManger;
        m_cViewMenager = cNewParent.m_cViewManager;

        for (int nIndex = 0; nIndex < 0; nIndex++) {
            m_nCameraType[nIndex] = 0;
        }
    }

    boolean IsSpectateState() {
        if (cCurrentState != _STATE_SPECTATE) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the victim, or every listed player if there is no victim, has stopped
     * replay playback; an empty list gives true.
     */
    boolean ChangeReplayEnd() {
        boolean bEnd = true;

        if (m_cVictimPlayer == null) {
            for (int nIndex = 0; nIndex
                    < m_aPlayersList.size(); nIndex++) {
                Character cCharacter =
                        (Character) m_aPlayersList.elementAt(nIndex);
                if (cCharacter.IsReplayPlay()) {
                    bEnd = false;
                }
            }
        } else {
            if (m_cVictimPlayer.IsReplayPlay()) {
                bEnd = false;
            }
        }

        return bEnd;
    }

    void Play() {
        if (cCurrentState == _STATE_PLAY) {
            return;
        }

        // Characters are activated before the view is created and before playback starts. The
        // starter is dropped and then raised again, and the view targets m_nPlayerIndex without a
        // CanShowPlayer check.
        cCurrentState = _STATE_PLAY;

        //przed rozpoczêciem replaya wszysctkie postaci zostaj¹ uaktywniannie ;)

        ActivateAllPlayersForReplay();

        if (m_cRaceManager.cStarter != null) {
            m_cRaceManager.cStarter.DownAtOnce();
            m_cRaceManager.cStarter.Up();
        }

        m_cViewMenager.CreateRepleyView(m_cRaceManager.cPlayersTable[m_nPlayerIndex]);


        for (int nIndex = 0; nIndex
                < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.ReplayStartPlay();
        }
    }

    void StopRecord() {
        if (m_bIsRecording == false) {
            return;
        }

        // Guarded like Record, so stopping twice calls ReplayStopRecord on the characters only
        // once.
        m_bIsRecording = false;

        for (int nIndex = 0; nIndex
                < m_aPlayersList.size(); nIndex++) {
            Character cCharacter =
                    (Character) m_aPlayersList.elementAt(nIndex);
            cCharacter.ReplayStopRecord();
        }
    }
}
