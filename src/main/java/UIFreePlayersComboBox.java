/**
 * The drop-down of the player buttons on the profile screen. The screen's own trigger shows it and
 * its player buttons hide it again; while shown it holds the mouse, and a click outside closes it
 * and brings back the bike preview the screen took away on opening.
 */
public class UIFreePlayersComboBox extends UIComboBox {

	SpeedwayGrandPrixAddPlayerProfile cParent = null;

	public void Show()
	{
		super.Show();
		CaptureMouse();
	}

	public void Hide()
	{
		super.Hide();
		ClearCaptureMouse();
	}

	void OnLBDownOut(float fX, float fY)
	{
		Hide();
		cParent.ShowBike3D();
	}
}
