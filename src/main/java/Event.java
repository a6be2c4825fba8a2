/**
 * Integer event codes 0 to 5, one per named constant.
 */
public class Event  {
    static final int
            EV_START = 0,
            EV_END_GOAL = 1,
            EV_END_DRIVE_PHASE = 2,
            EV_NO_GOAL = 3,
            EV_POINT_FOUND = 4,
            EV_DEST_POS = 5;
}
