/**
 * A popup that captures the mouse when shown and schedules HideFocus to take focus away from its
 * parent button. It hides itself on a press outside, releasing the capture and hiding the shine
 * part when the parent is a UIGarageButton. The first mouse movement after it is shown activates
 * it.
 */
public class UIFreeControlObject extends UIMovingControlObject
{
UIButton cParent=null;
boolean			bShowed=false;
boolean		bActiveObject=false;

void OnLBDownOut(float fX,float fY)
{
	Hide();
}

void HideFocus()
{
cParent.SetFocus(false);
};

void OnHideObject()
{

};



public void Hide()
{
	super.Hide();
	bShowed=false;
	ClearCaptureMouse();
	OnHideObject();
	if(cParent instanceof UIGarageButton)
	{
	UIGarageButton cButton=(UIGarageButton)cParent;
	cButton.HideShinePart();
	}
};

void OnLBDown(float fX,float fY)
{
SetActive(true);
};

public void Show()
{
bShowed=true;
bActiveObject=false;
CaptureMouse();

if(cParent!=null)
	CallMethodIn("HideFocus",0.0f);
OnShowObject();
super.Show();
};
void OnShowObject()
{
};
void OnMouseMove(float dX, float dY, int nButton)
{
super.OnMouseMove(dX,dY,nButton);
if(bActiveObject)
	return;

bActiveObject=true;

SetActive(true);
};
}
