/*
 * Map cell marking a worm entrance, drawn as 'O' in the map's text form.
 */
package com.zalrodex.spicehunters.gamelib.map;

class Hole extends MapEntity {

    public Hole() {
    }

    @Override
    public String toString() {
        return "O";
    }
}
