/**
 * Declares two static native methods whose bodies are supplied outside Java.
 */
public	class	Text		extends	GameObject
{
	public	static	native	boolean FromFile	(String sNameFile);
	public	static	native	String	Get			(String	sElemName);
}
