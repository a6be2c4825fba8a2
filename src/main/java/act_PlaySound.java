/**
 * Plays the sound named by sSoundFile, and does nothing when no file is set.
 */
public class act_PlaySound extends Action
{
public FileName sSoundFile;
public act_PlaySound()
{
sEditorComment="Plays specified sound";
sSoundFile = null;
}
void InvokeAction()
{
//W sensie odtwarza dzwiek.
if(sSoundFile!=null)
PlaySound( sSoundFile.toString() );
}
}
