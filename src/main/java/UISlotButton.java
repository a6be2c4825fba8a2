/**
 * A button type that adds nothing to UIButton.
 */
public class UISlotButton extends UIButton {
}
