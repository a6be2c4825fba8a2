/*
 * Base class for game objects: it holds a large set of native bridges into the engine and a layer
 * of Java helpers built on top of them. Static helpers split backslash-separated file names, draw
 * numbers from one shared seeded generator, and send assertion and debug text through CrashLog.
 * Per-object code covers three things: a state machine that builds nested state classes by
 * reflection, a one-shot permission gate for ExecuteAction, and packing of booleans, bytes and
 * vectors through the native int and float message packers. RegisterFields walks a class's public
 * fields and reports each one to the native RegisterField with a computed type signature.
 */
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Random;

/** Bazowa klasa dla wszystkich klas gry.
 *  Gwarantuje pewien poziom komunikacji i współpracy pomiędzy obiektami JAVA
 *  i obiektami silnika gry. Gromadzi zestaw funkcji, które są przydatne przy tworzeniu gry.
 */

public class GameObject
{
    /** Komentarz z edytora */
    String sEditorComment = "";
    /**
     * Holds the active state object, which SetState and SetStateNoEnter replace. When a requested
     * state is a nested class of this state's class, this instance becomes the enclosing instance
     * of the next state.
     */
    State CurrentState = null;
    /**
     * Becomes non-zero only through SetThisID, and IsCreatedFromEngine reports exactly that. It
     * stays 0 for objects that never receive an ID.
     */
    private int ThisID = 0;

    /** szybki load i szybki create */
    public boolean bSG = false;
    /** czy Load, czy LoadChunk */
    public boolean bLoadingSG = false;

    /** Rola obiektu - wpływ na replikację */
    public int Role = 4;

    /** Czy jest replikowany */
    public boolean bNetSpawned;
    /** Czy zainicjowany pod kątem replikacji */
    public boolean bNetInit;
    /** Czy posiada ownera */
    public boolean bNetIsOwner = true;
    /** Czy obiekt jest istotny dla aktualnego gracza */
    public boolean bNetIsRelevant;
    /** Czy jest prawdziwym graczem */
    public boolean bNetIsPlayer;
    /** Ograniczenie dla ExecuteAction(...) - ustawiane w NetworkExecuteAction(...) */
    boolean m_bCanExecute = false;

    /**
     * One generator shared by every instance and seeded with 0. The sequence therefore repeats
     * from run to run, and each value depends only on how many RandomInt and RandomFloat calls,
     * from any object, came before it.
     */
    private static Random cRand = new Random(0);
    /** Obsługa fast create i fast save/load */
    static SGController cSG = null;


    /** Stan debugu */
    boolean m_bDebug = true;
    /** Wykorzystywane w RegisterFields() */
    private static Class enumClass;


    final native void CallMethodEveryMinMax(String sMethodName, float fMin, float fMax);


    /**
        Zmienia nazwę obiektu
     */
    native void SetName(String sNewName);

    public native int PlayWave(String sN);

    public native boolean CDCheckForCD(String sFileName);

    public native void RotateVector(Vector v0, float A, Vector VA, Vector vOut);

    final native void DisableCallMethod(String sMethodName);

    final native void DisableCallMethod(int CallId);

    final native void FreezeCallMethod(int CallId);

    public native void StopMusic();

    native void Replicate(int iType);


    public native boolean LoadFont(String sFontID, String sTTFName, int iHeight, int Flags);

    boolean LoadFont(String sFontID, String sTTFName, int iHeight)
        {
          // This overload passes 0 as Flags.
          return LoadFont(sFontID, sTTFName, iHeight, 0);
        }

    /**
        Wyodrębnia nazwę
     */
    public static String GetNameFromFilename(String sFilename)
        {
            if (sFilename==null) return null;
            // Only '\\' counts as a separator, so a path written with '/' is treated as one
            // component. lso and lsl are the positions of the last dot and the last backslash, or
            // -1 when absent.
            int lso = sFilename.lastIndexOf('.');
            int lsl = sFilename.lastIndexOf('\\');
            // s is the first character after the last backslash, or 0 when there is none, and e is
            // the character before the last dot. For "a\\b.c": lso=3, lsl=1, s=2, e=2, which gives
            // "b".
            int s = lsl+1;
            int e = lso-1;
            if (s < 0)
                return null;
            // A trailing backslash, as in "a\\", leaves nothing after the separator, so the result
            // is null.
            if (s >= sFilename.length())
                return null;
            // brak rozszerzenia albo kropka tylko w nazwie katalogu
            if (e < 0 || lso < lsl)
                e = sFilename.length()-1;
            // More examples: "b.c" gives "b", and "dir.x\\file" gives "file". For ".cfg" the dot
            // is at 0, so e is -1 and the whole ".cfg" is returned.
            return sFilename.substring(s, e+1);
        }


    public static String GetExtFromFilename(String sFilename)
        {

            if (sFilename==null) return null;
            int s = sFilename.lastIndexOf('.');
            // The result keeps the dot, so "a\\b.txt" gives ".txt". A dot before the last
            // backslash belongs to a directory, so "a.d\\b" gives null, as does a name with no
            // dot. "b." gives ".".
            if (s != -1 && s > sFilename.lastIndexOf('\\'))
                return sFilename.substring(s);

            return null;
        }


    public native int FXTerrainTraceBegin(String sFXName, float fDepth, float fWidth);

    public final native void ProfileBegin(int ProfId);


    static final native float GetAbsoluteTime();

    native void StartCompensingTime();

    native void StopCompensingTime();

    public native float GetCPUTime();

    public native int ExecuteFX(String FxName, Vector v0);

    public native int ExecuteFX(ControlObject cObj, String FxName, Vector v0);

    public native int ExecuteFX(ControlObject cObj, int iNode, String FxName, Vector v0);

    public native int ExecuteFX(ControlObject cObj, String sNode, String FxName, Vector v0);

    public native int ExecuteFX(String FxName, Vector v, Vector fTimeAlive);

    public native int ExecuteFX(ControlObject cObj, String FxName, Vector v0, Vector fTimeAlive);

    public native int ExecuteFX(ControlObject cObj, int iNode, String FxName, Vector v0, Vector fTimeAlive);

    public native int ExecuteFX(ControlObject cObj, String sNode, String FxName, Vector v0, Vector fTimeAlive);

    public native int ExecuteFXTraceProjected(ControlObject cObj, int iNode, String strName, Vector v0, Vector v1);

    public native int ExecuteFXTraceProjected(ControlObject cObj, int iNode, int iNode2, String strName, Vector v0, Vector v1);

    public native int ExecuteFXTraceProjected(ControlObject cObj, String sNode, int iNode, String strName, Vector v0, Vector v1);

    public native void PlaySound(String sSoundName);

    final native void CallHandler(String sHandlerName, HandlerParams oParams);

    final native void CallHandler(String sHandlerName);

    final native void CallHandler(int HandlerId);

