/**
 * End screen with a single Next button. Pressing it unchecks the button and starts the outro,
 * passing the parent only when it is a SpeedwayModule and null otherwise. Showing the screen
 * clears the commentator's current comment.
 */
public class IntroEnd extends SpeedwayUserInterface
{

	static final int _ID_NEXT = 0;

	//------------------------------------------------

	UIMovingButton m_cNext = null;

	//------------------------------------------------

	IntroEnd()
	{
		 m_sFiles = new String [3];
		 m_sFiles[0] = "data/menu/scr/IntroEnd.scr";
		 m_sFiles[1] = "data/menu/scr/IntroEnd.scr";
		 m_sFiles[2] = "data/menu/scr/IntroEnd.scr";
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		
		// Every command's sender is logged before dispatch.
		GameObject.LogLine(cSender.toString());
		
		switch (nCommand)
		{
			case 0: // button pressed
			{
				switch (GetElemIntId(cSender.m_sId))
				{
					case _ID_NEXT:
					{
						((UIButton)cSender).SetCheck(false);
						// The button is unchecked first so it does not stay pressed.
						OnNext();
						break;
					}
				}
				break;
			}
		}
	}
	
	public void OnInit()
	{
		super.OnInit();

		m_cNext = (UIMovingButton)GetElem("ID_NEXT");
	}

	public int GetElemIntId(String m_sId)
	{
		if (m_sId.equals( "ID_NEXT" ) )
			return _ID_NEXT;
		
		// Any other id returns -1 and is ignored.
		return -1;
	}
	
	public void Show()
	{
		super.Show();

		SpeedwayGame.game.GetCommentator().ClearCurrComment();
	}
	
	void OnNext()
	{
		// Shown by the main menu module (UI 23) there is no race module left to delete.
		SpeedwayGame.game.PlayOutro(cParent instanceof SpeedwayModule ? cParent : null);
	}
}
