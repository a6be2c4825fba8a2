/**
 * Camera-marker mesh object whose rendering is switched off on creation.
 */
public class CameraPoint extends MeshObject
{
    CameraPoint()
    {
        MeshName = "Data/Interface/Kamera.3DA";
    }

    void OnCreate()
    {
        EnableRendering(false);
    }
}