    public native void PlaySound(String sSoundName, float Volume, float BaseFreq);
	
    public native void PlaySound(String sSoundName, float Volume);

    static final native void ShutdownServer();

    static final native int IAmServer();


    /**
     * Reports every public field of oClass to the native RegisterField. Because getFields is used,
     * this includes inherited public fields. For each field it derives a JVM-style class signature
     * and whether the declared type is abstract, then passes the array, enum and static flags in
     * that order.
     */
    public static void RegisterFields(Class oClass)
        {
            Field[] aFields = oClass.getFields();
            int I;
            boolean bAbstract = false;
            Class FieldType;
            String sSignature;
            for (I=0; I<aFields.length; I++)
            {
                FieldType = aFields[I].getType();
                sSignature = null;
                bAbstract = false;
                // enumClass is resolved once, on first use, from the class named "Enum" through
                // classForName. If that class cannot be loaded, a NoClassDefFoundError ends the
                // whole registration. A field counts as enum when its type is that class or any
                // subtype of it.
                boolean bEnum = (enumClass != null ? enumClass : (enumClass = classForName("Enum"))).isAssignableFrom(FieldType);
                boolean bArray = FieldType.isArray();
                boolean bStatic = Modifier.isStatic(aFields[I].getModifiers());
                boolean bInterface = FieldType.isInterface();
                if (!bArray)
                {
                    // Primitive, String, Vector, GameObject, Object and ObjectRefList fields keep
                    // a null signature. Every other non-array type gets "L<name>;", for example
                    // "LState;" for a State field. A type that is an enum always gets a signature.
                    if ((FieldType.isPrimitive() || FieldType.getName().equals("java.lang.String") || FieldType.getName().equals("Vector") || FieldType.getName().equals("GameObject") || FieldType.getName().equals("java.lang.Object") || FieldType.getName().equals("ObjectRefList")) && !bEnum)
                    {
                    } else
                    {
                        sSignature = "L" + FieldType.getName() + ";";
                    }
                    // Class.getModifiers reports abstract and final for primitive types, so
                    // primitive fields, and arrays of primitives below, are registered with
                    // bAbstract true.
                    bAbstract = Modifier.isAbstract(FieldType.getModifiers());
                } else
                {
                    Class ArrayElemType = FieldType.getComponentType();
                    // An array is described by its element type: a Vector[] field gets
                    // "[LVector;", while an int[] field keeps a null signature. Only one level is
                    // inspected, so for int[][] the element int[] is not primitive and the result
                    // is "[L[I;".
                    if (!ArrayElemType.isPrimitive())
                        sSignature = "[L" + ArrayElemType.getName() + ";";
                    bAbstract = Modifier.isAbstract(ArrayElemType.getModifiers());
                }
                // Interface types always carry the abstract modifier, so the flag is cleared here
                // and interface-typed fields register as not abstract.
                if (bInterface)
                    bAbstract = false;
                // FieldType.toString() gives forms such as "int", "class Vector" or "interface X",
                // not the bare name used in the signature.
                RegisterField(aFields[I].getName(), FieldType.toString(), sSignature, bAbstract, bArray, bEnum, bStatic);
            }
        }

    static final native void DisconnectFromServer();


    final native GameObject CreateObjectNoInitNet(String ClassName, int iNetId);

    public native void PlaySound(String sSoundName, Vector v);


    public native void PlaySound(String sSoundName, float Volume, Vector v);


    public native void SetRenderDebugVis(boolean bVisible);


    native String MessageUnPackString();


    public static final native boolean GetIndependentLevelRendering();

    /**
     * Shows text only while m_bDebug is set and the object has a module; otherwise it returns
     * without output. ShowTopInfo, ShowCenterInfo and ShowBottomInfo pass Tools._INFO_POS_TOP,
     * _CENTER or _BOTTOM as Position.
     */
    void ShowInfo(String sInfo, int Position)
    {
        if(!m_bDebug)
            return;
        Module oModule = GetModule();
        if(oModule == null)
            return;
        else
        {
            Tools.ShowInfo(sInfo, oModule, Position);
            return;
        }
    }

    public native void SetRainAlpha(String sName, double Alpha);


    public native void TreesBlockMove(boolean bUnknown);


    public native void ObjectsBlockMove(boolean bUnknown);


    final native void AcquireObjectModule(GameObject Object);


    public native void ActivateOnModule();


    public final native boolean IsActiveOnModule();


    public native void SaveVideoSettings(String sCfgFile);


    public native void ApplyAudioSettings();

    native int MessageGetId();


    public native void SaveControllerSettings(String sCfgFile);


    public native void LoadSoundTemplates(String sNazwa);


    final native void InitObject();

    public final native ControlObject GetMovieObject(String sObjectName);


    static final native void DeleteClient();

    static final native int IAmClient();


    public final native int ProfileAdd(String strName, String sDesc);

    public void OnEditorObjectAdd(ControlObject clist[])
        {
        }


    static final native int CreateServer(String sServerName, int iPort, int nClients, int i);

    public native boolean InitGLRenderer(int mode);


        static native void Log(String Text);


        public native void SetRainSize(String sName, double Rozmiar1, double Rozmiar2);


        public final native float GetObjectsVisibilityRangeBlend();


        public native int GetTextureBPP();


        public native boolean DeleteFXSequence(int FXSHandle);


        native float GetCurrentClientDistance();


        final native void UnfreezeCallMethods();


        /**
         to do sprawdzenia czy jest tworzony w silniku, a nie metodą create
         */
        public boolean IsCreatedFromEngine()
        {
            // Depends only on whether SetThisID stored a non-zero value. An object that never
            // received one reports false.
            if(ThisID == 0)
                return false;
            else
                return true;

        }


        static native void LogLine(String Text);


        public final native void ProfileIntervalStart();


        /**
         * Any non-zero value makes IsCreatedFromEngine true; passing 0 makes it false again.
         */
        void SetThisID(int i)
        {
            ThisID = i;
        }


        public native boolean ExecuteFXGlassBlastDamage(Vector v0, float unknown, float unknown1, float unknown2);


        /**
         * A no-op unless Game.m_bAssertOn is set. When assertions are on, the message goes to
         * CrashLog with an "[ASSERTION] " prefix and execution continues.
         */
        static void ASSERT(String sMsg)
        {
            if (Game.m_bAssertOn)
               CrashLog("[ASSERTION] " + sMsg + " \n");
        }

        /**
         * The class-tagged form writes lines such as "[GameObject->ASSERTION] msg".
         */
        static void ASSERT(String sClass, String sMsg)
        {
            if (Game.m_bAssertOn)
                CrashLog("[" + sClass + "->ASSERTION] " + sMsg + " \n");
        }

        static void ASSERT(Object oObject, String sMsg)
        {
            // Tags the message with the runtime class name of oObject, so oObject must not be
            // null.
            ASSERT(oObject.getClass().getName(), sMsg);
        }


