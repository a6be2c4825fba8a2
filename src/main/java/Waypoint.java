/**
 * An editor-placed flag marker that holds a waypoint's conditions, motion, behaviours and actions.
 * It links to a following waypoint through cNext, which the editor draws as a debug arrow. When
 * the object is added while other objects are selected, each selected Waypoint gets its cNext set
 * to the new one.
 */
public class Waypoint extends EditorRenderableObject {

    Waypoint() {
        iRenderType = 0;
        EditorMeshName = "data\\interface\\choragiewka.3da";
    }

    public Condition cEnterCondition = null;
    public MotionType cMotion = null;
    public Behavior aBehaviors[] = null;
    public Action aActions[] = null;
    public Waypoint cNext = null;

    public static void DefineVisualisation()
    {
        GameObject.DefineDebugArrow("cNext", new Vector(1.0f, 0.0f, 0.0f), true);
    }

    public boolean UpdateMatrixByData() {
        return false;
    }

    public boolean UpdateDataByMatrix() {
        return false;
    }

    public void OnEditorObjectDel() {

    }

    /**
     * Null entries and objects that aren't Waypoints are skipped; each selected waypoint is
     * logged, then pointed at this one.
     */
    public void OnEditorObjectAdd(ControlObject[] aSelectedObject) {
        if (aSelectedObject == null)
            return;
        GameObject.CrashLog("[Waypoint.OnEditorObjectAdd] aSelectedObject.length=" + aSelectedObject.length + "\n");
        for (int i = 0; i < aSelectedObject.length; i++) {
            ControlObject cObj = aSelectedObject[i];
            if (cObj == null)
                continue;
            GameObject.CrashLog("[Waypoint.OnEditorObjectAdd] cObj=" + cObj.GetName() + "\n");
            // link the selected waypoint to this one
            if (cObj.IsAssignable("Waypoint")) {
                cObj.SetEditorAttribute("cNext", this);
            }
        }

    }

}
