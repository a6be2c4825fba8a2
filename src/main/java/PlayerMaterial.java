/**
 * Holds one material swap: the old name and its replacement.
 */
class PlayerMaterial{
    String sOldMaterial;
    String sNewMaterial;
    }
