/*
 * Map cell with nothing on it, drawn as a dot in the map's text form.
 */
package com.zalrodex.spicehunters.gamelib.map;

class EmptyPos extends MapEntity {

    public EmptyPos() {
    }

    @Override
    public String toString() {
        return ".";
    }
}
