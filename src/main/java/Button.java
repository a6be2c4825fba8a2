/* general window for buttons */
class Button extends Window
{
	/**
	 * Caller payload set through SetData and read through GetData; the button code itself never
	 * uses it.
	 */
	Object cData = null;

	/**
	 * Low byte of UIElement.nFlags. Types 1 and 64 show checked while held, and 64 also repeats
	 * PressButton. Types 2 and 8 toggle on release. Types 8 and 4 skip highlighting.
	 */
	int nBtnType;

	// state flags: 0x100 unchecked, 0x200 checked, 0x400 mouse down, 0x800 disabled, 0x1000 highlighted
	int nBtnState = 256;
	/**
	 * Texture handles from AddTexture. A value of 0 means none, so SetTexture is skipped for it,
	 * and ReleaseTextures sets each handle back to 0.
	 */
	int nUncheckedTex = 0;
	int nCheckedTex = 0;
	int nDisabledTex = 0;
	int nHighlightedTex = 0;

	Rect rUncheckedTex = new Rect();
	Rect rCheckedTex = new Rect();
	Rect rDisabledTex = new Rect();
	Rect rHighlightedTex = new Rect();

	int nID;
	int nIDExtra;

	/**
	 * True while LMBDown's repeating PressButton call runs, so Idle disables that call only when
	 * it is active.
	 */
	boolean bCallingPressButton = false;

	String sText = "";

	String sTextExtra = "";
	
	boolean bMouseInside = false;

	/**
	 * Set by ButtonPushed on a double click; PressButton clears it once to skip one OnButton call.
	 */
	boolean bDoubleClick = false;
	/**
	 * Time of the previous click. It is reset to 0 after a double click so a third quick click
	 * counts as a single click.
	 */
	float fClickTime = 0.0f;

	void SetText(String sNewText){
		sText = sNewText;
	}

	Object GetData()	{
		return cData;
	}

	void SetData(Object cRef)	{
		cData = cRef;
	}

	boolean GetCheck()	{
		if ((nBtnState & 0x200) == 512)
			return true;
		else
			return false;
	}
	void SetCheck(boolean bCheck){

		// A disabled button keeps its texture and state.
		if ((nBtnState  &  0x800) == 2048)
			return;

		if (bCheck) {
			if (nCheckedTex != 0)
				SetTexture(nCheckedTex, rCheckedTex);
			// Assigning the whole state drops the mouse-down and highlight bits. For example,
			// 0x1600 becomes 0x200.
			nBtnState = 512;
		} else {
			if (nUncheckedTex != 0)
				SetTexture(nUncheckedTex, rUncheckedTex);
			nBtnState = 256;
		}

	}

	String GetText(){
		return sText;
	}
	/** Calls an on button method
	 * @param btnSender The sender of the call (usually the sending class this)
	 */
	void ButtonPushedRB(Button btnSender){
		if(btnSender == null)
			btnSender = this;
		CallOnButtonRB(btnSender);
	}

	void ButtonPushed(Button btnSender){
		// Double-click window of 300 ms. Clicks at 10.00 and 10.25 differ by 0.25, which is under
		// 0.3, so they form a double click. A third click at 10.40 is then compared against 0.
		final float fDblClckTime = 0.300f;
		float fHold = fClickTime;
		fClickTime = GetTime();
		if(btnSender == null)
			btnSender = this;
		if ((fClickTime - fHold) < fDblClckTime){
			bDoubleClick = true;
			CallOnButtonDoubleClick(btnSender);
			fClickTime = 0;
		}else{
			CallOnButton(btnSender);
		}
	}
	/** Notifies that the button has been highlighted
	 * @param btnSender The sender of the call, this when null
	 */
	void ButtonHighlighted(Button btnSender)	{
		if (btnSender == null)
			btnSender = this;
		CallOnButtonHighlight(btnSender);
	}

	void OnRBUp(float fMouseX,	float fMouseY){
	}