        native int NewReplicationSet(String sName);


        public native void SetAudioChannels(int iChannels);


        public final native void SetMovieView(int iView);


        public static native FileChunk NewFile(String sFileName);


        /**
         * Counts the objects GetObjectsOfClass returns for this object's runtime class name. A
         * null array counts as 0.
         */
        int CountMe()
        {
            GameObject aOObjects[] = GetObjectsOfClass(getClass().getName());
            if(aOObjects == null)
                return 0;
            else
                return aOObjects.length;
        }


        public final native boolean PlayMovie(String sMovieName, boolean bRefreshUseCacheRightBrose_script);

        native void MessageNew(int iProtocolId);

        native void SetClientCamera(int HostId, GameObject CameraMan);

        native int NewReplicationSetReliable(String sName);


        final native void TerrainSetQuality(int iQuality);


        native void SetNetPriority(float fPriority);


        public native void SetTextureQuality(int iQuality);


        public native int GetControllerMouseSensitivity();


        native String FreeMessageGetHost();


        public final native float ProfileIntervalEnd();


        /**
     współrzędne myszki
         */
        final native int GetMousePos(int i);


        static final native GameObject[] GetObjectsFromClass(String sClassName);


        static final native GameObject[] GetObjectsOfClass(String sClassName);


        public final native ControlObject GetObjectInExtentsOfClass(Vector v0, Vector v1, int iClass);


        public native int GetFacesObjects();


        public native int ExecuteFXTrace(String sFilename, Vector v0, Vector v1);


        public native int ExecuteFXTrace(ControlObject cActor, String sFilename, Vector v0, Vector v1);


        public native int ExecuteFXTrace(ControlObject cActor, int iNode, String sFilename, Vector v0, Vector v1);


        public native int ExecuteFXTrace(ControlObject cActor, String sNode, String sFilename, Vector v0, Vector v1);


        public native boolean DeleteFXTrace(int FXHandle);


        public native int GetTextureQuality();


        native int MessageUnPackInt();


        public final native void StopMovieUpdateToEnd();


        public native boolean SetEditorAttribute(String sName, GameObject oEditor);


        public static native void DefineDebugLineArray(String sVectorName, Vector v);


        final native Collision TraceObjectsWithFlagsExclude(Vector v0, Vector v1, ControlObject cExcept, int nUnknown);


        public native int ExecuteFXGlass(ControlObject cObject,int i, String sFXGlassName, Vector v0, Vector v1,
                                         float Grubosc, float MaxsymalnaSzerokoscTekstury, float odlegloscMiedzyTexturami);


        public native int ExecuteFXGlass(ControlObject cObject, int i,Vector v0,
                                         Vector v1,float Grubosc,float MaxymalnaSzerokoscTekstury,float OdlegloscMiedzyTexturami);


        final native void CallEnterHotSpot(Actor cActor, HotSpot cHotSpot);


        public native boolean DeleteFXGlass(int FXGlassHandle);


        final native void CallLeaveHotSpot(Actor cActor, HotSpot cHotSpot);


        /**
         * Builds a fresh instance rather than finding an existing one. It takes the first
         * constructor getDeclaredConstructors lists and calls it with no arguments. The result is
         * null when the class is missing, when that constructor needs arguments, or when anything
         * else throws; the failure is only printed to standard error.
         */
        Object GetObjectOfClass(String sClassName)
        {
            Object oObject = null;
            try
            {
                Class cCalss = Class.forName(sClassName);
                Constructor aConstructors[] = cCalss.getDeclaredConstructors();
                oObject = aConstructors[0].newInstance(null);
            }
            catch(Throwable t)
            {
                t.printStackTrace();
            }
            return oObject;
        }


    final native ControlObject[] GetObjectsInExtents(Vector vMin, Vector vMax);


    final native void RegisterKeyRequest();

    final native void RegisterMouseAxisRequest();

    final native void RegisterMouseButtonRequest();

    final native void UnregisterJoyAxisRequest();

    final native void UnregisterJoyButtonRequest();

    public final native int MaterialGetID(String sName);


    public void SGSave(FileChunk cFC)
        {
        }


    public final native void UseColorMips(int i);


    /**
     * Global debug output. It is gated by the static Game._bDbg flag, not by the per-object
     * m_bDebug that DEBUG uses.
     */
    static void DEBUG_GLOBAL(String sMsg)
        {
            if (Game._bDbg)
                CrashLog("[DEBUG] " + sMsg + "\n");
        }


    static native int GetScreenWidth();


    public native float FXTerrainTraceGetPolygonOffset();


    /**
     * Booleans travel as ints, 1 for true and 0 for false. FreeMessageUnPackBoolean reads any
     * non-zero value back as true.
     */
    void FreeMessagePackBoolean(boolean bValue)
    {
        FreeMessagePackInt(bValue ? 1 : 0);
    }


    public native int GetAudioChannels();


    public native void ForceFontCharacterWidth(String sFont, int w, int h);


    static void DEBUG_GLOBAL(String sClass, String sMsg)
        {
            if (Game._bDbg)
                CrashLog("[" + sClass + "->DEBUG] " + sMsg + "\n");
        }


    native String GetName();


    /**
        wydziel ścieżkę
     */
    public static String GetPathFromFilename(String sFilename)
        {
            // Keeps the trailing backslash, so "a\\b\\c.txt" gives "a\\b\\". A name with no
            // backslash has no path part and gives null.
            if (sFilename == null)
                return null;
            int ls = sFilename.lastIndexOf('\\');
            if (ls != -1)
                return sFilename.substring(0, ls + 1);
            return null;
        }


    final native void ForceRender();


    /**
    wydobywanie nazwy pliku z rozszerzeniem
     */
    public static String GetNameExtFromFilename(String sFilename)
        {
            // Returns everything after the last backslash, extension included: "a\\b.txt" gives
            // "b.txt". With no backslash, s is 0 and the whole string is returned; a trailing
            // backslash gives null.
            if (sFilename == null)
                return null;
            int ls = sFilename.lastIndexOf('\\');
            int s = ls + 1;
            if (s < sFilename.length())
                return sFilename.substring(s);
            return null;
        }


    // Input
    final native boolean IsRegisteredKeyRequest();
    final native boolean IsRegisteredMouseAxisRequest();
    final native boolean IsRegisteredMouseButtonRequest();

    final native void RegisterJoyAxisRequest();

    final native void RegisterJoyButtonRequest();

    final native Vector GetOnScreenPoint(Camera cCamera, int X, int Y);

    public native void AddRain(String sName);

    public native void SetFullscreen(boolean bUnknown);


    /**
     * Wraps the expression in a Script and hands it to the native EvaluateExpression, returning
     * its int result unchanged.
     */
    public int Eval(String sExpression)
        {
            Script cScript = new Script(sExpression);
            return EvaluateExpression(cScript);
        }


