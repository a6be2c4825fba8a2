/*
 * A UI control that slides from off the screen edge or corner given to its resting position, with
 * two optional effects: cross-fading background sprites and a sprite animation that steps through
 * frames. PrepareSlide works out the start and end points and places the control; OnFrame runs at
 * most once per ffGrain of GetTime and hands StartSlideIn to CallMethodIn. Slide then moves the
 * control on each pass until it arrives and calls SetActive(true). OnFrame drives the background
 * effect through BlendBackground and the animation through StartAnimation. These effects share
 * time stamps and boolean phase flags across calls, so InitBackground with AddFrame, or
 * InitAnimation, must run before the matching flag is turned on.
 */
import java.util.Random;

public class UIMovingControlObject extends UIControlObject
{
    // -- destination positions of dialog
    float m_fDestPosX = 0.0f;
    float m_fDestPosY = 0.0f;
    // -- current positions of diaglog
    float m_fCurPosX = 0.0f;
    float m_fCurPosY = 0.0f;
    // offscreen position
    float m_fPosOutX = 0.0f;
    float m_fPosOutY = 0.0f;
    // onscreen position
    float m_fPosInX = 0.0f;
    float m_fPosInY = 0.0f;
    /**
     * Once true, PrepareSlide skips the geometry step and swaps between the stored in and out
     * positions.
     */
    boolean m_bPosDefined = false;

    /**
     * Set by PrepareSlide when bStartOnShow is true; OnFrame uses it once to schedule
     * StartSlideIn, then clears it.
     */
    boolean m_bShowing = false;
    float m_fStartDelay = 0;
    /**
     * Slide reads this field and not the nDirection argument of PrepareSlide, so SetDirection must
     * be given the same value that PrepareSlide used.
     */
    int m_nDirection = -1;
    int m_nSlideMode = _NONE;
    /**
     * Slope and intercept of the straight line from the start corner to the destination, set by
     * GetFunction for the four diagonal directions.
     */
    float m_fA = 0.0f;
    float m_fB = 0.0f;
    /**
     * Divisor for the travel distance, so a slide lasts about m_fSpeed units of absolute time.
     * Example: 300 pixels to travel gives a step of 60 per unit, so arrival comes after 5 units.
     */
    float m_fSpeed = 5.0f;
    /**
     * When true, the slide runs from the resting position to off the screen; it changes both the
     * start and end chosen in PrepareSlide and the sign of each step in Slide.
     */
    boolean bSlideOut = false;
    boolean m_bStartOnShow = true;

    /**
     * Pixels moved per unit of absolute time, always a positive distance; PrepareSlide sets it and
     * Slide multiplies it by the frame time.
     */
    float m_fSpeedDelta = 50.0f;
    /**
     * Zero means unset, and PrepareSlide then falls back to the parent-relative position;
     * PrepareSlide sets it to the start point.
     */
    float m_fLastPositionX = 0.0f;
    float m_fLastPositionY = 0.0f;
    int i = 0;
    int j = 0;
    /**
     * Absolute time between the last two full OnFrame passes; Slide multiplies the step by it, so
     * speed does not depend on frame rate.
     */
    float m_fFrameTime = GameObject.GetAbsoluteTime();
    float fLastTime = 0.0f;

    // directions
    static final int _LEFT = 0;	
    static final int _RIGHT = 1;	
    static final int _TOP = 2;	
    static final int _BOTTOM = 3;	
    static final int _LEFT_TOP = 4;	
    static final int _RIGHT_TOP = 5;	
    static final int _LEFT_BOTTOM = 6;	
    static final int _RIGHT_BOTTOM = 7;	

    // slide modes
    static final int _NONE = 0;
    static final int _SLIDE = 1;

    public int GetDirection()
    {
        return m_nDirection;
    }

    public void SetDirection(
            int dir
    ) {
        m_nDirection = dir;	
    }

    public void OnCreate()
    {
        super.OnCreate();
    }


    /**
     * Brings the background sprites to the control's size and position after base setup.
     */
    public void OnInit()
    {
        super.OnInit();
        UpdateSizeAndPos();
    }

