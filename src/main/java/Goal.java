/**
 * Base AI goal whose default hooks report never reached and always possible and do nothing;
 * subclasses override them and take ids from the shared _NUM_OF_GOALS counter.
 */
public class Goal extends DebugClass {
    static int  _NUM_OF_GOALS                   = 0;

    float   m_fPriority = 0;

    public boolean CheckReach( AICompetitor cAI ) { return false; };

    public void PerformAction( AICompetitor cAI ){};

    public void ActionAfterReach( AICompetitor cAI ){};

    /**
      @return true
    */
    boolean CheckGoalPossible( AICompetitor cAI ){return true;};

    public void Prepare( AICompetitor cAI ){};
};
