/**
 * Callback of the interface editor application, told when UserInterface.EditorLoad is done.
 */
public interface UIEdAppInterface
{
	void LoadFinished();
}