    /**
     * On the first call this works out the start and end points from the parent-relative position,
     * the size and the screen edges, then stores both ends. Later calls only swap them. Example,
     * _LEFT slide-in with width 200 and parent X 300: the start is -200, the end is 300, and the
     * step is 500/5 = 100.
     */
    public void PrepareSlide(
            int nDirection,         // in which direction the object should slide
            float fDelay,           // delay to start animating
            boolean bStartOnShow    // should the object slide on show ?
    ) {
        m_fStartDelay = fDelay;
        m_bStartOnShow = bStartOnShow;
        if (m_bStartOnShow == true)
            m_bShowing = true;

        // The control stays inactive until Slide reaches the destination and calls
        // SetActive(true).
        SetActive(false);
        SetFocus(false);

        // By default the destination is the parent-relative position for a slide-in, or 0 for a
        // slide-out, unless a last position was recorded.
        if (m_bPosDefined == false)
        {
            if (m_fLastPositionX == 0)
                m_fDestPosX = (bSlideOut == true) ? 0 : GetRealByParentX();
            else
                m_fDestPosX = m_fLastPositionX;

            if (m_fLastPositionY == 0)
                m_fDestPosY = (bSlideOut == true) ? 0 : GetRealByParentY();
            else
                m_fDestPosY = m_fLastPositionY;

            switch(nDirection)
            {
                case _LEFT:
                    m_fCurPosX = (bSlideOut == true) ? GetRealByParentX() : -GetRealSize().fX;
                    m_fCurPosY = (bSlideOut == true) ? GetRealByParentY() : GetRealByParentY();
                    // For a slide-out the destination moves left by the control's width. From the
                    // 0 set above this gives -width, fully off the left edge.
                    m_fDestPosX = (bSlideOut == true) ? m_fDestPosX-GetRealSize().fX : m_fDestPosX;
                    m_fDestPosY = GetRealByParentY();
                    // Both branches produce the positive distance divided by m_fSpeed; Slide
                    // applies the sign itself.
                    m_fSpeedDelta = (bSlideOut == true) ? (m_fCurPosX - m_fDestPosX) / m_fSpeed : (-m_fCurPosX + m_fDestPosX) / m_fSpeed;
                    break;
                case _RIGHT:
                    m_fCurPosX = (bSlideOut == true) ? GetRealByParentX() : GameObject.GetScreenWidth();
                    m_fCurPosY = (bSlideOut == true) ? GetRealByParentY() : GetRealByParentY();
                    // A slide-out to the right ends at the screen width, just past the right edge.
                    m_fDestPosX = (bSlideOut == true) ? GameObject.GetScreenWidth() : m_fDestPosX;
                    m_fDestPosY = GetRealByParentY();
                    m_fSpeedDelta = (bSlideOut == true) ? (-m_fCurPosX + m_fDestPosX) / m_fSpeed : (m_fCurPosX - m_fDestPosX) / m_fSpeed;
                    break;
                // The vertical cases keep X fixed at the parent-relative value and start one
                // height above the top or at the screen height.
                case _TOP:
                    m_fCurPosX = GetRealByParentX();
                    m_fCurPosY = -GetRealSize().fY;
                    m_fSpeedDelta = (-m_fCurPosY + m_fDestPosY) / m_fSpeed;
                    break;
                case _BOTTOM:
                    m_fCurPosX = GetRealByParentX();
                    m_fCurPosY = GameObject.GetScreenHeight();
                    m_fSpeedDelta = (m_fCurPosY - m_fDestPosY) / m_fSpeed;
                    break;
                // Diagonal cases start at an offscreen corner and fit a line through start and
                // destination. The step comes from the horizontal distance, because Slide advances
                // X and computes Y from the line.
                case _LEFT_TOP:
                    m_fCurPosX = -GetRealSize().fX;
                    m_fCurPosY = -GetRealSize().fY;
                    GetFunction(m_fCurPosX,m_fCurPosY,m_fDestPosX,m_fDestPosY);
                    m_fSpeedDelta = (-m_fCurPosX + m_fDestPosX) / m_fSpeed;
                    break;
                case _RIGHT_TOP:
                    m_fCurPosX = GameObject.GetScreenWidth();
                    m_fCurPosY = -GetRealSize().fY;
                    GetFunction(m_fCurPosX,m_fCurPosY,m_fDestPosX,m_fDestPosY);
                    m_fSpeedDelta = (m_fCurPosX - m_fDestPosX) / m_fSpeed;
                    break;
                case _LEFT_BOTTOM:
                    m_fCurPosX = -GetRealSize().fX;
                    m_fCurPosY = GameObject.GetScreenHeight();
                    GetFunction(m_fCurPosX,m_fCurPosY,m_fDestPosX,m_fDestPosY);
                    m_fSpeedDelta = (-m_fCurPosX + m_fDestPosX) / m_fSpeed;
                    break;
                case _RIGHT_BOTTOM:
                    m_fCurPosX = GameObject.GetScreenWidth();
                    m_fCurPosY = GameObject.GetScreenHeight();
                    GetFunction(m_fCurPosX,m_fCurPosY,m_fDestPosX,m_fDestPosY);
                    m_fSpeedDelta = (m_fCurPosX - m_fDestPosX) / m_fSpeed;
                    break;
            }
            // The start is recorded as the last position, so later geometry would use it instead
            // of the parent-relative fallback.
            m_fLastPositionX = m_fCurPosX;
            m_fLastPositionY = m_fCurPosY;

            // Both ends are stored so later calls can swap direction without working out the
            // geometry again.
            m_fPosOutX = m_fCurPosX;
            m_fPosOutY = m_fCurPosY;
            m_fPosInX = m_fDestPosX;
            m_fPosInY = m_fDestPosY;

            m_bPosDefined = true;
        }
        else
        {
            // A finished slide sits on its destination, so it jumps to the opposite end; a slide
            // still under way keeps its current point and reverses from there. m_fSpeedDelta keeps
            // the value from the first call.
            if (bSlideOut == false)
            {
                if (m_fCurPosX == m_fDestPosX)
                    m_fCurPosX = m_fPosOutX;
                if (m_fCurPosY == m_fDestPosY)
                    m_fCurPosY = m_fPosOutY;
                m_fDestPosX = m_fPosInX;
                m_fDestPosY = m_fPosInY;
            }
            else
            {
                if (m_fCurPosX == m_fDestPosX)
                    m_fCurPosX = m_fPosInX;
                if (m_fCurPosY == m_fDestPosY)
                    m_fCurPosY = m_fPosInY;
                m_fDestPosX = m_fPosOutX;
                m_fDestPosY = m_fPosOutY;
            }
        }

        // Places the control at the start point straight away, before any delay runs out.
        SetPos(new Vector(m_fCurPosX, m_fCurPosY, 0));
    }

