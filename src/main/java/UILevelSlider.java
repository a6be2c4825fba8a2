/**
 * Slider that snaps to four difficulty levels and keeps the game setting in step with its thumb.
 * OnInit loads one localized label per level, reads the stored level, places the thumb a third of
 * the width per level and adds four marker copies at logical x 0, 1/3, 2/3 and 1. Each
 * SetSliderPos then snaps the value, moves the thumb, shows the label and writes the level back to
 * the settings.
 */
public class UILevelSlider extends UISlider {

	static final int _NUMBER_OF_DIFF_LEV = 4;

	int m_nCurrentLevel;

	String[] m_tLevelLabels = new String[_NUMBER_OF_DIFF_LEV];

	int nRange;

	static final float _BACKGROUND_SIZE = 0.475f;

	UIStatic m_cLevelLabel;
	UIWindow m_cDiffPoint;

	java.util.Vector m_cDiffPoints;

	// params: void
	public UILevelSlider() {
		m_nCurrentLevel = 1;
		nRange = -1;
		m_cLevelLabel = null;
		m_cDiffPoint = null;
		m_cDiffPoints = new java.util.Vector();
	}

	// params: void
	void InitLabels() {
		m_cLevelLabel = (UIStatic) (GetElem("ID_LEVEL_LABEL"));

		for (int i = 0; i < _NUMBER_OF_DIFF_LEV; i++)
			m_tLevelLabels[i] = Text.Get("&MenuSingleLevel" + i + "&");
			
	}

	/**
	 * Clamps the x offset into the slider width and maps it linearly onto the range: width 300,
	 * minimum 0, range 300 and offset 150 give 150.
	 */
	float PosXScreenToSlider(float fX) {

		Vector vSize = GetRealSize();

		Vector vPos = new Vector(GetRealX(), GetRealY(), 0);

		float fPos = fX - vPos.fX;

		if (fPos < 0)
			fPos = 0;
		if (fPos > vSize.fX)
			fPos = vSize.fX;

		return (m_fRangeMin + fPos * (m_fRange / vSize.fX));
	}

	public void OnInit() {
		super.OnInit();
		InitLabels();
		m_nCurrentLevel = SpeedwayGame.m_cSettings.m_nDifficultLevel;
		nRange = (int) GetRealSize().fX / 3;
		SetSliderPos(PosXScreenToSlider(GetRealX() + m_nCurrentLevel * nRange));
		InitDiffPoints();
	}

	/**
	 * Maps the parent's logical position into the grandparent's space: grandparent size times
	 * parent position, plus grandparent position.
	 */
	Vector DiffPointPos(UIWindow cWnd) {
		Vector cPos = new Vector();
		Vector cWindowSize = cWnd.m_cSupervisor.m_cSupervisor.GetLogicSize();
		Vector cWindowPos = cWnd.m_cSupervisor.m_cSupervisor.GetLogicPos();
		Vector cSliderPos = cWnd.m_cSupervisor.GetLogicPos();

		UIWindow cParent = cWnd.m_cSupervisor;

		cWindowSize.Mul(cSliderPos, cPos);
		cPos.Add(cWindowPos);
		return (cPos);

	}

	// params: void
	float GetMaxRange() {
		return (m_fRangeMax);
	}

	// params: void
	void InitDiffPoints() {
		m_cDiffPoint = GetElem("ID_DIFF_POINT");
		UIWindow m_cDiffPointTmp = null;
		for (int i = 0; i < _NUMBER_OF_DIFF_LEV; i++) {
			m_cDiffPointTmp = (UIWindow) CreateObject("UIWindow");

			m_cDiffPointTmp.Copy(m_cDiffPointTmp, m_cDiffPoint);
			m_cDiffPointTmp.m_sId = m_cDiffPoint.m_sId;
			m_cDiffPointTmp.m_cSupervisor = m_cDiffPoint.m_cSupervisor;
			m_cDiffPointTmp.SetActive(true);
			m_cDiffPointTmp.SetVisible(true);
			AddElement(m_cDiffPointTmp);

			m_cDiffPointTmp.SetLogicPos(new Vector(i / 3.0f, m_cDiffPointTmp.GetLogicPosY(), 0));

		}
	}

	// params: int nLevel
	void SetLevel(int nLevel) {

	}

	/**
	 * Snaps to the nearest multiple of a third of m_fRangeMax, with exact halves rounding down:
	 * with maximum 300 the step is 100, so 160 becomes 200 (level 2) and 150 becomes 100 (level
	 * 1).
	 */
	void SetSliderPos(float fPos) {

			nRange = (int) m_fRangeMax / 3;

			if (fPos < m_fRangeMin)
				fPos = m_fRangeMin;
			if (fPos > m_fRangeMax)
				fPos = m_fRangeMax;

			// snap to the nearest level step
			if ((int) fPos % nRange > nRange / 2)
				fPos = (((int) fPos / nRange) + 1) * nRange;
			else
				fPos = ((int) fPos / nRange) * nRange;

			m_fPos = fPos;
			Vector vSize = GetRealSize();
			Vector vThumbPos = new Vector(m_btnThumb.GetRealX(), m_btnThumb.GetRealY(), 0);
			vThumbPos.fX = GetRealX() + ((fPos - m_fRangeMin) * (vSize.fX / m_fRange));
			Vector vThumbSize = m_btnThumb.GetRealSize();
			// Shifting by half the thumb width centres the thumb on the position.
			vThumbPos.fX -= (vThumbSize.fX / 2);

			m_btnThumb.SetRealPos(vThumbPos);
			m_btnThumb.UpdateLogicSizeAndPos(vThumbSize,
					new Vector(m_btnThumb.GetRealX(), m_btnThumb.GetRealY(), 0));
			
			m_cLevelLabel.SetText(m_tLevelLabels[(int)fPos/nRange]);
			SpeedwayGame.m_cSettings.m_nDifficultLevel = (int)fPos/nRange; 
	}

}
