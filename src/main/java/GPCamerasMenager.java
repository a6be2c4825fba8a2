/**
 * Finds track cameras in a SpeedwayModule by name and assigns one to a view on request.
 * FindCameras fills each slot with the first object of the matching name, or null when none
 * exists. GetCamera logs and returns null for a slot past the end or an empty slot, and SetCamera
 * passes its result to the module unchanged.
 */
public class GPCamerasMenager {
    static final int CAMERA_CONTROL_CENTER=0;
    static final int CAMERA_PLAYER_START=1;
    static final int CAMERA_RACE_OBSERVER=2;
    static final int CAMERA_END_RACE=3;

    /**
     * All slots use the same name, so all four camera constants resolve to the same object.
     */
    String [] sCameraName={"Camera02","Camera02","Camera02","Camera02"};
    /**
     * The array is sized from sCameraName, so slot indexes line up with the names.
     */
    TrackCamera [] cCamerasTable=new TrackCamera[sCameraName.length];

    int nCurrentCamera=-1;

    GPCamerasMenager(){}

    GPCamerasMenager(SpeedwayModule cModule)
    {
        FindCameras(cModule);
    }

    // funkcja ustawiająca kamery
    void SetCamera(int nView,int nCamera,SpeedwayModule cParent)
    {
        TrackCamera cTemp=GetCamera(nCamera);
        cParent.SetViewCamera(nView,cTemp);
        cParent.ActivateView(nView);
    }

    // funkcja znajdujaca wszystkie kamery które sa

    void FindCameras(SpeedwayModule cModule)
    {
        for(int nIndex=0;nIndex<sCameraName.length;nIndex++)
        {
            GameObject [] cCameraTemp=cModule.GetObjectsByName(sCameraName[nIndex]);

            if(cCameraTemp.length==0)
            {
                GameObject.LogLine("nie znaleziono kamery do menu");
                cCamerasTable[nIndex]=null;
            }
            else
            {
                GameObject.LogLine("znalezlismy");
                cCamerasTable[nIndex]=(TrackCamera)cCameraTemp[0];
            }
        }

    }



    TrackCamera GetCamera(int nIndexCamera)
    {
        if(nIndexCamera>=cCamerasTable.length)
        {
            GameObject.LogLine("Indeks poza tablica kamer");
            return null;
        }
        TrackCamera cTemp=cCamerasTable[nIndexCamera];

        if(cTemp==null)
        {
            GameObject.LogLine("Brak kamer prawdopodobnie nie znaleziono na levelu");
            return null;
        }
        return cTemp;
    }
}
