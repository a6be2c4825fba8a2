/**
 * Holds three-entry tables for each effect setting, indexed by SpeedwayGame.GetEffectsQuality(),
 * so that value must be 0, 1 or 2. UpdateLODs copies the smoke settings into FXMotor's static
 * fields, and the two getters return the selection factors directly.
 */
public class LODManager
{
	static LODManager cSingle = new LODManager();
	
	// Motor Selection
	float	m_aMotorSelectionFactors[] = { 0.95f, 0.60f, 0.22f };
	
	// Motor Character Selection
	float	m_aMotorCharacterSelectionFactors[] = { 0.55f, 0.30f, 0.14f };
	
	// Smoke Time
	float	m_aFxSpeedSmokeTime[] = { 0.1f, 0.05f, 0.01f };
	
	// Up Speed Stability Smoke 
	boolean m_aFXSlagSmokeSpeedUp[] = { false, true, true };
	
	// Angle Speed Stability Smoke 
	boolean m_aFXSlagSmokeAngle[] = { false, true, true };

	void UpdateLODs()
	{
		FXMotor.m_fFxSpeedSmokeTime		= m_aFxSpeedSmokeTime	[SpeedwayGame.GetEffectsQuality()];
		FXMotor.m_bFXSlagSmokeSpeedUpStatic = m_aFXSlagSmokeSpeedUp[SpeedwayGame.GetEffectsQuality()];
		FXMotor.m_bFXSlagSmokeAngleStatic	= m_aFXSlagSmokeAngle	[SpeedwayGame.GetEffectsQuality()];
	}
	
	float GetMotorSelectionFactor() 
	{
		return m_aMotorSelectionFactors[SpeedwayGame.GetEffectsQuality()]; 
	} 

	float GetMotorCharacterSelectionFactor() 
	{
		return m_aMotorCharacterSelectionFactors[SpeedwayGame.GetEffectsQuality()];
	}
	
}
