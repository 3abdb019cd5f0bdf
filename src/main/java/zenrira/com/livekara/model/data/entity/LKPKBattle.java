/*
 * Holds one PK battle: the two players with their points, the room, its pains and the winner's id,
 * which Winner() matches against the two players.
 */
package zenrira.com.livekara.model.data.entity;

public class LKPKBattle extends VTBaseModel {

    public LKPKPains pains;
    public long winnerID;
    public VTAccount user1;
    public VTAccount user2;

    public VTRoom room;

    public int userPoint1;
    public int userPoint2;


    /**
     * Compares winnerID with each player's id in turn and returns null when it matches neither.
     */
    public VTAccount Winner() {
        if (winnerID == user1.getID()) {
            return user1;
        }
        if (winnerID == user2.getID()) {
            return user2;
        }
        return null;
    }
}
