// IAIControlMotor

// Interface to implement for allow Motor control system to control entity movement
public interface IAIControlMotor
{
}
