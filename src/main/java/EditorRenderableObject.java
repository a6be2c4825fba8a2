/**
 * A world object that has a mesh only in the editor: EditorMeshName is the mesh shown there and
 * iRenderType how it is drawn (0 plain).
 */
public class EditorRenderableObject extends MeshObject
{
	String EditorMeshName = "";
	int iRenderType = 0;
}
