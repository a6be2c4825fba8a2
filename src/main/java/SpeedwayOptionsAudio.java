/**
 * Lets the player set music, sound-effect and commentary volume with three sliders on a 0.0 to 1.0
 * range, then keep or discard the change. Show takes a snapshot of the game's current volumes,
 * copies them into the sliders and slides the frames and buttons in. Each slider move pushes all
 * three slider positions to the game, and a commentary move also queues a short sample at the new
 * volume. The OK and Cancel buttons slide everything out and call OnOk or OnCancel m_fMenuOutDelay
 * seconds later, while Space, Enter and Escape call them at once.
 */
public class SpeedwayOptionsAudio extends SpeedwayUserInterface {
    static final int _ID_SLIDER_MUSIC = 0;
    static final int _ID_SLIDER_SFX = 1;
    static final int _ID_SLIDER_COMM = 2;
    static final int _ID_OK = 3;
    static final int _ID_CANCEL = 4;
    static final int _ID_DEFAULT_SETTINGS = 5;

    //volume sliders for commentary, sound effects and music
    UISlider m_cCommentaryVolume = null;
    UISlider m_cSFXVolume = null;
    UISlider m_cMusicVolume = null;

    /**
     * Working copies that SetAudioSettings fills from the game's current volumes just before it
     * writes them into the sliders.
     */
    float m_fMusicVolPrev = 0.0f;
    float m_fSoundVolPrev = 0.0f;
    float m_fCommVolPrev = 0.0f;

    UIMovingControlObject m_cMusicFrame = null;
    UIMovingControlObject m_cSFXFrame = null;
    UIMovingControlObject m_cCommFrame = null;
    UIMovingButton m_cOk = null;
    UIMovingButton m_cCancel = null;
    UIMovingButton m_cDefault = null;

    /**
     * Snapshot that RememberAudioSettings takes on each Show and RestoreAudioSettings writes back
     * on Cancel; the 0.5 values hold only until the first Show replaces them.
     */
    float m_fMusicVolPrevious = 0.5f;
    float m_fSoundVolPrevious = 0.5f;
    float m_fCommVolPrevious = 0.5f;

    /**
     * Seconds that MenuOut waits before calling OnOk or OnCancel, which leaves time for the
     * slide-out it starts to play.
     */
    float m_fMenuOutDelay = 0.6f;

    //======================================================
    //	RememberAudioSettings
    //======================================================
    void RememberAudioSettings() {
        // Show calls this before SetAudioSettings, so the snapshot holds the volumes in force when
        // the screen opened, not the ones the player later drags to.
        m_fMusicVolPrevious = SpeedwayGame.GetMusicVolume();
        m_fSoundVolPrevious = SpeedwayGame.GetSFXVolume();
        m_fCommVolPrevious = SpeedwayGame.GetCommentaryVolume();
    }

    //======================================================
    //	SetAudioSettings
    //======================================================
    void SetAudioSettings() {
        // Reads the volumes from the game rather than from the snapshot, so after the stored
        // settings are reset to defaults the sliders pick up the new values.
        m_fMusicVolPrev = SpeedwayGame.GetMusicVolume();
        m_fSoundVolPrev = SpeedwayGame.GetSFXVolume();
        m_fCommVolPrev = SpeedwayGame.GetCommentaryVolume();

        // The sliders are fetched in OnInit, so this must not run before OnInit or these calls
        // dereference null fields.
        m_cCommentaryVolume.SetSliderPos(m_fCommVolPrev);
        m_cSFXVolume.SetSliderPos(m_fSoundVolPrev);
        m_cMusicVolume.SetSliderPos(m_fMusicVolPrev);
    }

