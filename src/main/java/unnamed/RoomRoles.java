/*
 * Names the integer roles a peer can declare when joining a room; the class holds only constants
 * and cannot be instantiated.
 */
package unnamed;

/**
 * Peer roles sent as "role" in the join properties (RtcRoomClient sends 0 when none is given).
 * A teacher and students exchange media both ways; ROLE_RECEIVE_ONLY is the role that
 * RtcRoomManager's preferDirection turns "sendrecv" into "recvonly"/"sendonly"/"inactive" for.
 */
public final class RoomRoles {
    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_RECEIVE_ONLY = 3;

    private RoomRoles() {
    }
}
