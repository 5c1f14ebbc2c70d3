package unnamed;

/**
 * The name LiveLessonActivity gives the connection parameters: SignalConfig.ConnectionParams is
 * RoomCallbacks.ConnectionParams (host, port, room id, peer id), inherited as a member type.
 */
public interface SignalConfig extends RoomCallbacks {
}
