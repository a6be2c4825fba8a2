/*
 * Runs race commentary and looping menu music. A comment object turns game data into a queue of
 * wav names in m_vToSay. SayNextPart plays the first name and removes it, and OnPostUpdate calls
 * it again each time the current wave stops, so the parts play in turn until the queue is empty
 * and StopTalking ends the comment. Which comment is built depends on state changes in
 * _StateChanged and on an idle timer in OnPostUpdate, and CanComment gates both paths. Wave
 * durations are read from the m_cFiles cache. OnCreate loads that cache from a data file and
 * builds the file from the sound folders if it can't be opened.
 */
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Commentator extends Module {

    /**
     * Toss() returns true only when a random float out of 100 is above this value.
     */
    static final int _IDLE_RACE_STATUS_CHANCE = 50;
    GameState cState = null;
    static final String _WAV_PATH = "data/sounds/commentary/";
    /**
     * Short filler sounds; GetInterruptionWave returns one of them at random.
     */
    static String[] _WAV_INTERRUPTION = {
				"ale...",
				"ooo",
				"och",
				"kghrm"
			};
    /**
     * Silence, in GetTime units, after which OnPostUpdate tries an idle situation comment during
     * the race.
     */
    float _TIME_IDLE = 8;
    /**
     * StopTalking resets this, and so does entering state 4; the idle check measures from it.
     */
    float m_fLastCommentTime = 0;
    /**
     * Maps lowercase relative wav paths to durations; LoadWavPath fills it and
     * GetWaveDuration(String) reads it.
     */
    Hashtable m_cFiles = new Hashtable();
    int nLastKey = -1;
    int nComment = 0;
    /**
     * Queue of wav names still to say; SayNextPart plays the head and removes it.
     */
    Vector m_vToSay = new Vector();
    /**
     * Handle of the wave being spoken, or -1 when nothing is playing.
     */
    int m_nCurrentTalkId = -1;
    /**
     * While non-null, no idle comment starts, and CanBreakComment refuses interruption.
     */
    Comment m_cCurrComment = null;
    boolean m_bCommentsInGame = true;
    /**
     * Pause counted after every part, both in Say's returned time and in Comment's total.
     */
    float fTimeDelay = 0.2f;
    /**
     * Handle of the looping music; 0 means none, and StopMusicLoop and SetLoopVolume test for it.
     */
    int m_iLoopMusicID = 0;
    String m_sLoopMusicName = null;
    float m_fMusicVolume = 0;
    InRaceMenu m_cInRaceMenu = null;

    /**
     * Gasi muzyke, je¿eli jakaœ by³a wczeœniej w³¹czona.
     */
    void StopMusicLoop() {
        // Cancelling the scheduled PlayMusicLoop keeps a stopped loop from restarting when its
        // timer fires.
        if (m_iLoopMusicID == 0) {
            return;
        }
        StopWave(m_iLoopMusicID);
        m_iLoopMusicID = 0;
        m_sLoopMusicName = null;
        DisableCallMethod("PlayMusicLoop");
    }

    /**
     * Writes five sections in a fixed order, each a count followed by (path, duration) pairs;
     * PreLoadWaveLenghts reads back exactly five, so the count and order must match.
     */
    void SaveWaveLengths() {
        Stream cNewStream = new Stream("data/soundlengths.dat");
        cNewStream.OpenStream(0);
        AddWavPath(_WAV_PATH, cNewStream);
        AddWavPath(_WAV_PATH + "names/", cNewStream);
        AddWavPath(_WAV_PATH + "names/calm/", cNewStream);
        AddWavPath(_WAV_PATH + "countries/", cNewStream);
        AddWavPath(_WAV_PATH + "countries/calm/", cNewStream);
        cNewStream.Close();
    }

    void PreLoadWaveLenghts() {
        Stream cNewStream = new Stream("data/soundlengths.dat");
        // If the file can't be opened for reading, it is built from the sound folders and the load
        // is retried.
        if (!cNewStream.OpenStream(1)) {
            SaveWaveLengths();
            PreLoadWaveLenghts();
            return;
        }
        // One read per section written by SaveWaveLengths.
        LoadWavPath(cNewStream);
        LoadWavPath(cNewStream);
        LoadWavPath(cNewStream);
        LoadWavPath(cNewStream);
        LoadWavPath(cNewStream);
        cNewStream.Close();
    }

    void CallOnEndRace() {
        if (m_cInRaceMenu != null) {
            m_cInRaceMenu.OnEndRace();
        }
    }

    /**
     * Every type falls to the default case, which stops talking and schedules StopTalking after
     * zero time.
     */
    void SayRandom(int nType) {
        StopTalking();
        float fTalkTime = 0;
        switch (nType) {
            default:
                CallMethodIn("StopTalking", fTalkTime);
                break;
        }
    }

    void PlayMusic(int nLevel, float fVolume) {
        StopMusicLoop();
        m_fMusicVolume = fVolume;
        m_sLoopMusicName = SpeedwayGame.m_cSettings.GetMenuMusicName(nLevel);
        PlayMusicLoop();
    }

    public /*override*/ void OnPostUpdate() {
        // An idle comment starts only after more than _TIME_IDLE of silence, with no active
        // comment, in state 4, and when CanComment allows it.
        if (GetTime() - m_fLastCommentTime > _TIME_IDLE && m_cCurrComment == null
                && GameState.GetState() == 4 /*_RACE_STATE*/ && CanComment()) {
            RaceMenager cRaceMan = cState.GetRaceManager();
            cState.GetModule().m_cReacMenager.GetLastPlayerRacing();
            m_cCurrComment = new CommentSituation();
            Vector vPlayers = new Vector();
            // Players are taken in classification order, and anyone ruled out of the current race
            // is skipped.
            for (int i = 0; i < cRaceMan.cCurrentClasyfication.size(); i++) {
                Character cCurChar = (Character) cRaceMan.cCurrentClasyfication.elementAt(i);
                if (!cRaceMan.cCurrentRace.bRuleOut[cRaceMan.GetPlayerIndex(cCurChar)]) {
                    vPlayers.addElement(cCurChar.m_cPlayer);
                }
            }
            CommentSituation.DataSituation cData = ((CommentSituation) m_cCurrComment).new DataSituation(vPlayers, cRaceMan);
            float fLastComment = m_fLastCommentTime;
            // A result of 0 means nothing was said. The timer is then set one unit past its old
            // value instead of to now. Example: with last 10 and _TIME_IDLE 8, a failed try sets
            // last to 11, so the next try comes once the time passes 19.
            float fReplayTime = Comment(m_cCurrComment, cData);
            if (fReplayTime == 0) {
                m_fLastCommentTime = fLastComment + 1;
                m_cCurrComment = null;
            }
        }
        // When the spoken wave ends, the next part plays; an empty queue makes SayNextPart call
        // StopTalking, which ends the comment.
        if (m_nCurrentTalkId != -1 && !IsPlayingWave(m_nCurrentTalkId)) {
            // Jezeli to co on mowil skonczylo sie, wiec nastepna czesc wypowiedzi
            SayNextPart();
        }
    }

    /**
     * Cancels a pending timed StopTalking before stopping now; returns true if a comment was
     * active.
     */
    boolean ClearCurrComment() {
        DisableCallMethod("StopTalking");
        return StopTalking();
    }

    void CallRegisterKeyRequest() {
        if (m_cInRaceMenu != null) {
            m_cInRaceMenu.RegisterKeyRequest();
            // ShowUI's own CallProcessMouse waits on the race clock, which the menu has stopped.
            m_cInRaceMenu.SetProcessMouse();
        }
    }

    void SetCommVolumeNow(float fVolume) {
        if (IsTalking()) {
            SetWaveVolume(m_nCurrentTalkId, fVolume);
        }
    }

    /**
     * Volume comes from the commentary setting. The returned time is the wave's duration read
     * through its play handle, plus fTimeDelay.
     */
    float Say(String sWavName) {
        String sWavFile = MakeWav(sWavName);
        StopCurrentWave();
        m_nCurrentTalkId = PlayWave(sWavFile);
        SetWaveVolume(m_nCurrentTalkId, SpeedwayGame.GetCommentaryVolume());
        float fTalkTime = GetWaveDuration(m_nCurrentTalkId);
        return fTalkTime + fTimeDelay;
    }

    /**
     * Adds _WAV_PATH and appends ".wav" unless the name already ends with it in any case; "och"
     * becomes "data/sounds/commentary/och.wav".
     */
    static String MakeWav(String sWav) {
        if (!sWav.toLowerCase().endsWith(".wav")) {
            return new String(_WAV_PATH + sWav + ".wav");
        } else {
            return new String(_WAV_PATH + sWav);
        }
    }

    /**
     * Takes RandomInt(100) modulo the array length; returns null for an empty array.
     */
    String GetRandomString(String[] sStrings) {
        int rnd = GameObject.RandomInt(100);
        if (sStrings.length > 0) {
            rnd %= sStrings.length;
            return sStrings[rnd];
        }
        return null;
    }

    static boolean Toss() {
        float fRnd = GameObject.RandomFloat(100);
        if (!(fRnd > _IDLE_RACE_STATUS_CHANCE)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a value from nStart to nMax inclusive. Example: 2 and 5 give a scope of 3,
     * RandomInt(30) % 4 gives 0 to 3, and the result is 2 to 5.
     */
    static int Toss(int nStart, int nMax) {
        int nScope = nMax - nStart;
        int nRnd = GameObject.RandomInt(nScope * 10);
        int nResult = nRnd % (nScope + 1);
        return nStart + nResult;
    }

    /**
     * Lowercases the name to match the cache keys that AddWavPath stores; on a miss it logs and
     * asks the parent class.
     */
    public /*override*/ float GetWaveDuration(String sWav) {
        sWav = sWav.toLowerCase();
        Float fWaveDuration = (Float) m_cFiles.get(sWav);
        if (fWaveDuration != null) {
            return fWaveDuration.floatValue();
        }
        GameObject.CrashLog("NIE MA" + sWav);
        return super.GetWaveDuration(sWav);
    }

    void DisableInRaceCallMethods() {
        DisableCallMethod("CallOnEndRace");
        DisableCallMethod("CallOnResumeRace");
        DisableCallMethod("CallRegisterKeyRequest");
    }

    /**
     * Lists the folder under the working directory using a backslash separator. It writes the
     * count of .wav files, then each lowercase path and duration; each path starts with sPath, so
     * it matches MakeWav's result.
     */
    void AddWavPath(String sPath, Stream cStream) {
        File[] tabFile = null;
        File aFile = new File("");
        if (aFile != null)
			try {
				String tmpPath = aFile.getAbsolutePath();
				aFile = new File(tmpPath + "\\" + sPath);
				if (aFile != null) {
					tabFile = aFile.listFiles();
				}
				Vector vFiles = new Vector();
				for (int j = 0; j < tabFile.length; j++) {
					String sFile = sPath + tabFile[j].getName();
					sFile = sFile.toLowerCase();
					if (sFile.endsWith(".wav")) {
						vFiles.addElement(sFile);
					}
				}
				cStream.out.writeInt(vFiles.size());
				for (int i = 0; i < vFiles.size(); i++) {
					String sFile = (String) vFiles.elementAt(i);
					// Uses the parent's duration lookup, because the cache is empty while the file
					// is being built.
					Float fLen = new Float(super.GetWaveDuration(sFile));
					cStream.out.writeUTF(sFile);
					cStream.out.writeFloat(fLen.floatValue());
				}
			}
			catch (IOException ioe) {
				GameObject.CrashLog("AddWavPath - IOException: " + ioe.toString());
			}
    }

    /**
     * Reads one section into the cache; an IOException ends the section silently and keeps the
     * entries read so far.
     */
    void LoadWavPath(Stream cStream) {
        try {
            int nLen = cStream.in.readInt();
            for (int i = 0; i < nLen; i++) {
                String sFile = cStream.in.readUTF();
                Float fLen = new Float(cStream.in.readFloat());
                m_cFiles.put(sFile, fLen);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Returns the sum of duration plus fTimeDelay over all parts, and starts the first part.
     * Example: parts of 1.5 and 2.0 with a 0.2 delay give 3.9. A null queue returns 0 and leaves
     * the current comment unchanged.
     */
    float Comment(Comment cComment, Comment.Data cData) {
        if (!CanComment()) {
            return 0;
        }
        float fTime = 0;
        m_vToSay = cComment.MakeComment(cData);
        if (m_vToSay != null) {
            m_cCurrComment = cComment;
            for (int i = 0; i < m_vToSay.size(); i++) {
                fTime += GetWaveDuration(MakeWav((String) m_vToSay.elementAt(i))) + fTimeDelay;
            }
            SayNextPart();
            return fTime;
        } else {
            return fTime;
        }
    }

    /**
     * Also clears the top info text, whether or not a wave was playing.
     */
    void StopCurrentWave() {
        if (m_nCurrentTalkId != -1) {
            StopWave(m_nCurrentTalkId);
        }
        m_nCurrentTalkId = -1;
        Tools.ShowInfoTop("", this);
    }

    String GetInterruptionWave() {
        return GetRandomString(_WAV_INTERRUPTION);
    }

    void SetLoopVolume(float fVolume) {
        if (m_iLoopMusicID != 0) {
            m_fMusicVolume = fVolume;
            SetWaveVolume(m_iLoopMusicID, fVolume);
        }
    }

    /**
     * A crash comment is never cut off by a state change; any other comment is cleared before a
     * comment for the new state is chosen.
     */
    void _StateChanged(int nPrevState, int nCurState) {
        if (!CanComment()) {
            return;
        }
        if (m_cCurrComment instanceof CommentCrash) {
            return;
        }
        // Called for its side effect; the result is ignored.
        if (ClearCurrComment()) {
        }
        // Nowy przypadek
        switch (nCurState) {
			case 1:
				m_cCurrComment = new CommentStadium();
				String sStadium = cState.GetStadium().m_sStadiumComment;
				m_vToSay = m_cCurrComment.MakeComment(((CommentStadium) m_cCurrComment).new DataStadium(sStadium, 0));
				break;
			case 2:
				if (!cState.GetModule().m_cReacMenager.m_bReRun) {
					m_cCurrComment = new CommentPresentation();
					m_vToSay = m_cCurrComment.MakeComment(((CommentPresentation) m_cCurrComment).new DataPresentation(cState.GetPlayers()));
				}
				break;
			case 4:
				//tutaj ustawiamy startowy czas komentarzy
				m_fLastCommentTime = GetTime();
				break;
			// With no human player, only race 1 is commented. The break leaves the queue empty, so
			// SayNextPart stops talking and discards the new comment.
			case 32: {
					m_cCurrComment = new CommentBeforeRace();
					Player cPlayer = cState.GetHumanPlayer();
					int nRace = cState.GetCurRaceNumber() + 1;
					if(null == cPlayer && 1 != nRace)
						break;
					m_vToSay = m_cCurrComment.MakeComment(((CommentBeforeRace) m_cCurrComment).new DataBeforeRace(cPlayer, (GrandPrix) cState.GetGame(), nRace));
					break;
				}
			// Other states stop talking and return before SayNextPart.
			default:
				StopTalking();
				return;
        }
        SayNextPart();
    }

    /**
     * Empties the queue, cancels pending StopTalking and SayNextPart calls, stops the wave and
     * resets the idle timer; returns true only if a comment was active.
     */
    boolean StopTalking() {
        if (m_vToSay != null) {
            m_vToSay.removeAllElements();
        }
        DisableCallMethod("StopTalking");
        DisableCallMethod("SayNextPart");
        StopCurrentWave();
        m_fLastCommentTime = GetTime();
        if (m_cCurrComment != null) {
            m_cCurrComment = null;
            return true;
        }
        return false;
    }

    boolean IsTalking() {
        if (m_nCurrentTalkId == -1) {
            return false;
        }
        return IsPlayingWave(m_nCurrentTalkId);
    }

    /**
     * Loops by rescheduling itself after the track's duration; if the track fails to start (handle
     * 0), the loop ends.
     */
    public void PlayMusicLoop() {
        if (m_sLoopMusicName == null) {
            GameObject.LogLine("Nazwa muzyki == null");
            return;
        }
        // Na wszelki wypadek
        if (m_iLoopMusicID != 0) {
            StopWave(m_iLoopMusicID);
            m_iLoopMusicID = 0;
        }
        m_iLoopMusicID = PlayWave(m_sLoopMusicName);
        if (m_iLoopMusicID == 0) {
            GameObject.LogLine("Nie udalo sie odpalic dzwieku:" + m_sLoopMusicName);
            return;
        }
        SetLoopVolume(m_fMusicVolume);
        GameObject.LogLine("SoccerModule::m_fMusicVolume: " + m_fMusicVolume);
        float fMusicDuration = 0;
        fMusicDuration = GetWaveDuration(m_iLoopMusicID);
        CallMethodIn("PlayMusicLoop", fMusicDuration);
    }

    /**
     * Zwraca informacjê czy tak wylosowano.
     * @param fChance w % jako liczba z przedzia³u (0,100)
     * @return czy tak wylosowano
     */
    static boolean TossPercentChance(float fChance) {
        // Example: a chance of 30 returns true when the random float is below 30.
        float fRnd = GameObject.RandomFloat(100);
        if (!(fRnd < fChance)) {
            return false;
        }
        return true;
    }

    void CallOnResumeRace() {
        if (m_cInRaceMenu != null) {
            m_cInRaceMenu.OnResumeRace();
        }
    }

    void SayForMenuOptionsAV(String sWavFile, float fVolume) {
        int nTalk = PlayWave(sWavFile);
        SetWaveVolume(nTalk, fVolume);
    }

    /**
     * The duration cache is loaded here, before any GetWaveDuration(String) lookup needs it.
     */
    public /*override*/ void OnCreate() {
        RegisterKeyRequest();
        cState = new GameState(this);
        RegisterKeyRequest();
        PreLoadWaveLenghts();
    }

    void OnInputKey(int nKey, boolean bPressed, char cChar) {
        if (bPressed) {
            switch (nKey) {
                // Pressing key 1 skips the current comment.
                case 1:
                    ClearCurrComment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when no comment is active; every priority comparison returns false.
     */
    boolean CanBreakComment(int nPriority) {
        if (m_cCurrComment == null) {
            return true;
        }
        if (m_cCurrComment.m_nPriority > nPriority) {
            return false;
        } else if (m_cCurrComment.m_nPriority == nPriority) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Blocks commentary in game type 1, in race-menu mode, at zero commentary volume, and in the
     * practice of a GP tournament.
     */
    boolean CanComment() {
        if (cState.GetGame().nGameType == 1) {
            return false;
        }
        if (cState.GetModule().IsInRaceMenuMode()) {
            return false;
        }
        if (SpeedwayGame.GetCommentaryVolume() == 0) {
            return false;
        }
        if (cState.GetGame().GetCurrentStadium() instanceof GPTournament) {
            GPTournament cGP = (GPTournament) cState.GetGame().GetCurrentStadium();
            if (cGP.IsPractice()) {
                return false;
            }
        }
        return true;
    }

    void SayNextPart() {
        // A null or empty queue ends the comment through StopTalking.
        if (m_vToSay == null || m_vToSay.size() < 1) {
            StopTalking();
            return;
        }
        if (IsTalking()) {
            StopCurrentWave();
        }
        String sToSay = (String) m_vToSay.elementAt(0);
        m_vToSay.removeElementAt(0);
        Say(sToSay);
    }

    /*override*/ void OnDestroy() {
        // The GameState is destroyed and dropped together with the module.
        cState.Destroy();
        cState = null;
    }
}