    public final native void SpriteClearColor(float Red, float Green, float Blue);

    public native void ReleaseFontTexture(String sFontID);

    public native void SetAudioMixFrequency(int iFrequency);

    public final native void MaterialFreeAll();

    public native void SetDefaultLight(Vector v0, Vector v1, boolean bUseCLIKOffLAMUSEWARMURCENTRALCOREecc);


    public native void StartAVIRecording();

    public native void StopAVIRecording();

    // MOVIE
    public final native boolean IsMoviePlaying();

    public native int GetAudioAPI();


    final native int GetJoyPos(int iUnknown);

    native void MessageSkipData();

    native float MessageUnPackFloat();

    native void FreeMessagePackString(String sValue);

    public native void SetTextureFiltering(int iTextureFiltering);


    public static native void UnblockGameRendering();


    final native Vector GetOnScreenVector(Camera cCamera, int YUnitOnScreen, int XUnitOnScreen);


    public static final native void IndependentLevelRendering(boolean bUnknown);


    final native void RegisterKeyRequestExclusive();


    public native void SetAudioFXVolume(int Volume);

    public native void SetAudioWaveVolume(int iVolume);

    final native GameObject[] GetObjectsByName(String Name);


    final native int RegisterCallMethod(String sMethodName);


    final native void UnfreezeCallMethod(int CallId);


    public native void FXTerrainTraceSetURemap(int FXTrace, float ZRemap);


    public native void FXTerrainTraceSetVRemap(int FXTrace, float ZRemap);


    void PlaySoundAtTime(String sSound, Vector v0, float fTime)
    {
        PlaySound(sSound, v0);
    }


    public native void SetWaveVolume(int Wave, float fSoundVolume);


    public native int GetFacesObjectsNoLOD();


    public native int GetAudioFXVolume();


    public final native ControlObject[] GetObjectsInFrustum(Camera cCam, float Unknown);


    static final native void SetNetworkBandwidth(int i);


    public native int GetAudioWaveVolume();


    public native void SetAudioCDVolume(int iVolume);


    public native float GetMemTime();


    /**
     * Does nothing unless Game.m_bAssertOn is set. When it is set, the message is logged through
     * ASSERT and the JVM exits with status 0, the same code a normal exit uses.
     */
    static void ASSERT_EXIT(String sMsg)
    {
        if (!Game.m_bAssertOn)
            return;
        ASSERT(sMsg);
        System.exit(0);
    }

    static void ASSERT_EXIT(String sClass, String sMsg)
    {
        if (!Game.m_bAssertOn)
            return;
        ASSERT(sClass, sMsg);
        System.exit(0);
    }

    static void ASSERT_EXIT(Object oObject, String sMsg)
    {
        // Tags the message with the runtime class name of oObject, which must not be null.
        ASSERT_EXIT(oObject.getClass().getName(), sMsg);
    }


    native int GetCurrentClientHostId();


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. As a
     * result, RegisterFields needs no throws clause, but it stops with an Error when the class is
     * missing.
     */
    private static Class classForName(String className)
    {
        Class c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
        return c;
    }


    static final float GetTimeNow()
        {
            return GetAbsoluteTime();
        }


    /**
     Pozwala na jednorazowe wykonanie ExecuteAction(...)
     */
    void NetworkExecuteAction(int Dziwne, int Dziwne2)
        {
            // Grants one permission and then calls ExecuteAction through virtual dispatch, so a
            // subclass override runs. The flag is consumed only when the base ExecuteAction(int,
            // int) reaches its non-4 branch. When Role is 4, the base check returns before
            // touching the flag, so the permission stays set.
            m_bCanExecute = true;
            ExecuteAction(Dziwne, Dziwne2);
        }


    boolean ExecuteAction(int Dziwne, GameObject cObiekt)
        {
            // Turns the object into its network ID through GetNetId and applies the same check.
            // cObiekt must not be null.
            int iDziwne2 = cObiekt.GetNetId();
            return ExecuteAction(Dziwne, iDziwne2);
        }


    boolean ExecuteAction(int Dziwne, int Dziwne2)
        {
            // Role 4, the default, always passes. Any other role passes once per grant. For
            // example, with Role 1, the call made by NetworkExecuteAction returns true and clears
            // the flag, and a following direct call returns false.
            if (Role == 4)
               return true;
            // zezwolenie ustawione przez NetworkExecuteAction jest zużywane
            if (m_bCanExecute)
            {
               m_bCanExecute = false;
               return true;
            } else
            {
                return false;
            }
        }


        public native void SetResolution(int iWidth, int iHeight);


    final native Collision TraceTerrain(Vector Start, Vector End);


    public native int ExecuteFXTerrainTraceProjected(String sFilename, Vector Position, Vector Size);


    /**
     * Per-object debug text, tagged with the runtime class name, for example "[GameObject->DEBUG]
     * msg". It is gated by m_bDebug, which starts true and is changed through SetDebug.
     */
    void DEBUG(String sMsg)
        {
            if (m_bDebug)
               CrashLog("[" + getClass().getName() + "->DEBUG] " + sMsg + "\n");
        }


    void ShowCenterInfo(String sInfo)
    {
        ShowInfo(sInfo, Tools._INFO_POS_CENTER);
    }


    void ShowBottomInfo(String sInfo)
    {
        ShowInfo(sInfo, Tools._INFO_POS_BOTTOM);
    }


    final native GameObject CreateObject(String sName);


    final native GameObject CreateObject(int iID);


    native void SetClientMainObject(int Client, ControlObject Player);


    public final native boolean PlayMovieNoStop(String sName, boolean bUnknown);


    public native void CDInitialize();


    static final native int CreateClient(int iPort, int nFlags);


    native void FreeMessageEnd();


    public static native void SetDefaultClipping(float fClipping, float fFar);


    native String FreeMessageUnPackString();


    public native int GetTextureFiltering();


    public static native void BlockGameRendering();


    native void UnregisterMessager();


    public native void CDStop();


    public static native void SetVariableValue(String sName, int iValue);


    native void AddSprite(Sprite oSprite);


    final native Vector[] FindPath(Vector v0, Vector v1);


    final native Module LoadModule(String sClassName);

    /**
     * ShowInfo returns without output when this gives null.
     */
    final native Module GetModule();

    final native boolean IsRegisteredKeyRequestExclusive();

    public native void CDResume();

    final native GameObject GetObjectByNetId(int i);

    void MessagePackByte(byte iValue)
        {
            // A byte is widened to an int for sending and keeps its sign, so -1 goes out as -1.
            // MessageUnPackByte casts it back to byte.
            MessagePackInt(iValue);
        }

    public native void FXTerrainTraceClearAll();


    public native void RelinkFX(ControlObject Source, ControlObject Target);


    public native void RelinkFX(ControlObject Source);


    final native GameObject CreateObjectNet(String sName, int iNetId);