    //======================================================
    //	InitAnimation
    //======================================================
    void InitAnimation() {
        // Runs from OnInit after the sliders are fetched. Each element is cast to a moving type,
        // so a script element of another class makes the cast throw ClassCastException.
        ActiveLogo(true, false);
        ActivateHeader(true);


        //init menu frames for slide in - out
        m_cMusicFrame = (UIMovingControlObject) GetElem("ID_FRAME_MUSIC");
        m_cSFXFrame = (UIMovingControlObject) GetElem("ID_FRAME_SFX");
        m_cCommFrame = (UIMovingControlObject) GetElem("ID_FRAME_COMM");

        m_cMusicFrame.SetDirection(1);
        m_cSFXFrame.SetDirection(0);
        m_cCommFrame.SetDirection(1);


        //init menu activators - buttons for slide in - out
        m_cOk = (UIMovingButton) GetElem("ID_OK");
        m_cCancel = (UIMovingButton) GetElem("ID_CANCEL");
        m_cDefault = (UIMovingButton) GetElem("ID_DEFAULT_SETTINGS");

        //set movement for sliding elements
        m_cOk.SetDirection(1);
        m_cCancel.SetDirection(0);
        m_cDefault.SetDirection(0);

        //add menu elements to sliding elements
        AddToSlideIn(m_cMusicFrame, 0.2f, 0.0f);
        AddToSlideIn(m_cSFXFrame, 0.2f, 0.0f);
        AddToSlideIn(m_cCommFrame, 0.2f, 0.0f);

        AddToSlideIn(m_cOk, 0.2f, 0.0f);
        AddToSlideIn(m_cCancel, 0.2f, 0.0f);
        AddToSlideIn(m_cDefault, 0.2f, 0.0f);

    }

    //======================================================
    //	SetDefaultAudioSettings
    //======================================================
    void SetDefaultAudioSettings() {
        // Order matters here. Reset the stored settings, copy them into the sliders, drop any
        // pending preview, then push the slider positions to the game. OK saves them; Cancel
        // restores the volumes from the snapshot.
        SpeedwayGame.m_cSettings.SetDefaultAudioSettings();
        SetAudioSettings();
        DisableCallPlaySounds();
        UpdateVolumes();
    }

    //======================================================
    //	OnSpace
    //======================================================
    void OnSpace() {
        // Space confirms at once, bypassing MenuOut and its delay.
        super.OnSpace();
        OnOk();
    }

    //======================================================
    //	PlayCommSounds
    //======================================================
    void PlayCommSounds() {
        // Queued preview calls are disabled first, so a preview queued by an earlier slider move
        // does not fire as well.
        DisableCallPlaySounds();

        // The volume is read from the game, not the slider; the UpdateVolumes call queued with
        // delay 0.0 on the same slider move is due before this call, which is queued 0.2 later.
        float fCommVol = SpeedwayGame.GetCommentaryVolume();
        String sWav = "Data/Sounds/Commentary/pp02.wav";
        // PlayWave returns an id, and SetWaveVolume needs that id to address this one playing
        // sample.
        int nId = PlayWave(sWav);
        SetWaveVolume(nId, fCommVol);
    }

    //======================================================
    //	SpeedwayOptionsAudio
    //======================================================
    SpeedwayOptionsAudio() {
        super();
        //add files name to download in menu manager
        m_sFiles = new String[]{
                "data/menu/scr/OptionsAudio.scr",
                "data/menu/scr/OptionsAudio.scr",
                "data/menu/scr/OptionsAudio.scr",
        };
    }

