/**
 * Pairs a race index with a position index; both stay -1 until assigned.
 */
class AssociatePlayerToRace{
	int nAssignRace = -1;
	int nAssignPos = -1;
	
	AssociatePlayerToRace(){
		nAssignRace = -1;
		nAssignPos = -1;
	}
}
