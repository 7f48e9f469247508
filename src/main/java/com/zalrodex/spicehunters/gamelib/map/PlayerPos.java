/*
 * Map cell type for a player position; it adds nothing to MapEntity.
 */
package com.zalrodex.spicehunters.gamelib.map;

public class PlayerPos extends MapEntity {

}
