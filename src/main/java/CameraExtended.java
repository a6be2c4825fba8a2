/**
 * Runs two effects on one full-screen overlay sprite: a colored flash that decays, and a black
 * fade in or out. OnCreate builds the sprite and its three textures. Flash and Fade return until
 * OnCreate has run, and they only start an effect while the camera is active. OnFrame advances
 * each running effect by the time since its last step and writes the sprite's alpha. The fade step
 * runs after the flash step, so the fade's alpha wins when both run in the same frame.
 */
public class CameraExtended extends Camera
{
    boolean bActive = false;

    Sprite cFlashSprite = null;
    int nFlashTex[] = null;
    float fFlashIntensity = 0;
    float fFlashLastTime = 0;
    float fFlashSpeed = 0.2f;

    float fFade;
    float fTargetFade;
    float fFadeLastTime;
    float fFadeSpeed;

    public void OnDeactivate()
    {
        bActive = false;

        if (cFlashSprite != null && fFlashIntensity > 0)
        {
            fFlashIntensity = 0;
            cFlashSprite.Hide();
        }
    }

    public void OnActivate()
    {
        bActive = true;
    }

    public void Flash(int nTex, float fDuration, float fValue, float fMaxValue)
    {
        if (cFlashSprite == null)
            return;

        if (bActive)
        {
            // Flashes stack up to fMaxValue: 0.3 plus 0.5 with a cap of 0.6 gives 0.6.
            fFlashIntensity += fValue;
            if (fFlashIntensity > fMaxValue)
                fFlashIntensity = fMaxValue;

            fFlashLastTime = GetTime();
            // The rate makes the whole intensity reach zero after fDuration: 0.6 over 2.0 drops by
            // 0.3 per time unit.
            fFlashSpeed = (1.0f / fDuration) * fFlashIntensity;
            // nTex must be 0, 1 or 2, the three textures loaded in OnCreate.
            cFlashSprite.SetTexture(nFlashTex[nTex], new Rect(0.0f, 0.0f, 1.0f, 1.0f));

            cFlashSprite.Show();
        }
    }

    void OnCreate()
    {
        cFlashSprite = (Sprite)(CreateObject("Sprite"));
        cFlashSprite.SetPos(new Vector());
        cFlashSprite.SetSize(new Vector(1024, 786, 0));
        cFlashSprite.SetName("cFlashSprite");

        nFlashTex = new int[3];
        nFlashTex[0] = cFlashSprite.AddTexture("Data/Interface/ER_T_Red.png");
        nFlashTex[1] = cFlashSprite.AddTexture("Data/Interface/ER_T_White.png");
        nFlashTex[2] = cFlashSprite.AddTexture("Data/Interface/ER_T_Black.png");
        cFlashSprite.SetTexture(nFlashTex[2], new Rect(0.0f, 0.0f, 1.0f, 1.0f));

        AddSprite(cFlashSprite);
        cFlashSprite.MoveTop();
    }

    public void Fade(float fDuration, boolean bIn)
    {
        if (cFlashSprite == null)
            return;

        if (bActive)
        {
            fFade = bIn ? 1.0f : 0.0f;
            fTargetFade = bIn ? 0.0f : 1.0f;
            fFadeLastTime = GetTime();

            fFadeSpeed = 1.0f / fDuration;
            // OnFrame subtracts rate times elapsed time, so a fade-out gets a negative rate to
            // make alpha rise toward 1.
            if (fFade == 0)
                fFadeSpeed *= (-1.0f);

            cFlashSprite.SetTexture(nFlashTex[2], new Rect(0.0f, 0.0f, 1.0f, 1.0f));

            cFlashSprite.MoveTop();
            cFlashSprite.Show();

            cFlashSprite.SetAlpha(fFade);
        }
    }

    public void OnFrame()
    {
        if (cFlashSprite == null)
            return;

        float fT = GetTime();
        if (fFlashIntensity > 0)
        {
            float fDeltaTime = fT - fFlashLastTime;
            fFlashLastTime = fT;

            fFlashIntensity -= fFlashSpeed * fDeltaTime;

            if (fFlashIntensity <= 0)
            {
                fFlashIntensity = 0;
                cFlashSprite.Hide();
            }
            else
            {
                cFlashSprite.SetAlpha(fFlashIntensity);
            }
        }

        if (fFade != fTargetFade)
        {
            float fDeltaTime = fT - fFadeLastTime;
            fFadeLastTime = fT;

            fFade -= fFadeSpeed * fDeltaTime;
            // On overshoot the value snaps to the target, judged by the direction of travel, so
            // the fFade != fTargetFade test ends the fade.
            if ((fFadeSpeed > 0 && fFade < fTargetFade) || (fFadeSpeed < 0 && fFade > fTargetFade))
                fFade = fTargetFade;
            // Only a finished fade-in hides the sprite; a finished fade-out stays shown at alpha
            // 1.
            if (fFade == 0 && fTargetFade == 0)
            {
                cFlashSprite.Hide();
            }
            else
            {
                cFlashSprite.SetAlpha(fFade);
            }
        }
    }
}
