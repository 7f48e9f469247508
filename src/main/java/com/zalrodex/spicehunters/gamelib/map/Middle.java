/*
 * Map cell for the centre spot, drawn as '#' in the map's text form.
 */
package com.zalrodex.spicehunters.gamelib.map;

class Middle extends MapEntity {

    public Middle() {
    }

    @Override
    public String toString() {
        return "#";
    }
}