    //======================================================
    //		OnUICommand - implementation of UI commands
    //======================================================
    void OnUICommand(UIWindow cSender, int nCommand) {
        // The base class sees every command first; this class then reacts only to commands 0 and
        // 7.
        super.OnUICommand(cSender, nCommand);
        switch (nCommand) {
            case 0:
                // Command 0 comes from the buttons. OK and Cancel go through MenuOut and act only
                // after the slide-out delay, while Default acts at once and leaves the screen
                // open. An unknown id maps to -1 and matches no case.
                switch (GetElemIntId(cSender.m_sId)) {
                    case _ID_OK:
                        MenuOut(m_cOk, _ID_OK);
                        break;
                    case _ID_CANCEL:
                        MenuOut(m_cCancel, _ID_CANCEL);
                        break;
                    case _ID_DEFAULT_SETTINGS:
                        SetDefaultAudioSettings();
                        break;
                }
                break;

            case 7:
                // Any sender of command 7 first gets an immediate UpdateVolumes, so the game hears
                // all three slider positions as they are now; for example, dragging music to 0.8
                // sets the music volume to 0.8 on this pass.
                CallMethodIn("UpdateVolumes", 0.0f);
                switch (GetElemIntId(cSender.m_sId)) {
                    case _ID_SLIDER_MUSIC:
                        // The music slider queues a second update 0.2 later instead of a sample.
                        CallMethodIn("UpdateVolumes", 0.2f);
                        break;
                    case _ID_SLIDER_SFX:
                        // Earlier queued previews are disabled before a new one is queued, so a
                        // fast drag that sends many commands ends with one preview 0.2 after the
                        // last move.
                        DisableCallPlaySounds();
                        CallMethodIn("PlaySFXSounds", 0.2f);
                        break;
                    case _ID_SLIDER_COMM:
                        DisableCallPlaySounds();
                        CallMethodIn("PlayCommSounds", 0.2f);
                        break;
                }
                break;
        }
    }

    //======================================================
    //	UpdateVolumes
    //======================================================
    void UpdateVolumes() {
        // Pushes all three slider positions whichever slider moved; OnInit gave each slider the
        // range 0.0 to 1.0.
        SpeedwayGame.SetCommentaryVolume(m_cCommentaryVolume.GetSliderPos());
        SpeedwayGame.SetMusicVolume(m_cMusicVolume.GetSliderPos());
        SpeedwayGame.SetSFXVolume(m_cSFXVolume.GetSliderPos());
    }

    //======================================================
    //	OnEscape
    //======================================================
    void OnEscape() {
        // Escape skips the slide-out and discards the changes at once through OnCancel.
        super.OnEscape();
        OnCancel();
    }

    //======================================================
    //	OnOk
    //======================================================
    void OnOk() {
        SpeedwayGame.m_cSettings.Save();
        // Disabling the queued previews keeps a sample from starting after the screen has been
        // left.
        DisableCallPlaySounds();
        UpdateVolumes();

        cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
    }

    //======================================================
    //	OnInit - initialize resources for audio options menu
    //======================================================
    public void OnInit() {
        super.OnInit();

        // The sliders must be set here before Show runs, because SetAudioSettings writes into
        // them.
        m_cCommentaryVolume = (UISlider) GetElem("ID_SLIDER_COMM");
        m_cCommentaryVolume.SetRange(0.0f, 1.0f);
        m_cMusicVolume = (UISlider) GetElem("ID_SLIDER_MUSIC");
        m_cMusicVolume.SetRange(0.0f, 1.0f);
        m_cSFXVolume = (UISlider) GetElem("ID_SLIDER_SFX");
        m_cSFXVolume.SetRange(0.0f, 1.0f);

        InitAnimation();

    }

    //======================================================
    //	MenuOut
    //======================================================
    void MenuOut(UIButton cSender, int nID) {
        m_bCurrentVisible = false;

        // Only OK and Cancel schedule a follow-up, each after unchecking its button; any other id
        // only slides the screen out.
        switch (nID) {
            case _ID_OK:
                cSender.SetCheck(false);
                CallMethodIn("OnOk", m_fMenuOutDelay);
                break;
            case _ID_CANCEL:
                cSender.SetCheck(false);
                CallMethodIn("OnCancel", m_fMenuOutDelay);
                break;
            default:
                break;
        }

        // All start delays are zero, so every element starts leaving at the same moment.
        m_cMusicFrame.m_fStartDelay = 0.0f;
        m_cSFXFrame.m_fStartDelay = 0.0f;
        m_cCommFrame.m_fStartDelay = 0.0f;

        m_cMusicFrame.bSlideOut = true;
        m_cSFXFrame.bSlideOut = true;
        m_cCommFrame.bSlideOut = true;

        m_cOk.m_fStartDelay = 0.0f;
        m_cCancel.m_fStartDelay = 0.0f;
        m_cDefault.m_fStartDelay = 0.0f;

        m_cOk.bSlideOut = true;
        m_cCancel.bSlideOut = true;
        m_cDefault.bSlideOut = true;


        HeaderInOut(false);
        LogoInOut(false, false);

        // PrepareSliding comes last so it sees the slide-out flags and delays just set.
        PrepareSliding();
    }

