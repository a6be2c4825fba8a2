/**
 * toString reports these constant names. Values run from 0 to 2.
 */
public class EnumExecuteMode extends Enum 
{
    public EnumExecuteMode(int v)
    {
        super(v);
    }
    // zwykle zdarzenie czasowe
    public static int _GENERIC = 0;
    // obsluga nacisniecia przycisku
    public static int _BUTTON_PRESS = 1;    
    // obsluga podczas wpisywania parametrow z klawiatury
    public static int _KEYBOARD_TYPE = 2;
}