    final native GameObject CreateObjectNet(int iID, int iNetId);


    public final native void PauseMovie();

    void ShowTopInfo(String sInfo)
    {
        ShowInfo(sInfo, Tools._INFO_POS_TOP);
    }


    static final native boolean IsDedicatedServer();


    static final native int ConnectToServer(String sServerName, int iPort, int i);


    public native void AudioSetExtraSounds01(boolean bAllow);


    public native void CDAddTrack(String sNumer, int nTrack);


    public native void FXTerrainTraceEnd(int FXTraceHandle);

    public final native void ProfileEnd(int nProfID);


    public native int ExecuteParticleSystem(String sName,Vector v,Vector v2);

    public native int ExecuteParticleSystem(ControlObject cObject, String sName,Vector v,Vector v2);

    public native int ExecuteParticleSystem(ControlObject cObject, int nUnknown, String sName,Vector v,Vector v2);

    public native int ExecuteParticleSystem(ControlObject cObject, String sBone, String sName,Vector v,Vector v2);

    public native int ExecuteParticleSystem(String sName,Vector v,Vector v2,Vector v3, Vector v4);

    public native int ExecuteParticleSystem(ControlObject cObject, String sName,Vector v,Vector v2,Vector v3, Vector v4);

    public native int ExecuteParticleSystem(ControlObject cObject, int nUnknown, String sName,Vector v,Vector v2,Vector v3, Vector v4);

    public native int ExecuteParticleSystem(ControlObject cObject, String sBone, String sName,Vector v,Vector v2,Vector v3, Vector v4);


    public native void SetResolutionMode(int iMode, int iFlags);


    static final native void LogLoadingMeshes();


    final native Vector GetTerrainSize();


    native void MessageSendHost(int iProtocolId);


    native void DeleteUnusedMeshes();


    public final native void DeactivateOnModuleAlways();


    static final native ParseKeyword ParseFile(String sFilename);

    final native int GetKeyState(int i);

    final native int GetMouseButtonState(int i);


    native void FreeMessagePackInt(int fTime);

    /**
     * With bSG set, the decision goes to the shared cSG controller along with this object's class
     * ID, so cSG must be assigned before any object reaches PreCreate in that mode. With bSG
     * clear, creation is always allowed.
     */
    public boolean PreCreate(int ClassID)
        {
            if (bSG)
                return cSG.CheckLoadingObject(ClassID, this);
            else
                return true;
        }

    public final native float GetObjectsVisibilityRangeFade();


    public final native void StopMovie();


    native void FreeMessageSend(int nID, String sName, int nParam);


    public native int ExecuteFXLensFlare(String sNazwa, Vector vCous);

    public native int ExecuteFXLensFlare(ControlObject oHost, String sNazwa, Vector cos);

    public native int ExecuteFXLensFlare(ControlObject oHost, int iKurwa, String sNazwa, Vector cos);

    public native int ExecuteFXLensFlare(ControlObject oHost, String sBoneKUrwy, String sNazwa, Vector Cos);


    public native boolean DeleteFXLensFlare(int iHwiecznie);


    public native void SetGamma(int i);


    native void SetLightmapEnable(boolean bEnable);


    public static native void DefineDebugArrow(String sName, Vector vStart, boolean bNotifyChange);

    public static native void DefineDebugArrow(String sName, String sDesc, Vector vStart, boolean bNotifyChange);


    public static native FileChunk LoadChunk(FileChunk FC);

    public void SGLoadChunk(int ChId, FileChunk FC)
        {
        }


    /**
     * RegisterFields fills the last three arguments with the field's array, enum and static flags,
     * in that order.
     */
    static native void RegisterField(String sFieldName, String sTypeName, String sClassName, boolean bAbstract, boolean bStatic, boolean bParsing_Method, boolean bReading_FXFile);


    final native ControlObject[] GetObjectsInRadiusOfClass(Vector v, float f, String sClassName);


    final native ControlObject[] GetObjectsInRadiusFromClass(Vector v, float f, String sClassName);


    /**
     * Logs kom through the native Log. It then prints the current call stack to standard error by
     * creating a Throwable, without throwing it, so the first frame of the trace is this helper.
     */
    static void printStackTrace(String kom)
        {
            Throwable t = new Throwable();
            Log(kom + "\n");
            t.printStackTrace();
        }


    final native ControlObject[] GetObjectsInRadiusFromClass(Vector v, float f, int i);


    /** Objects of the class within f of this object's position. */
    final native ControlObject[] GetObjectsInRadiusFromClass(float f, String sClassName);


    public static native Class[] GetClassesFromClass(String sClass);

    native void SetRenderGrass(boolean bUnknown);


    final native Collision TraceObjectsExclude(Vector vStart, Vector vEnd, ControlObject cExcept);


    static native void LogDL(String sMsg);


    public native void SetShadows(int i);


    public native boolean NativeSGSave(FileChunk fc);


    final native Collision TraceTrees(Vector v, Vector v1);


    static final native void ExitGame();

    boolean FreeMessageUnPackBoolean()
        {
            // Reads one int from the free message, so it must be called at the same position where
            // the boolean was packed. Any non-zero value counts as true.
            if (FreeMessageUnPackInt() == 0)
                return false;
            else
                return true;
        }


    public native void SetRainBoxScaleFactor(String sName, Vector vBox);


    void MessagePackVector(Vector v)
        {
            // Writes three floats in X, Y, Z order. MessageUnPackVector reads them back in the
            // same order, so the receiver must unpack a vector at exactly the position where the
            // sender packed one.
            MessagePackFloat(v.fX);
            MessagePackFloat(v.fY);
            MessagePackFloat(v.fZ);
        }

    static final native int GetNetworkBandwidth();


    public native void EnableWater(boolean bEnable);


    final native void CallMethodIn(String sMethodName, float fDelay);

    final native void CallMethodIn(int CallMethodID, float fDelay);

    public final native int GetUniqueID();


    /**
     Zwraca kolizję z obiektami, potem z drzewami, a na końcu z terenem
     */
    Collision TraceForCollision(Vector vStart, Vector vEnd, ControlObject cIgnore)
        {
            // All three traces run on every call, even when an earlier one would win, so the cost
            // is the same whichever kind of hit occurs.
            Collision cTerrain = TraceTerrain(vStart, vEnd);
            Collision cTrees = TraceTrees(vStart, vEnd);
            Collision cObject = null;
            // A non-null cIgnore is left out of the object trace; null traces against every
            // object.
            if(cIgnore != null)
                cObject = TraceObjectsExclude(vStart, vEnd, cIgnore);
            else
                cObject = TraceObjects(vStart, vEnd);
            // The priority is fixed and no distances are compared, so an object hit wins even if a
            // tree or terrain hit lies closer to vStart. When nothing is hit, the terrain result
            // is returned, and it may be null.
            if(cObject != null)
                return cObject;
            if(cTrees != null)
                return cTrees;
            else
                return cTerrain;
        }

