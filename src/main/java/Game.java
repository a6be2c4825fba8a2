/**
 * Sets up the screen and launch options before initialisation and runs diagnostics every frame.
 * OnPreInitialize sets a 640x480 16-bit mode and passes the launch parameters to
 * ReadExecuteParams, which turns them into AVI recording, screenshot slicing and safe mode.
 * OnFrame can force a garbage collection inside a profiler section. When bVectorSpeed is set, it
 * also logs how fast each Vector counter grew since the previous frame. Screenshot camera state is
 * static and shared, and its setters do nothing until a screenshot camera exists.
 */
public class Game extends GameObject
{
    /**
     * Set by the constructor, so it holds the most recently constructed Game.
     */
    static Game cSingleton=null;
    static boolean m_bAssertOn=false;

    public boolean bGC=false;
    public boolean bVectorSpeed=false;

    static int PROFILE_GarbageCollector=0;

    float fLastTime=0.0f;
    /**
     * Counter values from the previous frame, used to turn Vector totals into rates.
     */
    int nLastVectAll=0;
    int nLastVectAllC=0;

    int nLastVect1=0;
    int nLastVect2=0;
    int nLastVect3=0;
    int nLastVect4=0;
    boolean bDumpVectors=false;
    static final String SAFE_MODE="safemode";
    static boolean _bSafeMode=false;
    private static boolean _bScreenshotMode=false;	// czy wlaczony tryb makra screenshotow
    private static FreeCamera _cScreenshotCamera=null;	// kamera do screenshotow
    private static Camera _cOriginalCamera=null;		// oryginalna kamera (do przywrocenia po zrobieniu screenshota)
    private static Module _cSShotModule=null;			// modul w ktorym wyciagamy kamere pod screenshoty
    private static MeshObject _cSShotCamTarget=null;	// target do kamery screenshotowej w trybie screenshotowym
    private static int _iScreenshotView=-1;				// widok w ktory mamy zaladowac kamere
    private static boolean _bStopTimeMode = true;
    private static boolean _bAVIRecEnabled = false;
    private static boolean _bAVIRecording = false;

    private static boolean _bShowSprites=false;		// czy wlaczyc rendering spritow
    static boolean bCanShowObjectNames=false;

    public void SetScreenshotCamTarget(MeshObject cMesh)
    {
        // Ignored while no screenshot camera has been assigned.
        if (_cScreenshotCamera!=null) _cSShotCamTarget=cMesh;
    }

    public final native void TimersStop();
    void SetDebug(boolean bSet) { _bDbg=bSet; }
    Game() { cSingleton=this; }
    static boolean _bDbg=false;
    static native void EnableInputRecording(String sFile,float fRate);
    static native void EnableConstantGrain(float fGrain);
    public final native void TimersDefaultFrozen(boolean bFrozen);

    boolean IsScreenShotMode() { return _bScreenshotMode; }
    FreeCamera GetScreenShotCamera() { return _cScreenshotCamera; }

    native void SetGameName(String sName);
    public void SetScreenshotView(Module cModule,int iView)
    {
        if (_cScreenshotCamera!=null) {_cSShotModule=cModule; _iScreenshotView=iView;}
    }

    native void GoDedicatedServer();
    static void SetAssertion(boolean bSet) { m_bAssertOn=bSet; }
    public final native void TakeScreenshot();

    public static native void SetLoadingOnCreatePercentage(float fPercentage);

    public void gc() { System.gc(); }
    static native void EnableRecordingAVI(String sFile,float fFPS);
    public final native void TimersStart();

    public void OnPreInitialize(String []aParams)
    {
        SetScreenParams(640,480,16,1);
        SetGameName("Generic Studio game");
        // Parameters may be null, in which case no launch options are applied.
        if (aParams!=null) ReadExecuteParams(aParams); // to co ponizej
    }

    public void OnInitialize()
    {
        if (_bDbg)
        {
        }
        RegisterKeyRequest();
    }

    public final native void SetScreenshotSlices(int nSlices); // ustawia ile slice'ow robic w screenshotach (1 to jeden obraz 3 to 3x3 obrazki itd
    static native void EnableInputPlaying(String sFile,float fRate);

    public final native void DisableGF3Warning();

