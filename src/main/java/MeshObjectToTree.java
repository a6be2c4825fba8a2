/**
 * Converts itself into a module tree at its position, X scale and rotation, then hides,
 * deactivates and schedules its own deletion.
 */
public class MeshObjectToTree
    extends MeshObject
{
  public float fRotation = 0.0F;

  void OnCreate()
  {
    Module cMod = GetModule();

    int i = 0;
    // Issues the identical RemoveTree call 100 times before the single AddTree.
    while (i < 100)
    {
      cMod.RemoveTree(this.MeshName, GetPosition(), GetScale().fX, this.fRotation, 0.0F, 100.0F, true );
      i++;
    }

    cMod.AddTree(this.MeshName, GetPosition(), GetScale().fX, this.fRotation, 0.0F, 100.0F, true);
    EnableRendering(false);
    DeactivateOnModule();

    CallMethodIn("delete", 0.0F);
  }

}
