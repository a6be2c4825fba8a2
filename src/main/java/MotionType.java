/**
 * Abstract game object that reports its public, default-false critical flag through IsCritical.
 */
public abstract class MotionType extends GameObject implements ICritical {

  public boolean bCritical = false;
  public boolean IsCritical() { return bCritical; }

}