	/**
	 * Each move re-highlights, but SetHighlight only acts when the button is not already
	 * highlighted.
	 */
	void OnMouseMove(float fMouseX,	float fMouseY, int nFlags)
	{
		if (!CanProcessMouseMove())
			return;
		super.OnMouseMove(fMouseX, fMouseY, nFlags);
		bMouseInside = true;
		SetHighlight(true, true);
	}
	void OnMouseLeave(float fMouseX, float fMouseY)	{
		if (!CanProcessMouseMove())
			return;
		bMouseInside = false;//On mo uselEave it is already supposed that bMouseInside is false. However setting it here makes it stable solution.
		super.OnMouseLeave(fMouseX, fMouseY);
		if ( (nBtnState & 0x800) == 2048)
			return;
		if ( ( nBtnState & 0x400 ) == 1024 ){
			SetHighlight(false, true);
			nBtnState  &=  ~0x400;
			if ((nBtnType == 1) || (nBtnType == 64))
				SetCheck(false);														// mouse left while pressed: drop the check set on press
		} else {
			SetHighlight(false, true);
		}
	}
	void OnMouseEnter(float fMouseX, float fMouseY)	{
		if (!CanProcessMouseMove())
			return;
		bMouseInside = true;
		SetHighlight(true, true);
	}
	/** Sets the highlight state of the button
	* @param bHighlight Need we highlight button ?
	* @param bNotify Need we send ButtonHighlight notifier?
	*/
	void SetHighlight(boolean bHighlight, boolean bNotify)	{
		if ((nBtnState & 0x800) == 2048)
			return;
		if ((nBtnType == 8) || (nBtnType == 4)) {
			return;
		}
		if (bHighlight)	{
			if ((nBtnState & 0x1000) == 0)	{
				nBtnState |= 0x1000;
				// ButtonHighlighted fires only when a highlight texture exists, because the call
				// sits inside this check.
				if (nHighlightedTex != 0){
					SetTexture(nHighlightedTex, rHighlightedTex);
					if (bNotify) ButtonHighlighted(this);
				}
			}
		} else {
			if ((nBtnState & 0x1000) == 4096)	{
				// Clearing the bit first lets SetCheck restore the checked or unchecked texture.
				nBtnState &= ~0x1000;
				SetCheck((nBtnState & 0x200) == 512);	// if the button is checked, it needs to be re-checked
			}
		}
	}

