/**
 * A goal that drives the AI's motor toward a target: each PerformAction aims at the stadium centre
 * while the motor is going aside after finishing, and otherwise at the AI's track destination. It
 * counts as reached once GetMotorDestPos returns null.
 */
public class GoalGoToPointNew extends Goal{
    /**
     * Takes the next value of the shared goal counter when the class initialises.
     */
    static int _ID  = _NUM_OF_GOALS++;    


    /*--------------------------------*\
	|        Public metody             |
    \*--------------------------------*/

         public boolean CheckReach( AICompetitor cAI ) { 
             if( cAI.GetMotorDestPos() == null )
                 return true;

             return false;
         };

        public void PerformAction( AICompetitor cAI ){
            
            Vector  vDestPos;
            if( cAI.GetMotor().m_bGoingAsideFinish ){
                vDestPos = Get.Track().m_vStadiumCenter;
            }else{
                vDestPos = cAI.GetTrackDestPos();
            }
            cAI.GetMotor().SetDestPos( vDestPos );
        };

    /**
      @return true
    */
             boolean CheckGoalPossible( AICompetitor cAI ){return true;};

             public void Prepare( AICompetitor cAI ){};
}