    /**
     * Sink for the ASSERT, ASSERT_EXIT, DEBUG and DEBUG_GLOBAL helpers.
     */
    static native void CrashLog(String sMsg);


    final native float TerrainHeight(float fX, float fY);

    public native void FXTerrainTraceAddPoint(int FXTrace, Vector P);

    final native void ConfigurePathFinder(int Mode, boolean bUnknown);


    public native boolean GetFullscreen();


    public native int AddLight(Vector vLightPos, Vector vRange, boolean bUnknown);

    public native void DeleteAllSounds();

    public final native void MaterialFree(int i);

    public native int GetGamma();


    native Vector GetCurrentClientPosition();


    native int MessageGetSenderId();


    public native String EnumResolution(int iUnknown, int iUnknown2);


    public native int GetAudioMixFrequency();


    public native void ReleaseFontsTextures();


    public final native void ProfileRemove(int iProfileId);


    public native void FXTerrainTraceSetCapacity(int iCapacity);


    public native int GetFacesTerrain();


    public native void SetRainSpeed(String sName, double dUnknown);


    public native boolean Is16bppPresent();


    void SetDebug(boolean bUnknown)
        {
            // Turns DEBUG output and all three ShowInfo helpers on or off for this object only.
            m_bDebug = bUnknown;
        }


    native void FreeMessagePackFloat(float fValue);


    public static float RandomFloat(float fMax)
        {
            // Uniform in [0, fMax). nextFloat never returns 1.0, so fMax itself is never produced.
            return cRand.nextFloat() * fMax;
        }

    public static float RandomFloat(float fMin, float fMax)
        {
            // Scales the same [0, 1) draw into [fMin, fMax); for example, a draw of 0.25 with 2
            // and 6 gives 3. Swapped bounds still work and give a value in (fMax, fMin].
            return fMin + cRand.nextFloat() * (fMax-fMin);
        }


    native boolean IsServerResponding();

    native void StartInputPlaying(String sFileName);


    native void StopInputPlaying();


    public native void MakeNoise(Vector v, float fDistance, int iUnknown);


    public native void PlayMusic(String sMusicName);


    native float FreeMessageUnPackFloat();


    public static native int GetVariableValue(String sName);


    /**
     * Finds a constant's name by its value. It scans public static fields, skips names that do not
     * start with sFilter when a filter is given, and returns the first field, in getFields order,
     * whose int value equals iValue. When nothing matches, it returns a descriptive message, so
     * the result is never null.
     */
    public static String GetFieldNameForIntValue(Class cClass, int iValue, String sFilter)
        {
            Field aFields[] = cClass.getFields();
            for(int I = 0; I < aFields.length; I++)
                try
                {
                    if(Modifier.isStatic(aFields[I].getModifiers()))
                        if((sFilter == null || aFields[I].getName().startsWith(sFilter)) && aFields[I].getInt(null) == iValue)
                            return aFields[I].getName();
                }
                catch(IllegalAccessException e) { }

            return "field with value " + iValue + " not found";
        }


    Vector MessageUnPackVector()
        {
            // Allocates a new Vector on each call and fills it in the X, Y, Z order that
            // MessagePackVector writes.
            Vector vTmp = new Vector();
            vTmp.fX = MessageUnPackFloat();
            vTmp.fY = MessageUnPackFloat();
            vTmp.fZ = MessageUnPackFloat();
            return vTmp;
        }


    public native void SetLowestDisplayFreq(boolean bUnknown);


    public native void StopWave(int iWave);


    static native void LogR(String sMsg);

    native void RegisterMessager();


    static final native float GetLastFrameTime();


    static final native GameObject GetObjectByName(String Name);


    final native float GetTime();


    static final long m_lSystemTimeStart = System.currentTimeMillis();

    static final float GetSystemTime()
        {
            // Milliseconds since this class loaded, so the float keeps whole milliseconds for the
            // first 2^24 ms (about 4.6 hours).
            return (float)(System.currentTimeMillis() - m_lSystemTimeStart);
        }


    public native void AudioUseEAX(boolean bUnknown);


    native void ReplicationManagerMsg(int iProtocolId);


    public native int GetAudioCDVolume();


    public native void ReleaseFont(String sNazwa);


    public native void ApplyVideoSettings();


    public native void SaveAudioSettings(String sNazwaPliku);


    public native void CDRegisterNotificationObject(GameObject oObject);


    public native void FXTerrainTraceSetColor(int FXTrace, float red, float green, float blue, float alpha);


    native void IgnoreHandler(String sHandlerName);


    public native void CDPause();


    public native void SetRainDensity(String sName, double dUnknown);


    native void MessagePackString(String sValue);


    final native int GetClassID(String sClassName);


    native void delete();

    native void MessageEnd();

    void MessageCancel()
        {
            // Handles a message that no handler consumed. It logs the message ID together with
            // this object, skips the unread data, and then ends the message.
            Log(" " + this + " Komunikat " + MessageGetId() + " nie zostal obsluzony!\n");
            MessageSkipData();
            MessageEnd();
        }


    native void RemoveSprite(Sprite oSprite);


     public native int ExecuteFXMeshPart(ControlObject oSrc, int iSrcBipId, Vector vTargetPos, float fUnknown, String sFxName, Vector vTargetVector, Vector vSomeColor);

    public native int ExecuteFXMeshPart(ControlObject oSrc, ControlObject oDst, int iDstBipId, Vector vUnknownSrc1, float fUnknown, String sFxName, Vector vUnknownSrc2, Vector vUnknownDst2);

    public native int ExecuteFXMeshPart(ControlObject oSrc, int iSrcBipId, ControlObject oDst, int iDstBipId, Vector vUnknownSrc1, float fUnknown, String sFxName, Vector vUnknownSrc2, Vector vUnknownDst2);

    public native int ExecuteFXMeshPart(ControlObject oSrc, String sSrcBipName, ControlObject oDst, int iDstBipId, Vector vUnknownSrc1, float fUnknown, String sFxName, Vector vUnknownSrc2, Vector vUnknownDst2);

    public native boolean DeleteFXMeshPart(int iHandle);


    public final native void DeactivateOnModule();

    public final native void SetObjectsVisibilityRange(float fDeep, float fBrace);

    static final native float GetLastSimTime();


    static final native float GetLastRenderTime();


    static final native GameObject[] GetObjectsFromClassModule(String sClassName, Module oModule);


    native int NewReplicationSetAlways(String sProtocolName);


    byte MessageUnPackByte()
        {
            // The cast keeps only the low 8 bits, so an int of 300 unpacks as 44 and 200 as -56.
            return (byte)MessageUnPackInt();
        }


    native int FreeMessageGetId();


    public native boolean CDIsInitialized();