	/**
	 * Each owned texture is released once and its handle zeroed, so repeated calls do nothing.
	 */
	public void ReleaseTextures()	{
		super.ReleaseTextures();
		if (nUncheckedTex != 0)	{
			ReleaseTexture(nUncheckedTex);
			nUncheckedTex = 0;
		}
		if (nCheckedTex != 0)	{
			ReleaseTexture(nCheckedTex);
			nCheckedTex = 0;
		}
		if (nDisabledTex != 0)	{
			ReleaseTexture(nDisabledTex);
			nDisabledTex = 0;
		}
		if (nHighlightedTex != 0)	{
			ReleaseTexture(nHighlightedTex);
			nHighlightedTex = 0;
		}
	}
	void Enable(boolean bEnable)	{
		if (bEnable)	{
			// The disabled bit must be cleared before SetCheck, since SetCheck ignores disabled
			// buttons.
			nBtnState &= ~0x800;
			SetCheck((nBtnState & 0x200) == 512);	// if the button is checked, it needs to be re-checked
			SetState("Idle");
		} else {
			nBtnState |= 0x800;
			if (nDisabledTex != 0)
				SetTexture(nDisabledTex, rDisabledTex);
			SetState("Disabled");
		}
	}
	/** Initialize window
	* @param data The data that describe window
	* @param module The module on which an object is created
	*/
	void Init(UIElement data, Module module){
		SetModule(module);
		nID = data.nID;
		nIDExtra = data.nIDExtra;
		// The high byte gives the initial state. For example, flags 0x0202 mean type 2 with state
		// 0x200, which starts checked.
		nBtnType = data.nFlags  &  255;
		if ((data.nFlags & 0xFF00) != 0)
			nBtnState = data.nFlags & 0xFF00;
		if (data.sUncheckedTex.length() > 0) {
			nUncheckedTex = AddTexture(data.sUncheckedTex, true, true);
			rUncheckedTex = data.rUncheckedTex;
		}
		if (data.sCheckedTex.length() > 0) {
			nCheckedTex = AddTexture(data.sCheckedTex, true, true);
			rCheckedTex = data.rCheckedTex;
		}
		if (data.sHighlightedTex.length() > 0)
			nHighlightedTex = AddTexture(data.sHighlightedTex, true, true);
		// The highlight and disabled rects are copied even when their texture name is empty.
		rHighlightedTex = data.rHighlightedTex;
		if (data.sDisabledTex.length() > 0)
			nDisabledTex = AddTexture(data.sDisabledTex, true, true);
		rDisabledTex = data.rDisabledTex;
		// Any initial state other than plain unchecked shows the checked texture.
		if (nBtnState == 256){
			if (nUncheckedTex != 0)
				SetTexture(nUncheckedTex, rUncheckedTex);
		} else {
			if (nCheckedTex != 0)
				SetTexture(nCheckedTex, rCheckedTex);
		}
		sText = data.sText;
		SetSize(data.vSize);					// sets work area (without text area)
		SetRelativePos(data.vPos);
		ProcessMouse(true);
		Show();
		SetTextPosFlags(ESpriteText.HORIZ_MIDDLE |  ESpriteText.VERT_MIDDLE );
		SetState("Idle");
	}
	/**
	 * LMBDown calls this every 0.1 s for type 64; the first call after a double click is
	 * swallowed.
	 */
	void PressButton(){
		if (bDoubleClick){
			bDoubleClick = false;
		}else{
			CallOnButton(this);
		}
	}
	public class Idle extends State{
		/**
		 * Returning to Idle stops the repeating PressButton started in LMBDown.
		 */
		public void OnEnter(){
			if(nBtnType == 64){
				if(bCallingPressButton){
					DisableCallMethod("PressButton");
				}
				bCallingPressButton = false;
			}
		}
		void OnRBDown(float fMouseX, float fMouseY){
			if (!CanProcessMouseBtns())	return;
			SetState("RMBDown");
		}
		void OnLBDown(float fMouseX, float fMouseY){
			if (!CanProcessMouseBtns())	return;
			if ((nBtnType == 1) || (nBtnType == 64))
				SetCheck(true);
			// The mouse-down bit lets OnMouseLeave undo a press if the pointer leaves.
			nBtnState = nBtnState | 0x400;
			SetState("LMBDown");
		}
	}
	public class RMBDown extends State{
		void OnRBUp(float fMouseX,float fMouseY){
			// A right click completes only when released while still in RMBDown.
			ButtonPushedRB(Button.this);
			SetState("Idle");
		}
		public void OnEnter(){
		}
		/**
		 * A second right press cancels the click without notifying.
		 */
		void OnRBDown(float fMouseX, float fMouseY){
			SetState("Idle");
		}
		void OnMouseLeave(float fMouseX, float fMouseY)	{
			Button.this.OnMouseLeave(fMouseX, fMouseY);
			SetHighlight(false, true);
			SetState("Idle");
		}
		void OnMouseEnter(float fMouseX, float fMouseY){
			SetHighlight(true, true);
			SetState("Idle");
		}
	}
	public class LMBDown extends State	{
		float fLastOnButtonTime;
		float fPeriod = 0.1f;
		public void OnEnter(){
			if(nBtnType == 64){
				CallMethodEvery("PressButton", fPeriod);
				bCallingPressButton = true;
			}
		}
		void OnLBUp(float fMouseX, float fMouseY){
			if (!CanProcessMouseBtns())	return;
			// Momentary types always end unchecked. Types 2 and 8 flip: unchecked becomes checked,
			// and checked becomes unchecked.
			if ((nBtnType != 2) && (nBtnType != 8)){
				SetCheck(false);
			}else{
				if ((nBtnState & 0x200) == 512)	SetCheck(false);
				else SetCheck(true);
			}
			// The check state is updated before notifying, so handlers see the new value.
			ButtonPushed(Button.this);
			SetHighlight(true, false);
			SetState("Idle");
		}
		/**
		 * A right press during a left press cancels it without a push.
		 */
		void OnRBDown(float fMouseX, float fMouseY) {
			SetState("Idle");
		}
		void OnMouseLeave(float fMouseX, float fMouseY)	{
			if (!CanProcessMouseMove())	return;
			Button.this.OnMouseLeave(fMouseX, fMouseY);
			SetHighlight(false, true);
			// Leaving while pressed drops the check for momentary types; toggles keep it.
			if ((nBtnType != 2) && (nBtnType != 8))
				SetCheck(false);
			SetState("Idle");
		}
		void OnMouseEnter(float fMouseX, float fMouseY)	{
			if (!CanProcessMouseMove())	return;
			SetHighlight(true, true);
			SetState("Idle");
		}
	}
	/**
	 * Ignores mouse input until Enable(true) sets the state back to Idle.
	 */
	public class Disabled extends State	{
		void OnMouseLeave(float fMouseX, float fMouseY)	{}
		void OnLBDown(float fMouseX, float fMouseY){}
		void OnRBDown(float fMouseX, float fMouseY){}
		void OnMouseEnter(float fMouseX, float fMouseY){}
		void OnMouseMove(float fMouseX, float fMouseY, int nFlags){}
	}
}
