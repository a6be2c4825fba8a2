/**The class Behavior is base class for all object behavior type classes. It provides
 * common funcionality for all behavior type classes, such as the Condition object,
 * which is deleted together with the behavior.
 */
public abstract class Behavior extends GameObject implements ICritical {

public Condition cCondition = null;

public boolean bCritical = false;

public boolean IsCritical(){
	return bCritical;
}

public void OnDestroy(){
	// The condition is deleted with the behavior; clearing the field makes a second destroy do
	// nothing.
	if(cCondition != null){
		cCondition.delete();
		cCondition = null;
	}
}

}