    public static int RandomInt(int nMax)
    {
        // Negative draws become non-negative by negation and masking the sign bit.
        // Integer.MIN_VALUE negates to itself, and the mask turns it into 0. For positive nMax the
        // remainder lies in [0, nMax-1]: a draw of -7 becomes 7, and 7 % 5 gives 2.
        int nTmp = cRand.nextInt();
        if(nTmp < 0)
            nTmp = -nTmp & Integer.MAX_VALUE;
        return nTmp % nMax;
    }


    public static int RandomInt(int nMin, int nMax)
    {
        // A value is drawn even when the bounds are equal, so the shared sequence advances in
        // every case. Otherwise the result lies in [nMin, nMax-1]; with 3 and 7 and a draw of 10,
        // 10 % 4 is 2 and the result is 5.
        int nTmp = cRand.nextInt();
        if(nTmp < 0)
            nTmp = -nTmp & Integer.MAX_VALUE;
        if(nMin == nMax)
            return nMin;
        else
            return nMin + nTmp % (nMax - nMin);
    }


    public native float GetVideoTime();

    final native void CallMethodEvery(String sMethodName, float fDeltaTime);

    final native void CallMethodEvery(String sMethodName, float fDeltaTime, float fTimeOffset);

    final native void CallMethodEvery(int NameHash, float fDeltaTime);

    final native void CallMethodEvery(int NameHash, float fDeltaTime, float fTimeOffset);

    final native Collision TraceObjectsWithFlags(Vector vUnknown1, Vector vUnknown2, int iFlags);

    final native int GetJoysticksCount();

    public native int ExecuteFXBlind(String sFxName, float fUnknown);


    public native boolean DeleteFXBlind(int iHandle);


    /**
     Łączy niepuste akcje w łańcuch i uruchamia pierwszą
     */
    public static void InvokeActionChain(Action aActionList[])
        {
            if(aActionList == null)
            {
            } else
            {
                Action oFirst = null;
                // Each non-null entry is linked to the next non-null entry after it. Its cNext is
                // cleared first, so a link left over from an earlier chain does not survive. For
                // [A, null, B], A.cNext becomes B and B.cNext becomes null.
                for(int I = 0; I < aActionList.length; I++)
                {
                    Action oCurrent = aActionList[I];
                    if(oCurrent != null)
                    {
                        if(oFirst == null)
                            oFirst = oCurrent;
                        oCurrent.cNext = null;
                        if(I + 1 < aActionList.length)
                        {
                            for(int J = I + 1; J < aActionList.length; J++)
                            {
                                if(aActionList[J] != null)
                                {
                                    oCurrent.cNext = aActionList[J];
                                    break;
                                }
                            }

                        }
                    }
                }

                // Only the head is invoked here. A null array, or one holding only nulls, does
                // nothing.
                if(oFirst != null)
                    oFirst.Invoke();
            }

        }


    public native boolean IsAudioPlayingExtraSounds01();


    public native void SetBPP(int nBPP);


    final native int GetHandlerID(String sHandlerName);


    native int GetClientPing(int HostId);


    public native int GetResolutionMode();


    public static final native void SetPreCreateMode(boolean bMode);

    native int FreeMessageGetPort();

    native void MessageSendNotHost(int iProtocol);


    final native void DisableCallMethods();


    final native void FreezeCallMethods();


    native void ReplicateAlways(int i);

    /**
     Szuka klasy wewnętrznej stanu w klasie bieżącego stanu, a potem w hierarchii klas obiektu
     */
    public void SetState(String sNewState)
    {
        // The state is looked up as a nested class named "<Outer>$<sNewState>". The search starts
        // with the class of the current state, then walks this object's class and its
        // superclasses. Either way the state found is built and entered below.
        Class InnerClass = null;
        Object Outer = CurrentState; 
        Class paramTypes[];
        try
        {
            // With no current state, throwing here skips the nested-state lookup and goes straight
            // to the class-hierarchy search.
            if(CurrentState == null)
                throw new Throwable();
            // A state nested in the current state's class is tried first. In that case the old
            // state becomes the enclosing instance of the new one, and its class is the
            // constructor parameter type.
            InnerClass = Class.forName(CurrentState.getClass().getName() + "$" + sNewState);
            paramTypes = (new Class[] {
                CurrentState.getClass()
            });
        }
        catch(Throwable t)
        {
            boolean bFoundState = false;
            Class someClass = getClass();
            paramTypes = (new Class[] {
                someClass
            });
            // Walks from the runtime class up through its superclasses. paramTypes records the
            // class where the state was found, which is the enclosing type the state's constructor
            // expects, even when this object is a subclass of that class.
            while(!bFoundState && someClass != null)
                try
                {
                    InnerClass = Class.forName(someClass.getName() + "$" + sNewState);
                    paramTypes = (new Class[] {
                        someClass
                    });
                    bFoundState = true;
                }
                catch(Throwable ttt)
                {
                    someClass = someClass.getSuperclass();
                }
            // When no class in the hierarchy declares the state, nothing changes and CurrentState
            // keeps its old value.
            if(someClass == null)
            {
                Log("No such state <" + sNewState + "> in class tree <" + getClass().getName() + ">\n");
                return;
            }
            Outer = this;
        }
        try
        {
            Object oParams[] = {
                Outer
            };
            // getConstructor finds only public constructors. A non-static inner class takes its
            // enclosing instance as the first parameter, so that instance is passed in.
            Constructor oC = InnerClass.getConstructor(paramTypes);
            CurrentState = (State)oC.newInstance(oParams);
            // StateChanged is notified before OnEnter, and CurrentState is already replaced by
            // then. An exception thrown from OnEnter is therefore logged, but the new state stays
            // current.
            StateChanged(CurrentState);
            CurrentState.OnEnter();
        }
        catch(Throwable tt)
        {
            Log("Blad przy przelaczaniu do stanu <");
            Log(sNewState);
            Log(">\n");
            tt.printStackTrace();
        }
    }

    final native int GetJoyButtonState(int iUnknown);


    native int FreeMessageUnPackInt();


    native void ShutdownLightmapMgr();


    public static native void DefineDebugLine(String sVectorName, Vector v);


    public static native void DefineDebugLine(String sVectorName, String sDesc, Vector v);


    static native void LogFile(String sUnknown1, String sUnknown2);

    final native int GetNetId();

    public native float GetControllerMouseSensitivityModifier();

    /**
     * Called by SetState and SetStateNoEnter right after CurrentState is replaced.
     */
    native void StateChanged(State ScState);

    static native void LogD(String sMsg);

    public native int GetFacesTrees();

    native void FreeMessageNew(int iProtocol);

    public final native void SetMaxPhysicsUpdateInterval(float fIndoor);

    final native boolean IsPlaceMoveable(Vector v);

    native boolean GetLightmapEnable();

    public static native int EvaluateExpression(Script OnlyOveriput);