    public void OnFrame()
    {
        super.OnFrame();
        // Runs nothing until ffGrain of GetTime has passed since the last full pass. ffLastTime is
        // not updated on an early return, so time adds up. Example: calls 0.016 apart run the rest
        // on every third call (0.048 ≥ 0.04).
        ffDeltaTime = GetTime() - ffLastTime;
        if (ffDeltaTime < ffGrain)
            return;
        // Uses the absolute clock since the end of the last full pass, so time from skipped calls
        // is included in the slide step.
        m_fFrameTime = GameObject.GetAbsoluteTime() - fLastTime;     
        if(bBackgroundBlending)
            BlendBackground();

        if(bAnimation)
            StartAnimation();

        // One-shot: clears StartSlideIn through DisableCallMethod before asking CallMethodIn to
        // run it after m_fStartDelay, then lowers the flag so this is not repeated on each frame.
        if (m_bShowing)
        {
            DisableCallMethod("StartSlideIn");
            CallMethodIn("StartSlideIn", m_fStartDelay);

            m_bShowing = false;
        }
        switch(m_nSlideMode)
        {
        case _SLIDE :
            Slide(m_fDestPosX, m_fDestPosY, m_nDirection, m_fFrameTime);	
            break;
        default:
            break;
        }
        // Both clocks are stamped only after a full pass, which the throttle and the frame time
        // above depend on.
        fLastTime = GameObject.GetAbsoluteTime();
        ffLastTime = GetTime();
    }

    /**
     * Turns sliding on and resets fLastTime, so the first step measures from now and not from
     * before the start delay, which would make the control jump.
     */
    public void StartSlideIn()
    {
        m_nSlideMode = _SLIDE;
        fLastTime = GameObject.GetAbsoluteTime();
    }

    /**
     * Slope-intercept form through two points. Example: (-200, -100) to (300, 150) gives a = -250
     * / -500 = 0.5 and b = 150 - 300 * 0.5 = 0, so y = 0.5x.
     */
    public void GetFunction(
            float x1, float y1,
            float x2, float y2
    ) {
        y1 -= y2;
        x1 -= x2;
        m_fA = y1/x1;	
        m_fB = y2-x2*m_fA;
    }

