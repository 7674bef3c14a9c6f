// Stand-in for the Bukkit API: a dropped item in the world.
package org.bukkit.entity;

public class Item {
    private int pickupDelay;

    public void setPickupDelay(int delay) {
        pickupDelay = delay;
    }

    public int getPickupDelay() {
        return pickupDelay;
    }
}