    public native void SetTextureBPP(int iDepth);

    public native int GetBPP();

    public native void SetControllerMouseSensitivity(int iValue);

    final native Vector PointToScreen(Camera Obj, Vector v);

    final native GameObject CreateObjectNoInit(String sName);

    final native GameObject CreateObjectNoInit(String sName, int iNetId);

    native void MessageSend();

    native void MessageSend(int iProtocolId);

    public static native FileChunk NewChunk(int id, FileChunk parent);

    public native int GetFacesGrass();

    final native Collision TraceObjects(Vector vUnknown1, Vector vUnknown2);

    public native void SetDefaultSoundRanges(float fMin, float fMax);


    public static native void DefineDebugArrowArray(String sVectorName, Vector v, boolean bNotifyChange);


    native void MessagePackInt(int iInt);

    public native int GetShadows();

    public static native FileChunk OpenFile(String sNazwa);

    final native void CallMethodInMinMax(String sMethodName, float fDeltaTime, float fMinTimeOffset);

    final native void CallMethodInMinMax(int NameHash, float fDeltaTime, float fTimeOffset);

    final native void UnregisterKeyRequest();

    /**
     * Uses the same lookup and construction as SetState, but never calls OnEnter; only
     * StateChanged is notified.
     */
    public void SetStateNoEnter(String sNewState)
    {
        Class InnerClass = null;
        Object Outer = CurrentState;
        Class paramTypes[];
        try
        {
            // With no current state, this line throws a NullPointerException. The catch below
            // treats it like a missing nested class, so the search falls through to the class
            // hierarchy.
            InnerClass = Class.forName(CurrentState.getClass().getName() + "$" + sNewState);
            paramTypes = (new Class[] {
                CurrentState.getClass()
            });
        }
        catch(Throwable e)
        {
            boolean bFoundState = false;
            Class someClass = getClass();
            paramTypes = (new Class[] {
                someClass
            });
            while(!bFoundState && someClass != null)
                try
                {
                    InnerClass = Class.forName(someClass.getName() + "$" + sNewState);
                    paramTypes = (new Class[] {
                        someClass
                    });
                    bFoundState = true;
                }
                catch(Throwable ee)
                {
                    someClass = someClass.getSuperclass();
                }
            if(someClass == null)
            {
                Log("No such state <" + sNewState + "> in class tree <" + getClass().getName() + ">");
                return;
            }
            Outer = this;
        }
        try
        {
            Object oParams[] = {
                Outer
            };
            Constructor oC = InnerClass.getConstructor(paramTypes);
            // As in SetState, a constructor failure leaves CurrentState unchanged, because the
            // assignment happens only after newInstance returns.
            CurrentState = (State)oC.newInstance(oParams);
            StateChanged(CurrentState);
        }
        catch(Throwable t)
        {
            Log("Blad przy przelaczaniu do stanu <");
            Log(sNewState);
            Log(">\n");
            t.printStackTrace();
        }
    }

    final native void UnregisterMouseAxisRequest();

    final native void UnregisterMouseButtonRequest();

    final native void CallOnInputKey(int keyName, int keyState, int keyFlags);

    void MessagePackBoolean(boolean bValue)
        {
            // Uses the same 1/0 encoding as FreeMessagePackBoolean, but on the regular message
            // channel.
            MessagePackInt(bValue ? 1 : 0);
        }

    public native boolean IsAudioUsingEAX();

    public native void DisableTrees();

    public void OnEditorObjectDel()
        {
        }

    /** Called by the engine when the object has been created (CreateObject), before it returns. */
    void OnCreate()
        {
        }

    /** Called by the engine once, when the object is deleted. */
    void OnDestroy()
        {
        }

    public native void FXTerrainTraceSetWidth(int fxTrace, float fWidth);

    public native boolean IsPlayingWave(int WaveID);

    public native boolean IsAssignable(String nazwa);

    static native int GetScreenHeight();

    public native void SetRainDirection(String sName, Vector vKierunek);

    public native void SetRainDirVariation(String sName, Vector vZamieszanie);

    public native float GetWaveDuration(int sa);

    public native float GetWaveDuration(String sNazwa);

    public native void FXTerrainTraceSetPolygonOffset(float Offset);

    boolean MessageUnPackBoolean()
        {
            // Any non-zero int reads as true, so a value packed by MessagePackBoolean round-trips
            // exactly.
            if (MessageUnPackInt() == 0)
                return false;
            else
                return true;
        }


    public native void RemoveLight(int lightId);

    public final native void SetMaxUpdateInterval(float fInterval);

    public native void StartRain(String sNazwa);

    public native void StopRain(String sNazwa);

    public final native void SpriteClearScreen(boolean bFullop);

    public native void PurgeSound(String sNazwa);

    public native boolean IsResolutionPresent(int width,
                                              int height,
                                              int bitsPerPixel);


    public native boolean Is24bppPresent();


    /**
     * Derivative of the Catmull-Rom cubic through four samples, taken on the segment from fOld
     * (fFactor 0) to fK (fFactor 1), with fI and fTarget as the outer points. fV, fN and fC are
     * the cubic, square and linear coefficients, so the result is 3*fV*t^2 + 2*fN*t + fC. For
     * evenly spaced samples 0, 1, 2, 3, fV and fN are 0 and fC is 1, so the slope is 1 at any
     * fFactor.
     */
    static float CalcSplineD(float fI, float fOld, float fK, float fTarget, float fFactor)
        {
            float fV = 0.5F * (3F * fOld + fTarget - fI - 3F * fK);
            float fN = fI + 2.0F * fK - 0.5F * (5F * fOld + fTarget);
            float fC = 0.5F * (fK - fI);
            return 3F * fFactor * fFactor * fV + 2.0F * fFactor * fN + fC;
        }

    public native int FXTerrainTraceGetCapacity();

    native void StartInputRecording(String sNazwaPliku);

    native void StopInputRecording();

    public native void SetAudioAPI(int i);

    public native void SetCursorPos(Vector vPos);

    public native void TerrainBlocksMove(boolean bUnknown);

    public final native float GetMovieLength(String sFilename);

    public native void CDPlayGroup(String sName);

    native void MessagePackFloat(float fValue);

    public final native int MaterialLoad(String sGir);

    public native boolean NativeSGLoad(FileChunk fc);

    public native Vector RotateVector(Vector vUnknown1, float fUnknown, Vector vUnknown2);

    final native void CallMethodEveryMinMax(String sMethodName, float fDeltaTime, float fTimeOffsetMin, float fTimeOffsetMax);

    final native void CallMethodEveryMinMax(int NameHash, float fTimeOffsetMin, float fTimeOffsetMax);

    final native void CallMethodEveryMinMax(int NameHash, float fDeltaTime, float fTimeOffsetMin, float fTimeOffsetMax);

    final native void UnregisterKeyRequestExclusive();
}
