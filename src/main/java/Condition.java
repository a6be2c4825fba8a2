/**
 * Boolean test with one optional chained condition: Evaluate ANDs this result with the chained
 * one's own EvaluateInternal and inverts it when bNegate is set; OnDestroy deletes the chain.
 */
public abstract class Condition extends GameObject {

    public Condition and = null;
    public boolean bNegate = false;

    boolean Evaluate() {
        boolean bPositive = EvaluateInternal();
        bPositive = bPositive ? (and == null ? true : and.EvaluateInternal()) : false;
        if (bPositive == bNegate) {
            return false;
        } else {
            return true;
        }
    }

    abstract boolean EvaluateInternal();

    public void OnDestroy() {
        if (and != null) {
            and.delete();
            and = null;
        }
    }
}
