/**
 * Holds up the action chain until its sound ends. Invoke delays InvokeAction by fDelay when the
 * condition holds. InvokeAction then schedules the next action after the wave's duration. A failed
 * condition or a missing file moves on to the next action at once.
 */
public class act_PlaySoundWait extends act_PlaySound
{
void Invoke()
{
InvokeInternal();
}
public act_PlaySoundWait()
{
sEditorComment="Plays specified sound and stops next actions";
}
void InvokeAction()
{
//W sensie odtwarza dzwiek.
if(sSoundFile!=null)
{
PlaySound( sSoundFile.toString() );
float fInterval = GetWaveDuration(sSoundFile.toString());
CallMethodIn( "InvokeNext", fInterval );
}
else
InvokeNext();
}
void InvokeInternal()
{
if( CheckCondition() )
CallMethodIn( "InvokeAction", fDelay );
else
InvokeNext();
}
}
