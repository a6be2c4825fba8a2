/**Set of up to 32 flags stored in a single int.
*/
public class BitVector
{

	int m_iFlag;

	int m_iFlagSize;

	BitVector(){
		m_iFlag = 0;	//Setting all bits to 0
		m_iFlagSize = 32;
	}
	/**Test on position in BitVector if is 1 or 0
	 * @return True if position is 1 otherwise false or false when is bad index
	 */
	boolean IsBitSet(int nBitNumber){
		// Java uses only the low five bits of a shift count, so without this check bit 32 would
		// hit bit 0; bad indexes are logged and read as clear.
		if (nBitNumber >= 0 && nBitNumber < m_iFlagSize ){
			if ((m_iFlag & (1<<nBitNumber)) == 0)
				return false;
			else
				return true;
		}else {
			GameObject.CrashLog("BitVector.IsBitSet Bit number exceeded:" + nBitNumber +"\n");
			return false;
		}
	}
	/** Calculate intersection of two bitsets - and
	 * @param bitVectorOther The second BitVector for calculate intersection with current BitVector
	 */
	void CalcIntersectionWith(BitVector bitVectorOther){
		// Keeps only bits set in both, in place; e.g. 0b1100 with 0b0110 leaves 0b0100.
		for(int i = 0; i < m_iFlagSize; i++){
			if(IsBitSet(i) && bitVectorOther.IsBitSet(i)){
				SetBit(i);
			}else{
				ClearBit(i);
			}
		}
	}
	/**Copy bits from other BitVector
	 * @param bitVector Other BitVector to copy from
	 */
	void Set (BitVector bitVector){
		// Copies the flags only; the size stays as it is.
		m_iFlag = bitVector.m_iFlag;
	}
	/**Set bit in BitVector on position no
	 * @param nBitNumber Bit number in BitVector for set it to 1
	 */
	void SetBit(int nBitNumber){
		if (nBitNumber >= 0 && nBitNumber < m_iFlagSize ){
			m_iFlag = m_iFlag | (1<<nBitNumber);
		}else {
			GameObject.CrashLog("BitVector.SetBit Bit number exceeded:" + nBitNumber +"\n");
		}
	}
	/** Searches for first set bit
	 * @return index of first set bit or -1 if none
	 */
	int GetFirstBitSet(){
		// Scans from bit 0 upward, so 0b1100 gives 2.
		for(int i = 0; i < m_iFlagSize; i++){
			if(IsBitSet(i)){
				return i;
			}
		}
		return -1;
	}
	/** Set all bits in BitVector to 1
	 */
	void SetAllBits(){
		for(int i = 0; i < m_iFlagSize; i++){
			SetBit(i);
		}
	}
	/** Set all bits in BitVector to 0
	 */
	void ClearAllBits(){
		for(int i = 0; i < m_iFlagSize; i++){
			ClearBit(i);
		}
	}
	/**Clear bit in BitVector on position no
	 * @param nBitNumber Bit number in BitVector for set it to 0
	 */
	void ClearBit(int nBitNumber){
		if (nBitNumber >= 0 && nBitNumber < m_iFlagSize ){
			m_iFlag = m_iFlag & ~(1<<nBitNumber);
		}else {
			GameObject.CrashLog("BitVector.ClearBit Bit number exceeded:" + nBitNumber +"\n");
		}
	}
}
