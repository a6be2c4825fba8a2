/**
 * A list box that resizes through SuperSetSize only when the new size differs from vPrevSize.
 */
public class UIFreeListBox extends UIListBox
{

///////////////////////
public void SetSize(Vector vSize)
{
    if(vPrevSize != null && vPrevSize.IsEqual(vSize))
        return;

    vPrevSize = new Vector(vSize);

	super.SuperSetSize(vSize);
	}

public void		UpdList_placeholder_never_used()
	{
	}
}
