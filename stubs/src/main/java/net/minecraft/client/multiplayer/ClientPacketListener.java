package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the connection to the server: its player list.
 */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfo = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfo.get(id);
    }

    public void putPlayerInfo(UUID id, PlayerInfo info) {
        playerInfo.put(id, info);
    }
}