    //======================================================
    //      OnCancel
    //======================================================
    void OnCancel() {
        DisableCallPlaySounds();
        RestoreAudioSettings();
        cParent.ShowUI(SpeedwayMainMenuModule._UI_OPTIONS);
    }

    //======================================================
    //	GetElemIntId
    //======================================================
    public int GetElemIntId(String m_sId) {
        // Maps a script element id to this class's constants. Any other id gives -1, and a null id
        // throws NullPointerException on equals.
        if (m_sId.equals("ID_SLIDER_MUSIC")) return _ID_SLIDER_MUSIC;
        else if (m_sId.equals("ID_SLIDER_SFX")) return _ID_SLIDER_SFX;
        else if (m_sId.equals("ID_SLIDER_COMM")) return _ID_SLIDER_COMM;
        else if (m_sId.equals("ID_OK")) return _ID_OK;
        else if (m_sId.equals("ID_CANCEL")) return _ID_CANCEL;
        else if (m_sId.equals("ID_DEFAULT_SETTINGS")) return _ID_DEFAULT_SETTINGS;

        return -1;
    }

    //======================================================
    //	OnEnter
    //======================================================
    void OnEnter() {
        // Enter confirms at once, the same as Space.
        super.OnEnter();
        OnOk();

    }

    //======================================================
    //	MenuIn
    //======================================================
    void MenuIn() {
        // Mirror of MenuOut: the same zero delays with bSlideOut cleared. It does not call
        // PrepareSliding; Show calls it right after.
        m_bCurrentVisible = true;

        m_cMusicFrame.m_fStartDelay = 0.0f;
        m_cSFXFrame.m_fStartDelay = 0.0f;
        m_cCommFrame.m_fStartDelay = 0.0f;

        m_cMusicFrame.bSlideOut = false;
        m_cSFXFrame.bSlideOut = false;
        m_cCommFrame.bSlideOut = false;

        m_cOk.m_fStartDelay = 0.0f;
        m_cCancel.m_fStartDelay = 0.0f;
        m_cDefault.m_fStartDelay = 0.0f;

        m_cOk.bSlideOut = false;
        m_cCancel.bSlideOut = false;
        m_cDefault.bSlideOut = false;

        HeaderInOut(true);
        LogoInOut(true, false);
    }

    //======================================================
    //	Show
    //======================================================
    public void Show() {

        // RememberAudioSettings must run before SetAudioSettings and before any slider move, so
        // the snapshot Cancel restores is the state on entry.
        RememberAudioSettings();
        SetAudioSettings();
        super.Show();

        MenuIn();
        PrepareSliding();
    }

    //======================================================
    //	DisableCallPlaySounds
    //======================================================
    void DisableCallPlaySounds() {
        // Both names are disabled together, so moving one slider also drops a preview queued by
        // the other.
        DisableCallMethod("PlaySFXSounds");
        DisableCallMethod("PlayCommSounds");
    }

    //======================================================
    //	PlaySFXSounds
    //======================================================
    void PlaySFXSounds() {
        DisableCallPlaySounds();
    }

    //======================================================
    //	RestoreAudioSettings
    //======================================================
    void RestoreAudioSettings() {
        // The sliders and the game are both reset so the screen and the audio agree; for example,
        // if music was 0.4 on Show and dragged to 0.9, Cancel puts both back to 0.4.
        m_cMusicVolume.SetSliderPos(m_fMusicVolPrevious);
        m_cSFXVolume.SetSliderPos(m_fSoundVolPrevious);
        m_cCommentaryVolume.SetSliderPos(m_fCommVolPrevious);

        SpeedwayGame.SetMusicVolume(m_fMusicVolPrevious);
        SpeedwayGame.SetSFXVolume(m_fSoundVolPrevious);
        SpeedwayGame.SetCommentaryVolume(m_fCommVolPrevious);
    }
} // end SpeedwayOptionsAudio