    /**
     * Moves the current point one step toward the destination. When a step reaches or passes the
     * destination, the point snaps to it, sliding stops and the control is activated. Example:
     * _LEFT slide-in at -200 with step 100 and dTime 0.04 moves to -196.
     */
    void Slide(
            float destPosX, float destPosY,
            int direction,
            float dTime
    ) {
        switch(direction)
        {
        case _LEFT :
            // A slide-in from the left adds to X; a slide-out subtracts, moving back toward the
            // left edge.
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX+m_fSpeedDelta*dTime : m_fCurPosX-m_fSpeedDelta*dTime;
            // The comparison flips with bSlideOut, so overshoot on either side counts as arrival
            // and is clamped.
            if (m_fCurPosX >= destPosX && bSlideOut == false || 
                    m_fCurPosX <= destPosX && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _RIGHT :
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX-m_fSpeedDelta*dTime : m_fCurPosX+m_fSpeedDelta*dTime;
            if (m_fCurPosX <= destPosX && bSlideOut == false ||
                    m_fCurPosX >= destPosX && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _TOP :
            m_fCurPosY = (bSlideOut == false) ? m_fCurPosY+m_fSpeedDelta*dTime : m_fCurPosY-m_fSpeedDelta*dTime;
            if (m_fCurPosY >= destPosY && bSlideOut == false ||
                    m_fCurPosY <= destPosY && bSlideOut == true)
            {
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _BOTTOM :
            m_fCurPosY = (bSlideOut == false) ? m_fCurPosY-m_fSpeedDelta*dTime : m_fCurPosY+m_fSpeedDelta*dTime;
            if (m_fCurPosY <= destPosY && bSlideOut == false ||
                    m_fCurPosY >= destPosY && bSlideOut == true)
            {
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        // Y is taken from the line, so the point stays on the straight path between the corners.
        case _LEFT_TOP :
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX+m_fSpeedDelta*dTime : m_fCurPosX-m_fSpeedDelta*dTime;
            m_fCurPosY = m_fA*m_fCurPosX+m_fB;
            // Arrival when either axis reaches its target; both axes are then snapped, so float
            // drift on one axis cannot hold up the stop.
            if ((m_fCurPosX >= destPosX || m_fCurPosY >= destPosY) && bSlideOut == false ||
                    (m_fCurPosX <= destPosX || m_fCurPosY <= destPosY) && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _RIGHT_TOP :
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX-m_fSpeedDelta*dTime : m_fCurPosX+m_fSpeedDelta*dTime;
            m_fCurPosY = m_fA*m_fCurPosX+m_fB;
            if ((m_fCurPosX <= destPosX || m_fCurPosY >= destPosY) && bSlideOut == false ||
                    (m_fCurPosX >= destPosX || m_fCurPosY <= destPosY) && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _LEFT_BOTTOM :
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX+m_fSpeedDelta*dTime : m_fCurPosX-m_fSpeedDelta*dTime;
            m_fCurPosY = m_fA*m_fCurPosX+m_fB;
            if ((m_fCurPosX >= destPosX || m_fCurPosY <= destPosY) && bSlideOut == false ||
                    (m_fCurPosX <= destPosX || m_fCurPosY >= destPosY) && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        case _RIGHT_BOTTOM :
            m_fCurPosX = (bSlideOut == false) ? m_fCurPosX-m_fSpeedDelta*dTime : m_fCurPosX+m_fSpeedDelta*dTime;
            m_fCurPosY = m_fA*m_fCurPosX+m_fB;
            if ((m_fCurPosX <= destPosX || m_fCurPosY <= destPosY) && bSlideOut == false ||
                    (m_fCurPosX >= destPosX || m_fCurPosY >= destPosY) && bSlideOut == true)
            {
                m_fCurPosX = destPosX;
                m_fCurPosY = destPosY;
                m_nSlideMode = _NONE;
                SetActive(true);
            }
            break;
        default:
            break;
        }

        // The control moves first, then its sprites follow from its new position.
        SetPos(new Vector(m_fCurPosX, m_fCurPosY, 0));
        UpdateSizeAndPos();
    }

    /**
     * Copies the control's current size and position to all three background sprites.
     */
    void UpdateSizeAndPos()
    {
        SetSpriteSize(GetSize());
        SetSpritePos(GetPos());
    }

    //////////////////////////////////////////////////////////////////////////

    void BlendBackground()
    {
        // Does nothing until blending is on, at least two texture frames exist and the start delay
        // has run out.
        if(!bBackgroundBlending)
            return;
        if(cTextureList.size()<_BACKGROUND_SPRITES)
            return;

        // Once CalculateEffectDelay returns true, the flag stays true and later calls return at
        // once, so the delay applies only once.
        bTurnOffStartBlendingDelay = CalculateEffectDelay(fBlendingStartDelay, bTurnOffStartBlendingDelay);
        if(!bTurnOffStartBlendingDelay) 
            return ;

        // Blends only during a running, unpaused phase. fAlpha goes up or down linearly over
        // fBlendBackgroundTime. Example: 0.5 into a 2.0 phase gives 0.25 going up or 0.75 going
        // down.
        if((!CalculateTime()) && (!bPause))
        {
            fAlpha = (bAddOrSub)? fDeltaTime/fBlendBackgroundTime : 1.0f-fDeltaTime/fBlendBackgroundTime;
            // At full alpha the next phase fades down, and the second sprite gets its next frame
            // through ChangeTexture.
            if(fAlpha>=1.0f)
            {
                bAddOrSub = false;
                bFirstTime = false;
                fAlpha = 1.0f;
                ChangeTexture(cSecond, 1);
            }
            // At zero alpha the next phase fades up, the first sprite gets its next frame, and
            // cThird stops following fAlpha.
            if(fAlpha<=0.0f)
            {
                bAddOrSub = true;
                fAlpha = 0.0f;
                ChangeTexture(cFirst, 0);
                bThirdAlpha = false;
            }
            // On the first cycle frames 0 and 1 are set directly, and only the first and third
            // sprites fade in.
            if(bFirstTime)
            {
                cFirst.SetTextureCoords((Rect)cTextureList.elementAt(0));
                cSecond.SetTextureCoords((Rect)cTextureList.elementAt(1));
                cFirst.SetAlpha(fAlpha);
                cSecond.SetAlpha(0.0f);
                cThird.SetAlpha(fAlpha);
            }
            else
            {
                // After the first cycle the first and second sprites cross-fade, with alphas that
                // always add up to 1.
                cFirst.SetAlpha(fAlpha);
                cSecond.SetAlpha(1.0f-fAlpha);
                if(bThirdAlpha)
                    cThird.SetAlpha(fAlpha);
            }
        }
    }
    //////////////////////////////////////////////////////////////////////////

    void SetSpriteSize(Vector cSize) 
    {
        // Each sprite may still be null before InitBackground, so each is checked on its own.
        if(cFirst!=null)
            cFirst.SetSize(cSize);
        if(cSecond!=null)
            cSecond.SetSize(cSize);        
        if(cThird!=null)
            cThird.SetSize(cSize);
    }


    /**
     * The arguments are fractions of the screen. Example: 0.5 and 0.25 on an 800x600 screen give
     * 400x150.
     */
    void SetLogSpriteSize(float fsWidth, float fsHeight) 
    {
        if(cFirst!=null)
            cFirst.SetSize(new Vector(GameObject.GetScreenWidth()*fsWidth,
                    GameObject.GetScreenHeight()*fsHeight,
                    0));
        if(cSecond!=null)
            cSecond.SetSize(new Vector(GameObject.GetScreenWidth()*fsWidth,
                    GameObject.GetScreenHeight()*fsHeight,
                    0));      
        if(cThird!=null)
            cThird.SetSize(new Vector(GameObject.GetScreenWidth()*fsWidth,
                    GameObject.GetScreenHeight()*fsHeight,
                    0));
    }

    /**
     * Plain pixel size, given the same way to every sprite that exists.
     */
    void SetSpriteSize(float fsWidth, float fsHeight)
    {
        if(cFirst!=null)
            cFirst.SetSize(new Vector(fsWidth, fsHeight, 0));
        if(cSecond!=null)
            cSecond.SetSize(new Vector(fsWidth, fsHeight, 0));        
        if(cThird!=null)
            cThird.SetSize(new Vector(fsWidth, fsHeight, 0));
    }

    void SetSpritePos(Vector cPos) 
    {
        if(cFirst!=null)
            cFirst.SetPos(cPos);
        if(cSecond!=null)
            cSecond.SetPos(cPos);     
        if(cThird!=null)
            cThird.SetPos(cPos);
    }

    /**
     * The arguments are fractions of the screen. Example: 0.25 and 0.5 on 800x600 place the
     * sprites at (200, 300).
     */
    void SetLogSpritePos(float fsX, float fsY) 
    {
        if(cFirst!=null)
            cFirst.SetPos(new Vector(GameObject.GetScreenWidth()*fsX,
                    GameObject.GetScreenHeight()*fsY,
                    0));
        if(cSecond!=null)
            cSecond.SetPos(new Vector(GameObject.GetScreenWidth()*fsX,
                    GameObject.GetScreenHeight()*fsY,
                    0));     
        if(cThird!=null)
            cThird.SetPos(new Vector(GameObject.GetScreenWidth()*fsX,
                    GameObject.GetScreenHeight()*fsY,
                    0));

    }

    /**
     * Plain pixel position for every sprite that exists.
     */
    void SetSpritePos(float fsX, float fsY) 
    {
        if(cFirst!=null)
            cFirst.SetPos(new Vector(fsX, fsY, 0));
        if(cSecond!=null)
            cSecond.SetPos(new Vector(fsX, fsY, 0));     
        if(cThird!=null)
            cThird.SetPos(new Vector(fsX, fsY, 0));

    }

    /**
     * Adds texture-coordinate rectangles. Frames 0 and 1 are used first; ChangeTexture then goes
     * through the rest.
     */
    void AddFrame(Rect cSize)
    {
        cTextureList.addElement(cSize);
    }
    ////////////////////////////////////////////////////////////////
    // Texture functions
    ////////////////////////////////////////////////////////////////

    void AddFrame(float fLeft, float fTop, float fRight, float fBottom)
    {
        cTextureList.addElement(new Rect(fLeft, fTop, fRight, fBottom));
    }

    /**
     * Times background phases, which alternate between blending (fBlendBackgroundTime) and pausing
     * (fBackgroundShowTime). It returns true when a phase has just ended, flipping bPause and
     * clearing the stamp so the next call starts a new phase.
     */
    boolean CalculateTime()
    {
        if(!bLastTimeEdited)
        {
            fLastTimeBackground = GetTime();
            bLastTimeEdited = true;

            // Each new blend phase reverses the direction of the previous one; pause phases and
            // the very first phase leave it as it is.
            if((!bPause) && (!bStart))
                bAddOrSub = !bAddOrSub;
            bStart = false;
        }
        fDeltaTime = GetTime()-fLastTimeBackground;

        // A zero stamp counts as a clock that has not started. Everything resets to a fresh upward
        // start, and true is returned so nothing is blended yet.
        if(fLastTimeBackground == 0.0f) 
        {
            fDeltaTime = 0.0f;
            bLastTimeEdited = false;
            bAddOrSub = true;
            bStart = true;
            return true;
        }

        // The blend limit applies while running and the show limit while paused.
        if((fDeltaTime >= fBlendBackgroundTime)&&(!bPause)||(fDeltaTime >= fBackgroundShowTime)&&(bPause))
        {
            bLastTimeEdited = false;
            bPause = !bPause;
            return true;
        }
        return false;
    }

    /**
     * Each background sprite keeps its own frame index in cIndexList. The first use takes its own
     * slot number; later uses move on by _BACKGROUND_SPRITES and wrap. Example with 5 frames,
     * sprite 0: 0, 2, 4, then 6 % 5 = 1, 3, then 5 % 5 = 0. Needs InitBackground to have filled
     * cIndexList.
     */
    void ChangeTexture(Sprite cSprite, int nSpriteIndex)
    {
        int tmpIndex = -1;
        if((Integer)cIndexList.elementAt(nSpriteIndex)==-1) // first time
        {
            cIndexList.set(nSpriteIndex, new Integer(nSpriteIndex));
            tmpIndex = (Integer)cIndexList.elementAt(nSpriteIndex);
        }
        else
        {
            tmpIndex = (Integer)cIndexList.elementAt(nSpriteIndex);
            tmpIndex+=_BACKGROUND_SPRITES;
        }
        
        // The modulo keeps the index in range even if the list got shorter since the last call.
        if(tmpIndex>=cTextureList.size())
            tmpIndex %= cTextureList.size();
        cIndexList.set(nSpriteIndex, new Integer(tmpIndex));
        cSprite.SetTextureCoords((Rect)cTextureList.elementAt((tmpIndex)));
    }

    /**
     * Centers this control over the button: position = button position + (button size - own size)
     * / 2. Example: button at (100, 50) sized 200x60 and control sized 100x40 gives (150, 60).
     */
    void SetButtonsPos(UIWindow cButton, int nMode)
    {
        Vector m_cPosDiff = null;
        Vector m_cSizeDiff = null;
        

        m_cSizeDiff = cButton.GetSize();
        m_cSizeDiff.Sub(GetSize());
        m_cSizeDiff.Mul(0.5f);       
        m_cPosDiff = cButton.GetPos();
        m_cPosDiff.Add(m_cSizeDiff);
        SetPos(m_cPosDiff);
    }

    /**
     * Sets up one -1 slot per blending sprite for ChangeTexture, then creates three sprites. The
     * first two use different quarters of the main texture; the third uses the background texture.
     * All three start invisible at fPosX, fPosY with size fWidth by fHeight.
     */
    void InitBackground()
    {
        for(int i=0; i<_BACKGROUND_SPRITES; i++)
            cIndexList.addElement(new Integer(-1));

        cFirst = (Sprite) CreateObject("Sprite");
        int nFirstTexture = cFirst.AddTexture(sMainTexture);
        cFirst.SetTexture(nFirstTexture, new Rect(0.0f, 0.5f, 0.5f, 1.0f));
        cFirst.SetPos(new Vector(fPosX, fPosY, 0.0f));
        cFirst.SetSize(new Vector(fWidth, fHeight, 0.0f));
        AddSprite(cFirst);
        cFirst.SetAlpha(0.0f);  // first is hidden
        cFirst.Show();
        cFirst.MoveTop();

        cSecond = (Sprite) CreateObject("Sprite");
        int nSecondTexture = cSecond.AddTexture(sMainTexture);
        cSecond.SetTexture(nSecondTexture, new Rect(0.5f, 0.0f, 1.0f, 0.5f));
        cSecond.SetPos(new Vector(fPosX, fPosY, 0.0f));
        cSecond.SetSize(new Vector(fWidth, fHeight, 0.0f));
        AddSprite(cSecond);
        cSecond.SetAlpha(0.0f);  // second is hidden
        cSecond.Show();
        cSecond.MoveTop();


        // constant background
        cThird = (Sprite) CreateObject("Sprite");
        int nThird = cThird.AddTexture(sBackgroundTexture);
        cThird.SetTexture(nThird, new Rect(0.5f, 0.5f, 1.0f, 1.0f));
        cThird.SetPos(new Vector(fPosX, fPosY, 0.0f));
        cThird.SetSize(new Vector(fWidth, fHeight, 0.0f));
        AddSprite(cThird);
        cThird.SetAlpha(0.0f);  // third is hidden
        cThird.Show();
        cThird.MoveTop();
    }

    /**
     * Returns true once fDelay has passed since the first call. The caller stores the result in
     * its own flag and passes it back, which skips the wait after that. BlendBackground and
     * StartAnimation both call this and share bEdited and fLastDelay.
     */
    boolean CalculateEffectDelay(float fDelay, boolean bTurnOnEffect)
    {
        if(bTurnOnEffect)
            return true;
        else
        {
            float fDeltaDelay = 0.0f;
            if(!bEdited)
            {
                fLastDelay = GetTime();
                bEdited = true;
            }
            fDeltaDelay = GetTime()-fLastDelay;
            // A zero stamp counts as a clock that has not started; the stamp is cleared so the
            // next call takes a new one.
            if(fLastDelay == 0.0f) 
            {
                bEdited = false;
                fDeltaDelay = 0.0f;
                return false;
            }
            if(fDeltaDelay >= fDelay)
            {
                bEdited = false;
                return true;
            }
            return false;
        }
    }

    ////////////////////////////////////////////////////////////////
    // background ani functions
    ////////////////////////////////////////////////////////////////

    static final int _BACKGROUND_SPRITES = 2;
    /**
     * cFirst and cSecond cross-fade between texture frames; cThird follows fAlpha until a
     * fade-down ends.
     */
    Sprite cFirst = null;
    Sprite cSecond =null;
    Sprite cThird = null;
    float fAlpha = 0.0f;
    float fDeltaTime = 0.0f;
    float fLastTimeBackground = 0.0f;
    /**
     * Length of the pause phase in CalculateTime; fBlendBackgroundTime is the length of the blend
     * phase.
     */
    float fBackgroundShowTime = 2.0f;
    float fBlendBackgroundTime = 2.0f;

    /**
     * Starting size and position given to the background sprites and, for size, to each animation
     * frame sprite.
     */
    float fWidth = 800.0f;
    float fHeight = 600.0f;
    float fPosX = 0.0f;
    float fPosY = 0.0f;
    float fBlendingStartDelay = 2.0f;
    float fLastDelay = 0.0f;

    /**
     * True while fAlpha goes up, false while it goes down; CalculateTime and BlendBackground both
     * switch it.
     */
    boolean bAddOrSub = true;
    boolean bBackgroundBlending = false;
    boolean bLastTimeEdited = false;
    /**
     * True until the first full fade-up ends; BlendBackground uses it to pick the first-cycle
     * branch.
     */
    boolean bFirstTime = true;
    boolean bStart = true;
    boolean bPause = false;
    boolean bTurnOffStartBlendingDelay = false;
    boolean bEdited = false;
    /**
     * Cleared at the end of a fade-down, after which cThird keeps its last alpha.
     */
    boolean bThirdAlpha = true;

    int nFirst = -1;
    int nSecond = -1;

    String sBackgroundTexture = "Data/Interface/ER_T_Black.png";
    String sMainTexture = "Data/Textures/Menu/tlo1024_.png";
    
    /**
     * Texture-coordinate Rect frames from AddFrame; cIndexList holds each blending sprite's
     * current index into it.
     */
    java.util.Vector cTextureList = new java.util.Vector();
    java.util.Vector cIndexList = new java.util.Vector();
    
    ////////////////////////////////////////////////////////////////
    // animation functions
    ////////////////////////////////////////////////////////////////

    static final int _LOOP = 0;
    /**
     * _LOOP wraps from the last frame to the first; _BACK_AND_FORTH goes up and then down.
     */
    static final int _BACK_AND_FORTH = 1;
    
    /**
     * How UpdateAnimSizeAndPos sizes a frame: a square with the control's width or height, the
     * control's full size, or the stored custom size.
     */
    static final int _WIDTH = 0;
    static final int _HEIGHT = 1;
    static final int _BOTH = 2;
    static final int _CUSTOM = 3;
    
    
    /**
     * Reference screen and texture sizes; InitAnimation scales the frame size by screen /
     * reference. Example: a 1024-pixel-wide screen gives 256 * 1.28 = 327.68.
     */
    static final float _DEF_WIDTH = 800.0f;
    static final float _DEF_HEIGHT = 600.0f;
    static final float _DEF_TEX_WIDTH = 256.0f;
    static final float _DEF_TEX_HEIGHT = 256.0f;           
    
    float fAnimTextureWidth = _DEF_TEX_WIDTH;
    float fAnimTextureHeight = _DEF_TEX_HEIGHT;
    float fAnimTexturePosX = 0.0f;
    float fAnimTexturePosY = 0.0f;  
    
    /**
     * Shortest time between frame changes in CalculateAnimTime.
     */
    float fShowAnimSpeed = 0.04f;
    float fLastAnimTime = 0.0f;
    float fDeltaAnimTime = 0.0f;    

    /**
     * Fade-in lasts fShowAnimBlendSpeedIn and fade-out fShowAnimBlendSpeedOut.
     */
    float fShowAnimBlendSpeedIn = 4.0f;
    float fShowAnimBlendSpeedOut = 0.5f;
    float fLastAnimBlendTime = 0.0f;
    float fDeltaAnimBlendTime = 0.0f;
    float fBlendAlpha = 1.0f;
    float fStartAnimDelay = 0.0f;
    /**
     * Offset added to the centered frame position, as a fraction of the control's size.
     */
    float fCorrectionPosX = 0.0f, fCorrectionPosY = 0.0f; // 0..1 * sprite size
    
    /**
     * OnFrame calls StartAnimation only while this is true; the end of a fade-out clears it.
     */
    boolean bAnimation = false;
    boolean bAnimEdited = false;
    boolean bAnimBlendEdited = false;
    boolean bAnimBlending = false;
    boolean bAnimPlus = true;
    /**
     * True while a frame fades in, false while it fades out.
     */
    boolean bAnimPlusMinus = true;
    boolean bTurnOffStartAnimDelay = false;
    
    
    /**
     * -1 until InitAnimation picks a random starting frame.
     */
    int nAnimIndex = -1;
    int nFrames = 20;
    int nAnimType = _LOOP;
    int nSizeType = _HEIGHT;
    
    String sFileName = "Data/Textures/Menu/button2_png/but";
    
    /**
     * AnimFrame objects in frame order; StartAnimation shows one at a time.
     */
    java.util.Vector cAnimTextList = new java.util.Vector();
    
    /**
     * Returns true each time fShowAnimSpeed has passed since its stamp, then takes a new stamp on
     * the next call. A zero stamp returns false and retries.
     */
    boolean CalculateAnimTime()
    {
        if(!bAnimEdited)
        {
            bAnimEdited = true;
            fLastAnimTime = GetTime();
        }
        fDeltaAnimTime = GetTime()-fLastAnimTime;
        if(fLastAnimTime == 0.0f) 
        {
            fLastAnimTime = 0.0f;
            bAnimEdited = false;
            return false;
        }
        if(fDeltaAnimTime >= fShowAnimSpeed)
        {
            bAnimEdited = false;
            return true;
        }
        return false;
    }
    /**
     * Sizes the frame by nSizeType and centers it on the control, then adds the correction offset.
     * Example: control at (100, 50) sized 200x60 with _HEIGHT gives 60x60 at (100 + 70, 50 + 0) =
     * (170, 50).
     */
    void UpdateAnimSizeAndPos(Sprite cAnim)
    {      
        switch(nSizeType)
        {
            case _WIDTH:
                fAnimTextureWidth = GetSize().fX;
                fAnimTextureHeight = GetSize().fX;
                break;
            case _HEIGHT:
                fAnimTextureWidth = GetSize().fY;
                fAnimTextureHeight = GetSize().fY;
                break;
            case _BOTH:
                fAnimTextureWidth = GetSize().fX;       
                fAnimTextureHeight = GetSize().fY;
                break;
            case _CUSTOM:
                fAnimTextureWidth = fAnimTextureWidth;
                fAnimTextureHeight = fAnimTextureHeight;
                break;
            default:
                break;
        }       
        Vector tmpPos = GetSize();
        tmpPos.Sub(new Vector(fAnimTextureWidth, fAnimTextureHeight, 0.0f));
        tmpPos.Mul(0.5f);
        tmpPos.Add(GetPos());
        
        fAnimTexturePosX = tmpPos.fX + fCorrectionPosX*GetSize().fX;
        fAnimTexturePosY = tmpPos.fY + fCorrectionPosY*GetSize().fY;
        
        cAnim.SetSize(new Vector(fAnimTextureWidth, fAnimTextureHeight, 0));            
        cAnim.SetPos(new Vector(fAnimTexturePosX, fAnimTexturePosY, 0));
    }
    /**
     * Picks a starting frame in 0 to nFrames-2 and appends nFrames frames named by index. nFrames
     * must be at least 2, since Random.nextInt rejects a bound of zero or less.
     */
    void InitAnimation(String sName)
    {          
        Random rRand = new Random();
        nAnimIndex = rRand.nextInt(nFrames-1);
        
        for(int i=0; i<nFrames; i++)           
            AddAnimFrame(sName + i + ".png", new Rect(0.0f, 0.0f, 1.0f, 1.0f), i);        
                        
        bAnimPlus = true;
        
        // Scales the frame size from the 800x600 reference to the current screen.
        fAnimTextureWidth = _DEF_TEX_WIDTH*(((float)GameObject.GetScreenWidth())/_DEF_WIDTH);
        fAnimTextureHeight = _DEF_TEX_HEIGHT*(((float)GameObject.GetScreenHeight())/_DEF_HEIGHT);
    }
    void AddAnimFrame(String sName, Rect size, int n)
    {
        cAnimTextList.addElement(new AnimFrame(sName, size, n));
    }

    /**
     * Stamps the start of a fade. It returns true only when that stamp is zero, and StartAnimation
     * fades only on false. When the current fade's time is over, it clears the stamp so the next
     * fade starts a fresh one.
     */
    boolean CalculateAnimBlendTime()
    {
        if(!bAnimBlendEdited)
        {
            fLastAnimBlendTime = GetTime();
            bAnimBlendEdited = true;
        }
        fDeltaAnimBlendTime = GetTime() - fLastAnimBlendTime;
        if(fLastAnimBlendTime == 0.0f) 
        {
            fDeltaAnimBlendTime = 0.0f;
            bAnimBlendEdited = false;
            return true;
        }
        if((fDeltaAnimBlendTime >= fShowAnimBlendSpeedIn) && (bAnimPlusMinus) ||
           (fDeltaAnimBlendTime >= fShowAnimBlendSpeedOut) && (!bAnimPlusMinus))
        {
            bAnimBlendEdited = false;
            return false;
        }
        return false;
    }

    /**
     * Throttle for OnFrame: the time of the last full pass, the minimum gap between passes and the
     * latest measured gap, all in GetTime units.
     */
    float ffLastTime = 0.0f; 
    float ffGrain = 0.04f;
    float ffDeltaTime = 0.0f;
    /**
     * Waits for the start delay, then moves to the next frame whenever CalculateAnimTime says it
     * is due: it hides the old frame and places and shows the new one. It then sets the current
     * frame's alpha.
     */
    void StartAnimation()
    {
        int nLastAnimFrame = -1;
        bTurnOffStartAnimDelay = CalculateEffectDelay(fStartAnimDelay, bTurnOffStartAnimDelay);
        if(!bTurnOffStartAnimDelay)
            return ;
        
        if(CalculateAnimTime())
        {           
            
            nLastAnimFrame = nAnimIndex;
            switch(nAnimType)
            {
                // Example with 20 frames: after frame 19 the index goes back to 0.
                case _LOOP:
                    nAnimIndex++;
                    if(nAnimIndex == cAnimTextList.size())
                        nAnimIndex = 0;
                    break;
                // Example with 20 frames: the index climbs to 19, turns, goes down to 0 and turns
                // again.
                case _BACK_AND_FORTH:
                    if(bAnimPlus)
                    {
                        nAnimIndex++;
                        if(nAnimIndex == cAnimTextList.size()-1)                        
                            bAnimPlus = false;                        
                    }
                    else
                    {
                        nAnimIndex--;
                        if(nAnimIndex == 0)                        
                            bAnimPlus = true;                        
                    }
                    break;
                default:
                    break;
            }
            // Skips hiding when no frame index was set yet.
            if(nLastAnimFrame != -1)       
                ((AnimFrame)cAnimTextList.elementAt(nLastAnimFrame)).cSprite.Hide();
            
            UpdateAnimSizeAndPos(((AnimFrame)cAnimTextList.elementAt(nAnimIndex)).cSprite);
            ((AnimFrame)cAnimTextList.elementAt(nAnimIndex)).cSprite.Show();
        }
        // Example fade-in: 1.0 into 4.0 gives alpha 0.25. When the fade-out reaches zero,
        // bAnimation is cleared, so OnFrame stops calling this method.
        if(bAnimBlending)
        {            
            if(!CalculateAnimBlendTime())
            {
                if(!bAnimation)
                    bAnimation = true;
                // Fade-in goes up from 0 over fShowAnimBlendSpeedIn; fade-out goes down from 1
                // over fShowAnimBlendSpeedOut.
                fBlendAlpha = (bAnimPlusMinus)? fDeltaAnimBlendTime/fShowAnimBlendSpeedIn : 1.0f-fDeltaAnimBlendTime/fShowAnimBlendSpeedOut;              
                if(fBlendAlpha>=1.0f && bAnimPlusMinus)
                {
                    fBlendAlpha = 1.0f;
                    bAnimPlusMinus = false;
                    bAnimBlending = false;
                }
                if(fBlendAlpha<=0.0f && (!bAnimPlusMinus))
                {
                    fBlendAlpha = 0.0f;
                    bAnimPlusMinus = true;                    
                    bAnimBlending = false;
                    bAnimation = false;
                }
                ((AnimFrame)cAnimTextList.elementAt(nAnimIndex)).cSprite.SetAlpha(fBlendAlpha);
            }
        }
        else
            ((AnimFrame)cAnimTextList.elementAt(nAnimIndex)).cSprite.SetAlpha(fBlendAlpha);
    }

    // centers this object on the button and, if the button is active, runs the animation
    void StartBackgroundAnimation(UIMovingButton cButton)
    {
        if(cButton.m_bActive)
            bAnimation = true;
        SetButtonsPos(cButton, 0);
    }

    /**
     * Only for an active button: stops the animation and hides every frame sprite.
     */
    void StopBackgroundAnimation(UIMovingButton cButton)
    {
        if(cButton.m_bActive)
        {
            bAnimation = false;
            for(int i=0; i<cAnimTextList.size(); i++)
                ((AnimFrame)cAnimTextList.elementAt(i)).cSprite.Hide();
        }
    }
    
    /**
     * Releases each frame's texture, then replaces the list with an empty one. InitAnimation must
     * run again before StartAnimation uses nAnimIndex.
     */
    void ClearAnimFrames()
    {        
        if(cAnimTextList!=null
           && cAnimTextList.size()>0)
        {
            for(int i=0; i<cAnimTextList.size(); i++)
                ((AnimFrame)cAnimTextList.elementAt(i)).Remove();
        }
        cAnimTextList = new java.util.Vector();
    }
    
    /**
     * Inner class, so each frame uses the outer object's CreateObject, AddSprite, fWidth, fHeight
     * and bAnimBlending when it is built.
     */
    public class AnimFrame
    {
        String sTextureName = null;        
        Sprite cSprite = null;
        int nTextureID = -1;
        
        AnimFrame(String sName, Rect size, int n)
        {
            sTextureName = sName;
            cSprite = (Sprite) CreateObject("Sprite");
            cSprite.SetName("aa");                    
            nTextureID = cSprite.AddTexture(sTextureName);
            cSprite.SetTexture(nTextureID, size);
            cSprite.SetSpriteMaterial("sprite_saturate.mat");
            cSprite.SetSize(new Vector(fWidth, fHeight, 0));            
            AddSprite(cSprite);
            
            // The starting alpha depends on bAnimBlending at the time the frame is created.
            if(bAnimBlending)
                cSprite.SetAlpha(0.3f);
            else
                cSprite.SetAlpha(1.0f);

            // Hidden at first; StartAnimation shows one frame at a time.
            cSprite.Hide();
            cSprite.MoveTop();
        }
        /**
         * Releases the texture only when one was added, which keeps the -1 default from being
         * passed on.
         */
        void Remove()
        {
            if(nTextureID != -1)
            {
                cSprite.ReleaseTexture(nTextureID);
                cSprite.SetNoTexture();
            }
        }
    }
}