    public FreeCamera GetScreenshotCamera() { return _cScreenshotCamera; }
    native void SetScreenParams(int nWidth,int nHeight,int nBits,int nFlags);

    public void ReadExecuteParams(String [] aParams)
    {
        // Defaults used when ssrec is the last parameter and no file name follows it.
        String sAVIFile = "SSHOT.avi";
        float fFPS = 25;
        if (aParams.length>0)
        {
            for (int i=0; i<aParams.length; i++)
            {
                // The scan does not skip the value after a keyword, so that value is also tested
                // as a keyword. Example: "ssrec out.avi" records to out.avi at 25 frames per
                // second.
                if (aParams[i].compareTo("ssrec")==0)
                {
                    if (i+1 < aParams.length)
                    {
                        sAVIFile = aParams[i+1];
                    }
                    EnableRecordingAVI(sAVIFile, fFPS);
                    _bAVIRecEnabled = true;
                    GameObject.CrashLog("avi recording enabled!\n");
                }

                if (aParams[i].compareTo("sssize")==0)
                {
                    String sSlices = null;
                    if (i+1<aParams.length)
                    {
                        sSlices = aParams[i+1];
                    }
                    // The argument after sssize must be an integer; anything else, including a
                    // missing argument, is logged and ignored.
                    try
                    {
                        // Integer.parseInt throws NumberFormatException for null as well as for
                        // non-numeric text, so a missing value also reaches the catch.
                        int nSlices = Integer.parseInt(sSlices);
                        CrashLog("Slices <"+sSlices+"> <"+nSlices+">\n");
                        SetScreenshotSlices(nSlices);
                    }
                    catch (NumberFormatException e)
                    {
                        CrashLog("Slices <"+sSlices+"> ignored\n");
                    }
                }

                if (aParams[i].compareTo(SAFE_MODE)==0)
                {
                    _bSafeMode=true;
                    SetLowestDisplayFreq(true);
                    GameObject.CrashLog("Game.SettingLowestDisplayFreq");
                }
            }
        }
    }


    public void OnFrame()
    {
        // The profiler section is registered on the first frame and its id is reused; if
        // registration returned zero it would be tried again next frame.
        if (PROFILE_GarbageCollector==0) PROFILE_GarbageCollector=ProfileAdd("Java","Garbage collecting");
        if (bGC)
        {
            ProfileBegin(PROFILE_GarbageCollector);
            System.gc();
            ProfileEnd(PROFILE_GarbageCollector);
        }
        if (bVectorSpeed)
        {
            // Vector.dump is on for exactly one frame after bDumpVectors is set, because the flag
            // clears itself.
            Vector.dump = false;
            if (bDumpVectors)
            {
                Vector.dump = true;
                bDumpVectors = false;
            }
            Vector.count_all = true;

            float fCurrTime = GetAbsoluteTime();
            float fDeltaTime = fCurrTime - fLastTime;
            fLastTime = fCurrTime;

            // Each rate is the counter's growth divided by frame time, and the current value is
            // kept for the next frame. Example: 1000 to 1600 over 0.02 gives 30000.
            float fSpeedAll = (float)(Vector.num_vectors_all-nLastVectAll) / fDeltaTime;
            nLastVectAll = Vector.num_vectors_all;
            float fSpeedAllC = (float)(Vector.num_vectors_c-nLastVectAllC) / fDeltaTime;
            nLastVectAllC = Vector.num_vectors_c;
            float fSpeed1 = (float)(Vector.num_vectors-nLastVect1) / fDeltaTime;
            nLastVect1 = Vector.num_vectors;
            float fSpeed2 = (float)(Vector.num_vectors2-nLastVect2) / fDeltaTime;
            nLastVect2 = Vector.num_vectors2;
            float fSpeed3 = (float)(Vector.num_vectors3-nLastVect3) / fDeltaTime;
            nLastVect3 = Vector.num_vectors3;
            float fSpeed4 = (float)(Vector.num_vectors4-nLastVect4) / fDeltaTime;
            nLastVect4 = Vector.num_vectors4;

            LogR("Vector all="+fSpeedAll+" allC="+fSpeedAllC);
            LogR(" v1="+fSpeed1);
            LogR(" v2="+fSpeed2);
            LogR(" v3="+fSpeed3);
            LogR(" v4="+fSpeed4);
            LogR("\n");
        }

    }

}
