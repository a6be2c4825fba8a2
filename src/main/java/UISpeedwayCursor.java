public class UISpeedwayCursor extends UICursor {
	/**
	 * Builds the base cursor sprite, then moves it into the first menu's objects module.
	 */
	Sprite CreateCursorPoint() {
		m_cCursorPoint = super.CreateCursorPoint();
		m_cCursorPoint.GetModule().RemoveSprite(m_cCursorPoint);
		SpeedwayGame.firstMenuModule.m_cObjectsModule.AddSprite(m_cCursorPoint);
		return m_cCursorPoint;
	}
}
